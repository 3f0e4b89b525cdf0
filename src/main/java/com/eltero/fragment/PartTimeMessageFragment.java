/*
 * Shows a list of news items fetched by keyword under four tabs, each tab standing for one fixed
 * search keyword. A tab tap highlights its label, sets the keyword on the single shared request
 * object and runs it. The success callback keeps only items with a non-empty title and id, stores
 * them in mList and hands that list to the adapter. When msg is not "success", a toast is shown
 * instead. Tapping an item opens a detail activity with the item's id.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.WebViewForTouTiaoContentActivity;
import com.eltero.adapter.PartTimeAdapter;
import com.eltero.conn.GetTouTiaoNews;
import com.eltero.http.MyCallback;
import com.eltero.model.TouTiaoMessage;
import com.eltero.myUtils.UtilToast;
import com.eltero.recycler.LinearItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PartTimeMessageFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout lin_1,lin_2,lin_3,lin_4;
    private TextView tv_1,tv_2,tv_3,tv_4;
    private RecyclerView rv_part_time;
    private PartTimeAdapter adapter;
    /**
     * The items now shown, rebuilt by each successful response and read by item clicks, so
     * positions line up with the adapter.
     */
    private List<TouTiaoMessage> mList = new ArrayList<>();

    /**
     * One request object serves all four tabs. Its keyword field is overwritten before each
     * execute, and the list reflects whichever success callback ran last.
     */
    private GetTouTiaoNews getTouTiaoNews = new GetTouTiaoNews(new MyCallback<GetTouTiaoNews.Info>() {
        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onSuccess(GetTouTiaoNews.Info data) {
            // Any msg other than "success" leaves the current list unchanged and only shows a
            // toast.
            if (data.msg.equals("success")){
                mList.clear();
                for (TouTiaoMessage message:data.list){
                    // Items with an empty title or id are dropped. For example, three results
                    // where one has an empty id give two rows. Both fields must be non-null for
                    // equals.
                    if (!message.title.equals("")&&!message.id.equals("")){
                        mList.add(message);
                    }
                }
                // The adapter gets mList itself, the list that onItemClick indexes into.
                adapter.setDate(mList);
            }else {
                UtilToast.show(getContext(),"获取资讯失败，请稍后重试");
            }

        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_part_time, container, false);
        View mView = MainApplication.ScaleScreenHelper.loadView(viewGroup);
        initView(mView);
        return mView;
    }

    private void initView(View mView) {
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.app_name));
        lin_1 = mView.findViewById(R.id.lin_1);
        lin_1.setOnClickListener(this);
        lin_2 = mView.findViewById(R.id.lin_2);
        lin_2.setOnClickListener(this);
        lin_3 = mView.findViewById(R.id.lin_3);
        lin_3.setOnClickListener(this);
        lin_4 = mView.findViewById(R.id.lin_4);
        lin_4.setOnClickListener(this);

        tv_1 = mView.findViewById(R.id.tv_1);
        tv_2 = mView.findViewById(R.id.tv_2);
        tv_3 = mView.findViewById(R.id.tv_3);
        tv_4 = mView.findViewById(R.id.tv_4);
        // The tab labels set here match the keywords the tab cases below send.
        tv_1.setText("热点");
        tv_2.setText("经济");
        tv_3.setText("美食");
        tv_4.setText("娱乐");

        rv_part_time = mView.findViewById(R.id.rv_part_time_message);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new PartTimeAdapter(getActivity());
        adapter.setOnItemClickLitener(new PartTimeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id extra, not a URL, is what the detail activity receives, and the title
                // extra is fixed.
                startActivity(new Intent(getActivity(),WebViewForTouTiaoContentActivity.class)
                        .putExtra("title", "资讯详情")
                        .putExtra("id", mList.get(position).id));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_part_time.setAdapter(adapter);
        rv_part_time.setLayoutManager(linearLayoutManager);
        rv_part_time.addItemDecoration(new LinearItemDecoration());

        // Selects the first tab and sends the first request. This must come after the adapter is
        // set, because the success callback writes to it.
        onClick(lin_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_1:
                // The selected tab's text takes the title color and the other three are set to a
                // fixed gray.
                tv_1.setTextColor(getResources().getColor(R.color.title_color));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(Color.parseColor("#505050"));
                // The keyword is assigned before execute, so the request carries the tab's
                // keyword.
                getTouTiaoNews.keyword = "新闻热点";
                getTouTiaoNews.execute();
                break;
            case R.id.lin_2:
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(getResources().getColor(R.color.title_color));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(Color.parseColor("#505050"));
                getTouTiaoNews.keyword = "经济头条";
                getTouTiaoNews.execute();
                break;
            case R.id.lin_3:
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(getResources().getColor(R.color.title_color));
                tv_4.setTextColor(Color.parseColor("#505050"));
                getTouTiaoNews.keyword = "美食";
                getTouTiaoNews.execute();
                break;
            case R.id.lin_4:
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(getResources().getColor(R.color.title_color));
                getTouTiaoNews.keyword = "娱乐";
                getTouTiaoNews.execute();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // After the view is destroyed, the support Fragment's private mChildFragmentManager field
        // is nulled through reflection. Failure to find or write the field is rethrown as a
        // RuntimeException.
        super.onDestroyView();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
