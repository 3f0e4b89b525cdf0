/*
 * Lists items from one news-list request under four underlined tabs that filter by type. Only the
 * first and third tabs are visible. initView builds the list and starts the request. On success
 * the callback refills mList and selects the first tab. Each tab copies the matching items into
 * showList and passes it to the adapter. An item tap opens a web page for that item, so showList
 * must stay in step with what the adapter shows.
 */
package com.eltero.fragment;

import android.content.Intent;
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
import com.eltero.activity.WebViewNoHideActivity;
import com.eltero.adapter.NewsListAdapter;
import com.eltero.conn.GetNewsList;
import com.eltero.http.MyCallback;
import com.eltero.model.NewsItem;
import com.eltero.recycler.LinearItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout lin_1, lin_2, lin_3, lin_4;
    private TextView tv_1, tv_2, tv_3, tv_4;
    private View underline_1,underline_2,underline_3,underline_4;
    private RecyclerView rv_ticket;
    private NewsListAdapter adapter;
    /**
     * Full response, replaced on each successful load and only read by the tab filters.
     */
    private List<NewsItem> mList = new ArrayList<>();
    /**
     * Items of the selected tab. Item click positions index into this list, which is the list last
     * given to the adapter.
     */
    private List<NewsItem> showList = new ArrayList<>();
    private GetNewsList getNewsList = new GetNewsList(new MyCallback<GetNewsList.Info>() {
        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onSuccess(GetNewsList.Info data) {
            mList.clear();
            mList.addAll(data.newsList);
            // Selecting the first tab after each load puts its underline back and shows type "1"
            // items, whatever tab was active before.
            onClick(lin_1);
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_news_list, container, false);
        View mView = MainApplication.ScaleScreenHelper.loadView(viewGroup);
        initView(mView);
        return mView;
    }

    private void initView(View mView) {
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText("专家在线");
        lin_1 = mView.findViewById(R.id.lin_1);
        lin_1.setOnClickListener(this);
        lin_2 = mView.findViewById(R.id.lin_2);
        lin_2.setOnClickListener(this);
        // The second and fourth tabs stay in the layout but are hidden, so only types "1" and "3"
        // can be reached by tapping. Their onClick cases remain wired.
        lin_2.setVisibility(View.GONE);
        lin_3 = mView.findViewById(R.id.lin_3);
        lin_3.setOnClickListener(this);
        lin_4 = mView.findViewById(R.id.lin_4);
        lin_4.setOnClickListener(this);
        lin_4.setVisibility(View.GONE);
        tv_1 = mView.findViewById(R.id.tv_1);
        tv_2 = mView.findViewById(R.id.tv_2);
        tv_3 = mView.findViewById(R.id.tv_3);
        tv_4 = mView.findViewById(R.id.tv_4);
        underline_1 = mView.findViewById(R.id.view_underline_1);
        underline_2 = mView.findViewById(R.id.view_underline_2);
        underline_3 = mView.findViewById(R.id.view_underline_3);
        underline_4 = mView.findViewById(R.id.view_underline_4);

        rv_ticket = mView.findViewById(R.id.rv_ticket);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_ticket.addItemDecoration(new LinearItemDecoration());
        adapter = new NewsListAdapter(getActivity());
        // Opens the tapped item's contentUrl in WebViewNoHideActivity with a fixed title extra.
        // Long presses do nothing.
        adapter.setOnItemClickLitener(new NewsListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in showList, so after a tab switch it refers to the
                // newly filtered items.
                startActivity(new Intent(getContext(), WebViewNoHideActivity.class)
                        .putExtra("url",showList.get(position).contentUrl)
                        .putExtra("title","专家解读"));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_ticket.setAdapter(adapter);

        rv_ticket.setLayoutManager(linearLayoutManager);

        // Runs last, after the adapter is attached, because the success callback writes to the
        // adapter through onClick.
        getNewsList.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_1:
                // Exactly one underline is visible at a time: the one matching the tapped tab.
                underline_1.setVisibility(View.VISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showList.clear();
                for (NewsItem newsItem:mList) {
                    // Items are kept in response order. For example, types 3, 1, 1 put the second
                    // and third items on this tab. A null type would throw here.
                    if (newsItem.type.equals("1")){
                        showList.add(newsItem);
                    }
                }
                adapter.setDate(showList);
                break;

            case R.id.lin_2:
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.VISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showList.clear();
                for (NewsItem newsItem:mList) {
                    // Reached only by calling onClick directly, since lin_2 is hidden.
                    if (newsItem.type.equals("2")){
                        showList.add(newsItem);
                    }
                }
                adapter.setDate(showList);
                break;

            case R.id.lin_3:
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.VISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showList.clear();
                for (NewsItem newsItem:mList) {
                    if (newsItem.type.equals("3")){
                        showList.add(newsItem);
                    }
                }
                adapter.setDate(showList);
                break;

            case R.id.lin_4:
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.VISIBLE);
                showList.clear();
                for (NewsItem newsItem:mList) {
                    // Like the second tab, this one is hidden, so type "4" items show only if
                    // onClick is called with lin_4.
                    if (newsItem.type.equals("4")){
                        showList.add(newsItem);
                    }
                }
                adapter.setDate(showList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The private mChildFragmentManager field of the support Fragment class is set to null by
        // reflection after the view is destroyed. A missing field or denied access is rethrown
        // unchecked.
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
