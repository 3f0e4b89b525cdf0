/*
 * Binds TouTiaoMessage records into rows showing the title, the message text, two slices of the
 * time as formatted by Tools.getTime, and the first picture of picList loaded with Glide. Tapping
 * a row opens WebViewForTouTiaoContentActivity with the message's id under the "id" extra.
 * Inflation reuses a view cached per layout id or inflates and scales a new one.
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
import com.eltero.activity.WebViewForTouTiaoContentActivity;
import com.eltero.model.TouTiaoMessage;
import com.eltero.myUtils.Tools;
import com.bumptech.glide.Glide;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class MessageListAdapter extends HelperRecyclerViewAdapter<TouTiaoMessage> {

    private SparseArray<View> mConvertViews = new SparseArray<>();

    public MessageListAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        View convertView = mConvertViews.get(layoutId);
        return convertView == null ?
                MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(layoutId, parent, false)) : convertView;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TouTiaoMessage item) {
        final TouTiaoMessage data = getData(position);

        // Tools.getTime is called twice on the same time; tv_time1 takes characters 0–3 of its
        // result and tv_time2 characters 5–9, so a result shorter than 10 characters throws.
        viewHolder.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_content, data.message)
                .setText(R.id.tv_time1, Tools.getTime(data.time).substring(0, 4))
                .setText(R.id.tv_time2, Tools.getTime(data.time).substring(5, 10));

        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_pic);

        // Only the first picture is used: a null or empty first entry hides the image with GONE,
        // otherwise it is made visible and Glide loads it. picList itself must be non-null.
        if (data.picList.get(0) == null || data.picList.get(0).equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.picList.get(0)).into(imageView);
        }

        isEmpty();
    }

    @Override
    protected void setListener(HelperRecyclerViewHolder viewHolder, int position,final TouTiaoMessage item) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item captured when setListener ran for this row.
                mContext.startActivity(new Intent(mContext, WebViewForTouTiaoContentActivity.class).putExtra("id", item.id));
            }
        });
    }
}
