/*
 * RecyclerView adapter for news items. setDate copies the caller's entries into the adapter's own
 * list, so later changes to the caller's list show only after another setDate. Each row shows the
 * title, summary, a time formatted by Tools and the first picture through Glide, and click and
 * long-click are passed to the listener.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.TouTiaoMessage;
import com.eltero.myUtils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻列表：标题、摘要、日期和第一张图片，点击回调给外部。
 */
public class PartTimeAdapter extends RecyclerView.Adapter<PartTimeAdapter.ViewHolder> {
    private Context mContext;
    private List<TouTiaoMessage> mList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public PartTimeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDate(List<TouTiaoMessage> mList1) {
        mList.clear();
        mList.addAll(mList1);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes are dropped; the tree then
        // passes through the screen scaling helper before being wrapped.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_news_list, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TouTiaoMessage message = mList.get(position);
        holder.title.setText(message.title);
        holder.context.setText(message.message);
        holder.time.setText(Tools.getTime(message.time));
        // Hidden when the list is null, empty or starts with an empty string; otherwise made
        // visible again, which matters because a recycled holder may have been hidden by an
        // earlier row.
        if (message.picList == null || message.picList.isEmpty() || message.picList.get(0).equals("")) {
            holder.pic.setVisibility(View.GONE);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(message.picList.get(0)).into(holder.pic);
        }
        // Listeners are attached only if one is set when the row is bound; rows bound earlier get
        // none until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time, so the reported index is where
                    // the row is now, not where it was when bound.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning false marks the long press as not handled by this listener.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView context;
        private TextView time;
        private ImageView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            context = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
