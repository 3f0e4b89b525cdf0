/*
 * Random ticket generator. Each button tap, or a strong enough shake while the stored switch is
 * on, builds six sorted red numbers from 1-33 and one blue from 1-16, then puts the ticket at the
 * top of the list. The accelerometer listener is registered in onResume only when readIsYaoyiyao
 * is true and is removed unconditionally in onPause, so shaking has no effect while the screen is
 * not in front. lastShake keeps shake-triggered tickets at least one second apart.
 */
package com.eltero.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.CodeGenerateAdapter;
import com.eltero.app.MyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 摇一摇选号：摇动手机（开关打开时）或点按钮，机选一注双色球
 */
public class ShockActivity extends MyActivity implements SensorEventListener {
    /**
     * Threshold on the total acceleration in m/s²; gravity alone gives about 9.8 at rest, so only
     * a clear shake exceeds 20.
     */
    private static final float SHAKE_ACCELERATION = 20f;
    private CodeGenerateAdapter mAdapter;
    private SensorManager sensorManager;
    /**
     * Time in ms of the last shake that produced a ticket; it is 0 at start, so the interval check
     * never blocks the first shake.
     */
    private long lastShake;
    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shock);
        ((TextView) findViewById(R.id.tv_title)).setText("摇一摇选号");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_code);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CodeGenerateAdapter(context);
        rv.setAdapter(mAdapter);
        findViewById(R.id.tv_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTicket();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainApplication.Preferences.readIsYaoyiyao()) {
            // SENSOR_DELAY_UI requests a rate suited to UI updates rather than the fastest one.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // The magnitude includes gravity; e.g. readings 12, 15 and 9.8 give about 21.6, which is
        // above 20. The 1000 ms check ignores further peaks from the same shake.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION && now - lastShake > 1000) {
            lastShake = now;
            addTicket();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** 红球01-33选6个从小到大，蓝球01-16选1个 */
    private void addTicket() {
        List<Integer> pool = new ArrayList<>();
        for (int i = 1; i <= 33; i++) {
            pool.add(i);
        }
        // Shuffling the 33 numbers and taking the first six yields six distinct reds.
        Collections.shuffle(pool, random);
        List<Integer> reds = new ArrayList<>(pool.subList(0, 6));
        Collections.sort(reds);
        StringBuilder ticket = new StringBuilder();
        for (int red : reds) {
            // A comma goes before every number except the first; e.g. 3, 8 and 15 become
            // "03,08,15".
            ticket.append(ticket.length() == 0 ? "" : ",").append(String.format("%02d", red));
        }
        // nextInt(16) returns 0-15, so adding 1 gives 1-16; e.g. 7 yields "+07".
        ticket.append(String.format("+%02d", random.nextInt(16) + 1));
        // A new list is built from the adapter's data and the ticket is inserted at index 0, so
        // the newest ticket shows first.
        List<String> tickets = new ArrayList<>(mAdapter.getDate());
        tickets.add(0, ticket.toString());
        mAdapter.setDate(tickets);
    }
}
