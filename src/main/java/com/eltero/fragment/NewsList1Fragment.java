/*
 * Shows the results of one news-list request in a two-column grid, split into two tabs by item
 * type. initView wires the tabs, builds the grid and starts the request. On success the callback
 * replaces mList and selects the first tab through onClick. Each tab rebuilds showList from mList
 * and hands it to the adapter. A failed request changes nothing.
 */
package com.eltero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.NewsAdapter;
import com.eltero.conn.GetNewsList;
import com.eltero.http.MyCallback;
import com.eltero.model.NewsItem;
import com.zhouyou.recyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsList1Fragment extends Fragment implements View.OnClickListener{
    private TextView tv_title;
    private LinearLayout lin_1,lin_2;
    private TextView tv_1,tv_2;
    private XRecyclerView rv_news;
    private NewsAdapter adapter;
    /**
     * All items from the last successful response; the tab filters read it but never change it.
     */
    private List<NewsItem> mList = new ArrayList<>();
    /**
     * The current tab's items, cleared and refilled on each tab switch.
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
            // Every completed load returns the view to the first tab, whichever tab was showing
            // before. lin_1 is assigned in initView before the request starts, so it is set here.
            onClick(lin_1);
        }
    });
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_news_list1, container, false);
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
        tv_1 = mView.findViewById(R.id.tv_1);
        tv_2 = mView.findViewById(R.id.tv_2);

        rv_news = mView.findViewById(R.id.rv_news);
        // With pull-to-refresh and load-more both off, the list changes only through the request
        // below and the tab clicks.
        rv_news.setLoadingMoreEnabled(false);
        rv_news.setPullRefreshEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);

        adapter = new NewsAdapter(getActivity(),R.layout.item_news_item1);
        rv_news.setAdapter(adapter);
        rv_news.setLayoutManager(manager);

        // Comes after setAdapter because the success callback filters straight into the adapter.
        getNewsList.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_1:
                // The chosen tab gets a white fill and title-colored text, and the other tab gets
                // the bordered drawable with white text.
                lin_1.setBackgroundColor(getResources().getColor(R.color.white));
                lin_2.setBackground(getResources().getDrawable(R.drawable.bian_l_t_r_b_ffffff_titlecolor_2px));
                tv_1.setTextColor(getResources().getColor(R.color.title_color));
                tv_2.setTextColor(getResources().getColor(R.color.white));
                showList.clear();
                for (NewsItem newsItem:mList) {
                    // Example: items typed 1, 3, 1, 2 give this tab two items. Each item needs a
                    // non-null type for equals.
                    if (newsItem.type.equals("1")){
                        showList.add(newsItem);
                    }
                }
                adapter.setListAll(showList);
                break;

            case R.id.lin_2:
                lin_1.setBackground(getResources().getDrawable(R.drawable.bian_l_t_r_b_ffffff_titlecolor_2px));
                lin_2.setBackgroundColor(getResources().getColor(R.color.white));
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_2.setTextColor(getResources().getColor(R.color.title_color));
                showList.clear();
                for (NewsItem newsItem:mList) {
                    // Type "3" fills the second tab, so items of any other type, such as "2",
                    // appear in neither tab.
                    if (newsItem.type.equals("3")){
                        showList.add(newsItem);
                    }
                }
                adapter.setListAll(showList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Once the view is gone, the support Fragment's private mChildFragmentManager field is
        // nulled by reflection. If the field is missing or can't be written, the error is rethrown
        // as a RuntimeException.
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
