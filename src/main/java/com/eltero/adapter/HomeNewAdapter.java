/*
 * Binds NewsItem records into rows showing the title, two slices of the date, a summary and an
 * optional picture loaded with Glide. Tapping a row opens WebViewActivity with the item's
 * contentUrl under the "url" extra. Inflation reuses a view cached per layout id or inflates and
 * scales a new one.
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
import com.eltero.activity.WebViewActivity;
import com.eltero.model.NewsItem;
import com.bumptech.glide.Glide;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeNewAdapter extends HelperRecyclerViewAdapter<NewsItem> {

    private SparseArray<View> mConvertViews = new SparseArray<>();

    public HomeNewAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        View convertView = mConvertViews.get(layoutId);
        return convertView == null ?
                MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(layoutId, parent, false)) : convertView;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, NewsItem item) {
        final NewsItem data = getData(position);

        // tv_time1 gets characters 0–3 of date and tv_time2 characters 5–9, skipping index 4; a
        // date shorter than 10 characters throws StringIndexOutOfBoundsException.
        viewHolder.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_time1, data.date.substring(0, 4))
                .setText(R.id.tv_time2, data.date.substring(5, 10))
                .setText(R.id.tv_content, data.summary);

        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_pic);

        // An empty photo hides the image with GONE so it takes no space; any other value makes it
        // visible and has Glide load it. A null photo throws here.
        if (data.photo.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.photo).into(imageView);
        }

        isEmpty();
    }

    @Override
    protected void setListener(HelperRecyclerViewHolder viewHolder, int position,final NewsItem item) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is the one captured when setListener ran for this row, and its contentUrl
                // is what gets opened.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", item.contentUrl));
            }
        });
    }
}
