/*
 * Shows one lottery type, identified by the "type" extra, and both requests start at the end of
 * onCreate. GetDanQi fills the header with the latest draw's name, period and time and splits its
 * open code into balls for the horizontal list. GetDuoQi replaces the contents of mList, which the
 * history ListView adapter holds, and the follow button toggles the type's saved state through
 * Tools and relabels itself from it.
 */
package com.eltero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.adapter.InformationAdapter;
import com.eltero.adapter.TicketBallAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDanQi;
import com.eltero.conn.GetDuoQi;
import com.eltero.http.MyCallback;
import com.eltero.model.NumItem;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩种详情：最新一期开奖号码、近期开奖、关注开关
 */
public class TicketDetailActivity extends MyActivity implements View.OnClickListener {
    /**
     * Type code from the intent, used for both requests and as the key for the follow state.
     */
    private String type;
    private TextView tv_title, tv_expert, tv_time, tv_follow;
    private TicketBallAdapter ballAdapter;
    /**
     * Shared with informationAdapter, so it is refilled in place and then notifyDataSetChanged is
     * called; it is never replaced.
     */
    private List<TicketOpenData> mList = new ArrayList<>();
    private InformationAdapter informationAdapter;

    private GetDanQi getDanQi = new GetDanQi(new MyCallback<GetDanQi.Info>() {
        @Override
        public void onSuccess(GetDanQi.Info info) {
            if (info.code.equals("0")) {
                tv_title.setText(info.mTicket.name);
                tv_expert.setText("第" + info.mTicket.expect + "期");
                tv_time.setText(info.mTicket.time);
                ballAdapter.setListAll(numItems(info.mTicket.openCode));
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    private GetDuoQi getDuoQi = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            if (info.code.equals("0")) {
                mList.clear();
                mList.addAll(info.mList);
                informationAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        type = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The passed name shows at once; a successful GetDanQi response later overwrites it with
        // the server's name.
        tv_title.setText(getIntent().getStringExtra("name"));
        tv_expert = (TextView) findViewById(R.id.tv_expert);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        // Runs before any request, so the label reflects the stored follow state straight away.
        showFollow();

        RecyclerView rv_ticket = (RecyclerView) findViewById(R.id.rv_ticket);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ticket.setLayoutManager(manager);
        ballAdapter = new TicketBallAdapter(context, R.layout.item_ticket_num);
        rv_ticket.setAdapter(ballAdapter);

        informationAdapter = new InformationAdapter(context, mList);
        ((ListView) findViewById(R.id.lv_history)).setAdapter(informationAdapter);

        // Both requests get the same type code; their callbacks update separate views, so neither
        // depends on the other's result.
        getDanQi.code = type;
        getDanQi.execute();
        getDuoQi.code = type;
        getDuoQi.execute();
    }

    /** "红,红+蓝" 拆成号码，加号前为红球、加号后为蓝球 */
    private static List<NumItem> numItems(String openCode) {
        List<NumItem> items = new ArrayList<>();
        // "+" is a regex metacharacter, hence the escape; "01,02,03+04,05" splits into "01,02,03"
        // and "04,05".
        String[] blocks = openCode.split("\\+");
        // The block index becomes the item type string, so the example yields three items typed
        // "0" and two typed "1". Blocks after the second are ignored, and a code without "+"
        // yields only type "0" items.
        for (int i = 0; i < blocks.length && i < 2; i++) {
            for (String num : blocks[i].split(",")) {
                NumItem item = new NumItem();
                item.num = num;
                item.type = String.valueOf(i);
                items.add(item);
            }
        }
        return items;
    }

    private void showFollow() {
        tv_follow.setText(Tools.isCollection(type) ? "已关注" : "+ 关注");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_follow:
                // Toggles the stored state, then re-reads it for the label instead of flipping the
                // text, so the label follows what Tools holds.
                Tools.changeCollection(type);
                showFollow();
                break;
            case R.id.more:
                // No finish here, so this page stays underneath the opened CollectionActivity.
                startActivity(new Intent(context, CollectionActivity.class));
                break;
        }
    }
}
