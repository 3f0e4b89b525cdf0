/*
 * Shows the lottery types the user follows as a vertical list, and a tapped row opens its detail
 * screen. Each time the screen resumes, it reads the saved collection string from preferences,
 * turns it into a pipe-separated code list and asks GetDuoZhong for those types. The success
 * callback replaces mList and hands it to the adapter. mList is shared with the click listener, so
 * a row position is an index into it. The add and sort buttons open other screens, and their
 * changes appear on return through onResume.
 */
package com.eltero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.CollectionAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDuoZhong;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;
import com.eltero.recycler.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends MyActivity implements View.OnClickListener {
    private RecyclerView rv_collection;
    private CollectionAdapter mAdapter;
    private TextView title_name;
    private List<TicketOpenData> mList = new ArrayList<>();
    private LinearLayout lin_add;
    private LinearLayout lin_sort;

    /**
     * Request for several lottery types in one call. Its callback acts only on code "0". Any other
     * code, or a failure, leaves the current list as it is.
     */
    private GetDuoZhong getDuoZhong = new GetDuoZhong(new MyCallback<GetDuoZhong.Info>() {
        @Override
        public void onSuccess(GetDuoZhong.Info info) {
            if (info.code.equals("0")) {
                mList.clear();
                mList.addAll(info.mList);
                mAdapter.setDate(mList);
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.tv_title);
        title_name.setText("我的关注");
        lin_add = (LinearLayout) findViewById(R.id.lin_add_collection);
        lin_add.setOnClickListener(this);
        lin_sort = (LinearLayout) findViewById(R.id.more);
        lin_sort.setOnClickListener(this);
        rv_collection = (RecyclerView) findViewById(R.id.rv_collection);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_collection.addItemDecoration(new LinearItemDecoration());
        rv_collection.setLayoutManager(manager);
        mAdapter = new CollectionAdapter(context);
        mAdapter.setOnItemClickLitener(new CollectionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mList, which holds the entries last given to the adapter.
                // Only the code goes into the "type" extra.
                startActivity(new Intent(context, TicketDetailActivity.class)
                        .putExtra("type", mList.get(position).code));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_collection.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty saved string means nothing is followed, so no request is sent and the list is
        // cleared instead.
        if (!MainApplication.Preferences.readCollection().equals("")) {
            // Turns the saved array string into the pipe-separated form the request takes. For
            // example, ["ssq","dlt"] becomes ssq|dlt: each inner "," becomes a pipe, then the
            // leading [" and trailing "] are removed.
            getDuoZhong.code = MainApplication.Preferences.readCollection()
                    .replace("\",\"", "|")
                    .replace("[\"", "")
                    .replace("\"]", "");
            Log.e("Code", getDuoZhong.code);
            getDuoZhong.execute();
        } else {
            mList.clear();
            mAdapter.setDate(mList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_add_collection:
                startActivity(new Intent(context, AddCollectionActivity.class));
                break;
            case R.id.more:
                startActivity(new Intent(context, SortCollectionActivity.class));
                break;
        }

    }
}
