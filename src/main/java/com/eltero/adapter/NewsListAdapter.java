/*
 * A plain RecyclerView adapter that shows news entries with title, summary, date and an optional
 * picture, keeping its own copy of the list given to setDate. Clicks and long clicks pass the row
 * and its position to an OnItemClickLitener. That listener must be registered before rows are
 * bound, or they get no click handlers.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.NewsItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder>  {
    private Boolean have_postzone = false;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private TicketNumAdapter adapter;
    private List<NewsItem> mList = new ArrayList<>();
    private  int[] pics ={R.mipmap.home_news_1, R.mipmap.home_news_2, R.mipmap.home_news_3};
    public NewsListAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Replaces the whole list. When old rows exist, it first reports their removal, then fills
     * mList from mList1 and asks for a full redraw. For example, 3 old entries and 5 new ones give
     * a removal of range 0..2, then a full refresh showing 5. The entries are copied into mList,
     * so later changes to the caller's list are not seen until setDate is called again.
     */
    public void setDate(List<NewsItem> mList1) {
        int size = mList.size();
        if(size>0){
            mList.clear();
            notifyItemRangeRemoved(0,size);
        }
        mList.clear();
        mList.addAll(mList1);
        notifyDataSetChanged();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_news_list without a parent and passed through
        // ScaleScreenHelper before the holder looks up its views.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_news_list, null)));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Same three-way picture choice as the other news adapter: an empty photo hides it, type
        // "1" picks a bundled image from the title, and anything else is loaded as a URL by Glide.
        // photo and type must not be null.
        if(mList.get(position).photo.equals("")){
            holder.pic.setVisibility(View.GONE);
        }else if(mList.get(position).type.equals("1")){
            holder.pic.setVisibility(View.VISIBLE);
            if(mList.get(position).title.contains("大乐透")){
                holder.pic.setImageResource(R.mipmap.ad_dlt);
            }else{
                holder.pic.setImageResource(R.mipmap.ad_ssq);
            }
        }else{
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load( mList.get(position).photo).into(holder.pic);
        }
        holder.title.setText(mList.get(position).title);
        holder.context.setText(mList.get(position).summary);
        holder.time.setText(mList.get(position).date);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after rows move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver a normal click when the finger lifts.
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
            pic=(ImageView)itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            context = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
