/*
 * Shows a paged news list with pull-to-refresh and load-more, fed by one GetTouTiaoNews request
 * object. onCreateView picks the page and item layouts from two stored numbers, then initView
 * builds the list, draws a keyword and sends the first request. offset and isRefresh are shared by
 * the loading listener and the callback: the listener sets them before each execute, and the
 * callback reads isRefresh to choose between replacing and appending. On a failed load the
 * callback steps offset back. onDestroyView clears the base Fragment's child fragment manager
 * field through reflection.
 */
package com.eltero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.MessageListAdapter;
import com.eltero.conn.GetTouTiaoNews;
import com.eltero.http.MyCallback;
import com.eltero.model.NewsItem;
import com.eltero.myUtils.UtilToast;
import com.zhouyou.recyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageListFragment extends Fragment{
    private XRecyclerView rv_message;
    private MessageListAdapter adapter;
    private List<NewsItem> mList=new ArrayList<>();
    //每页10条数据，下拉刷新数据1页，上拉刷新页数及偏移量
    private List<NewsItem> showList=new ArrayList<>();
    /**
     * Steps in tens, one page per step: 0, then 10, 20 and so on.
     */
    private int offset=0;
    private boolean isRefresh=true;//是否是刷新，非刷新为加载

    /**
     * Search keywords; initView draws one of them at random.
     */
    private List<String> keyList=new ArrayList<>();
    private int messge_type,item_id,layout_id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        keyList.add("大乐透 分析");
        keyList.add("双色球 分析");
        keyList.add("大乐透 走势");
        keyList.add("福彩3D 走势");
        keyList.add("大乐透 新闻");
        keyList.add("大乐透 热点");
        keyList.add("双色球 热点");
        keyList.add("双色球 开奖分析");
        keyList.add("七乐彩 专家解读");
        keyList.add("排列5 专家解读");
        keyList.add("排列5 开奖");
        // Both stored numbers are read on each view creation, so a changed preference takes effect
        // the next time the view is made.
        messge_type= MainApplication.Preferences.readMessageList();
        item_id= MainApplication.Preferences.readMessageItem();
        // Stored values 1 to 9 all give the same page layout, and 10, 13 and 14 each have their
        // own; any other value, such as 11, uses the plain news page and also forces the plain
        // news item.
        switch (messge_type){
            case 1: layout_id=R.layout.fragment_message_list3;
                break;
            case 2: layout_id=R.layout.fragment_message_list3;
                break;
            case 3: layout_id=R.layout.fragment_message_list3;
                break;
            case 4: layout_id=R.layout.fragment_message_list3;
                break;
            case 5:layout_id=R.layout.fragment_message_list3;
                break;
            case 6: layout_id=R.layout.fragment_message_list3;
                break;
            case 7: layout_id=R.layout.fragment_message_list3;
                break;
            case 8: layout_id=R.layout.fragment_message_list3;
                break;
            case 9: layout_id=R.layout.fragment_message_list3;
                break;
            case 10: layout_id=R.layout.fragment_message_list10;
                break;
            case 13: layout_id=R.layout.fragment_message_list13;
                break;
            case 14: layout_id=R.layout.fragment_message_list14;
                break;
            default: layout_id=R.layout.fragment_news_list1;
                item_id=R.layout.item_news_item1;
                break;
        }
        // Maps the stored item number to an item layout. After the first switch's default has run,
        // item_id already holds a layout id, which matches no case here, so this default sets the
        // same two values again. An unmapped item number also overrides the page layout: page type
        // 10 with item 11 ends with the plain news page.
        switch (item_id){
            case 1: item_id=R.layout.item_news_item1;
                break;
            case 2: item_id=R.layout.item_news_item1;
                break;
            case 3: item_id=R.layout.item_home3;
                break;
            case 4: item_id=R.layout.item_home4;
                break;
            case 5: item_id=R.layout.item_home5;
                break;
            case 6: item_id=R.layout.item_home6;
                break;
            case 7: item_id=R.layout.item_home7;
                break;
            case 8: item_id=R.layout.item_home7;
                break;
            case 9: item_id=R.layout.item_home7;
                break;
            case 10: item_id=R.layout.item_home10;
                break;
            case 13: item_id=R.layout.item_home13;
                break;
            case 14: item_id=R.layout.item_home14;
                break;
            default: layout_id=R.layout.fragment_news_list1;
                item_id=R.layout.item_news_item1;
                break;
        }
        // Inflating comes after both switches because the second one can still change layout_id.
        View view = inflater.inflate(layout_id, container, false);
        view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Every layout chosen above must hold a view with this id, since it is used without a null
        // check.
        rv_message=(XRecyclerView)view.findViewById(R.id.rv_news);
        rv_message.setRefreshProgressStyle(22);//设置刷新样式
        rv_message.setArrowImageView(R.mipmap.iconfont_downgrey);
        rv_message.setLoadingMoreProgressStyle(0);//设置加载更多样式
        rv_message.setFootViewText("拼命加载中","暂无更多内容");
        rv_message.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {
                Log.e("操作：","刷新");
                isRefresh=true;
                // A refresh always goes back to the first page.
                offset=0;
                getMessage.offset = String.valueOf(offset);
                getMessage.execute();
            }

            @Override
            public void onLoadMore() {
                Log.e("操作：","加载");
                // The offset grows before the request: after the first page at 0, the first load
                // asks for 10.
                offset=offset+10;
                isRefresh=false;
                getMessage.offset = String.valueOf(offset);
                getMessage.execute();
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter=new MessageListAdapter(getActivity(),item_id);
        rv_message.setAdapter(adapter);
        rv_message.setLayoutManager(linearLayoutManager);

        Random random=new Random();
        // The keyword is drawn once per view and then kept for every later refresh and load.
        getMessage.keyword=keyList.get(random.nextInt(keyList.size()));
        // The first request runs with offset 0 and isRefresh true, so it fills the list as a
        // refresh would, also when the view is made again after loads.
        isRefresh=true;
        offset=0;
        getMessage.offset = String.valueOf(offset);
        getMessage.execute();//进来请求一次刷新时处理事宜
    }


    /**
     * The callback relies on the view fields, so it must run after initView.
     */
    private GetTouTiaoNews getMessage=new GetTouTiaoNews(new MyCallback<GetTouTiaoNews.Info>() {
        @Override
        public void onSuccess(GetTouTiaoNews.Info info) {
            // Only msg "success" counts; any other message goes through onFail, so the indicator
            // stops and offset rolls back, and then a toast is shown.
            if (info.msg.equals("success")){
                // has_more "0" turns the load-more footer off; any other value turns it back on.
                if(info.has_more.equals("0")){
                    rv_message.setLoadingMoreEnabled(false);
                }else {
                    rv_message.setLoadingMoreEnabled(true);
                }
                // A refresh replaces all items; a load appends the new page at the end. Each
                // branch stops only its own indicator.
                if (isRefresh){
                    adapter.setListAll(info.list);
                    rv_message.refreshComplete();
                }else {
                    adapter.addItemsToLast(info.list);
                    rv_message.loadMoreComplete();
                }
            }else {
                onFail(info.msg);
                UtilToast.show(getActivity(),"获取资讯失败，请稍后重试");
            }
        }
        @Override
        public void onFail(String errorData) {
            // The indicator stops, and a failed page is asked for again by the next load.
            if (isRefresh){
                rv_message.refreshComplete();
            }else {
                // For example, a failed load at offset 20 sets it back to 10, so the next load
                // asks for 20 again.
                offset=offset-10;
                rv_message.loadMoreComplete();
            }
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Sets the base Fragment's private mChildFragmentManager to null after the view is
            // gone. If the field is absent or cannot be written, the checked exception is rethrown
            // wrapped in a RuntimeException.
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
