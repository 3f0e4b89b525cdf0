/*
 * Binds news entries to helper-adapter rows, filling title, date and summary and choosing how the
 * picture appears. Tapping a row opens the entry's contentUrl in WebViewNoHideActivity. The view
 * type is used directly as the layout resource id when a row is inflated.
 */
package com.eltero.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.WebViewNoHideActivity;
import com.eltero.model.NewsItem;
import com.bumptech.glide.Glide;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class NewsAdapter extends HelperRecyclerViewAdapter<NewsItem> {
    private SparseArray<View> mConvertViews = new SparseArray<>();

    public NewsAdapter(Context context, int... delegates) {
        super(context, delegates);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, final NewsItem item) {
        NewsItem newsItem = getData(position);
        holder.setText(R.id.tv_title, newsItem.title)
                .setText(R.id.tv_time, newsItem.date)
                .setText(R.id.tv_content, newsItem.summary);
        ImageView img_pic =((ImageView) holder.getView(R.id.iv_pic));
        // There are three cases: an empty photo hides the picture; type "1" shows a bundled image
        // picked by whether the title contains the given text; any other type loads photo as a URL
        // with Glide. photo and type must not be null, since equals is called on them.
        if(item.photo.equals("")){
            img_pic.setVisibility(View.GONE);
        }else if(item.type.equals("1")){
            img_pic.setVisibility(View.VISIBLE);
            if(item.title.contains("大乐透")){
                img_pic.setImageResource(R.mipmap.ad_dlt);
            }else{
                img_pic.setImageResource(R.mipmap.ad_ssq);
            }
        }else{
            img_pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load( item.photo).into(img_pic);
        }
        isEmpty();
    }
    @Override
    protected void setListener(final HelperRecyclerViewHolder holder, int viewType, final NewsItem item) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item captured when the listener was set supplies the "url" extra, and the
                // "title" extra is a fixed heading.
                mContext.startActivity(new Intent(mContext, WebViewNoHideActivity.class).putExtra("url", item.contentUrl).putExtra("title", "专家解读"));
            }
        });
    }
    // 通过 ScaleScreenHelper 加载布局，使 view 按屏幕自适应
    @Override
    protected View inflateItemView(int viewType, ViewGroup parent) {
        View convertView = mConvertViews.get(viewType);
        if (convertView == null) {
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(viewType, parent, false));
        }
        return convertView;
    }
}
