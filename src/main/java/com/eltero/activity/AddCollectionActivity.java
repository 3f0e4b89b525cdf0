/*
 * Follow screen. GetAllType loads every ticket type into mList and the three-column grid adapter,
 * and tapping a cell toggles that type's code through Tools.changeCollection, then shows a toast
 * with the new state. mList supplies both the adapter contents and the click positions, so it
 * changes only in the success callback. The request starts at the end of onCreate, after the
 * adapter exists, because the callback writes to mAdapter.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.adapter.TicketTypeAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetAllType;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;
import com.eltero.myUtils.Tools;
import com.eltero.myUtils.UtilToast;
import com.eltero.recycler.GridLayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注：全部彩种排成网格，点一下关注或取消关注
 */
public class AddCollectionActivity extends MyActivity {
    private TicketTypeAdapter mAdapter;
    private List<TicketType> mList = new ArrayList<>();

    /**
     * Built by the field initializers before onCreate, but executed only from onCreate.
     */
    private GetAllType getAllType = new GetAllType(new MyCallback<GetAllType.Info>() {
        @Override
        public void onSuccess(GetAllType.Info info) {
            // Cleared and refilled in place, so the same list object is passed to the adapter each
            // time.
            mList.clear();
            mList.addAll(info.mList);
            mAdapter.setDate(mList);
        }

        @Override
        public void onFail(String s) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sale);
        ((TextView) findViewById(R.id.tv_title)).setText("添加关注");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_hot_sale);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // The decoration is given the same column count, 3, as the layout manager.
        rv.addItemDecoration(new GridLayoutItemDecoration(3, "#e5e5e5"));
        mAdapter = new TicketTypeAdapter(context);
        mAdapter.setOnItemClickLitener(new TicketTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                String code = mList.get(position).code;
                // The toggle happens first and isCollection is read afterwards, so the toast
                // reports the state after the change: a code that was followed shows 已取消关注, an
                // unfollowed one 已关注.
                Tools.changeCollection(code);
                UtilToast.show(context, (Tools.isCollection(code) ? "已关注" : "已取消关注") + mList.get(position).descr);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv.setAdapter(mAdapter);
        getAllType.execute();
    }
}
