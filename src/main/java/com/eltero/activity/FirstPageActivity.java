/*
 * Launch router that starts one of three screens and then finishes itself. A saved open flag skips
 * all checks and goes straight to the main screen. Otherwise GetSettingState is sent the package
 * name and version code, and its reply fills the switch, time-window and location fields. When the
 * reply asks for it, GetIpAndCity runs next and compares country and city against those fields
 * before jumpPage makes the final choice. A failed request or a non-"000" reply leads to the
 * native screen.
 */
package com.eltero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activities.ActivityMainRN;
import com.eltero.activities.ActivityNative;
import com.eltero.activities.ActivitySplash;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetIpAndCity;
import com.eltero.conn.GetSettingState;
import com.eltero.http.MyCallback;
import com.eltero.myUtils.Tools;
import com.eltero.utils.CommonUtils;

public class FirstPageActivity extends MyActivity {
    private Boolean isSetting;
    private String PBLocation;
    private Boolean isInChina;
    private Boolean isPB;
    private Boolean isOpen;
    private Boolean rightTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        isSetting = MainApplication.Preferences.readOpen();
        if (isSetting) {
            startActivity(new Intent(this, ActivityMainRN.class));
            finish();
        } else {
            getSettingState.packageName = CommonUtils.getCurrentProcessName(context);
            getSettingState.versionCode = String.valueOf(CommonUtils.getVersionCode(context));
            getSettingState.execute();
        }
    }

    /**
     * The Boolean and location fields are set only inside this callback, so the location callback
     * and jumpPage depend on it having run first.
     */
    private GetSettingState getSettingState = new GetSettingState(new MyCallback<GetSettingState.Info>() {
        @Override
        public void onSuccess(GetSettingState.Info info) {
            if (info.msg.equals("000")) {
                int nowTime = Integer.parseInt(Tools.F_num(Tools.getTime_HH(String.valueOf(System.currentTimeMillis()))));
                int startTime = Integer.parseInt(info.startTime);
                int endTime = Integer.parseInt(info.endTime);
                // Hours are compared as whole numbers, and the end hour is excluded. A window that
                // wraps past midnight, such as start 22 and end 6, accepts 23 and 3 but not 6.
                // Equal start and end hours give false.
                rightTime = (startTime < endTime)
                        ? (nowTime >= startTime && nowTime < endTime)
                        : (startTime > endTime) && (nowTime >= startTime || nowTime < endTime);
                isOpen = !info.isOpen.equals("0");
                isPB = info.isPB.equals("1");
                isInChina = info.isInChina.equals("1");
                PBLocation = info.PBLocation;
                if (!isPB) {
                    jumpPage();
                } else {
                    getIpAndCity.execute();
                }
            } else {
                startActivity(new Intent(FirstPageActivity.this, ActivityNative.class));
                finish();
            }
        }

        @Override
        public void onFail(String s) {
            startActivity(new Intent(FirstPageActivity.this, ActivityNative.class));
            finish();
        }
    });
    private GetIpAndCity getIpAndCity = new GetIpAndCity(new MyCallback<GetIpAndCity.Info>() {
        @Override
        public void onSuccess(GetIpAndCity.Info info) {
            Log.e("City", info.city);
            Log.e("Country", info.country);
            // The country rule is checked first. The city is then found by substring search in
            // PBLocation, so any city name contained anywhere in that string counts as a match.
            if (isInChina && !info.country.equals("中国")) {
                startActivity(new Intent(FirstPageActivity.this, ActivityNative.class));
                finish();
            } else {
                if (PBLocation.indexOf(info.city) != -1) {
                    startActivity(new Intent(FirstPageActivity.this, ActivityNative.class));
                    finish();
                } else {
                    jumpPage();
                }

            }
        }

        @Override
        public void onFail(String s) {
            startActivity(new Intent(FirstPageActivity.this, ActivityNative.class));
            finish();
        }
    });

    /**
     * Both the switch and the time window must be true; if either is false, the user goes to the
     * native screen.
     */
    private void jumpPage() {
        if (isOpen && rightTime) {
            startActivity(new Intent(this, ActivitySplash.class));
            finish();
        } else {
            startActivity(new Intent(this, ActivityNative.class));
            finish();
        }
    }
}
