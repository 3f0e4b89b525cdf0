/*
 * Lists TicketOpenData records, showing each record's name, draw time and issue number as text and
 * its openCode in a nested horizontal TicketNumAdapter list. setDate swaps in a new list, and
 * onBindViewHolder fills a row from mList at the given position. Click and long-click on a row are
 * passed to an OnItemClickLitener with the row's current layout position, provided the listener
 * was set before that row was bound.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Holds the inner adapter made by the most recent bind; each row's nested list keeps its own
     * instance through setAdapter.
     */
    private TicketNumAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private Boolean have_postzone = false;

    // 数据源
    private List<TicketOpenData> mList = new ArrayList<>();

    public CollectionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Reports the old rows removed, copies in the new records, then asks for a full redraw with
     * notifyDataSetChanged. A null data throws at addAll after mList has already been cleared.
     */
    public void setDate(List<TicketOpenData> data) {
        Log.e("setData", "");

        int size = mList.size();
        if (size > 0) {
            mList.clear();
            notifyItemRangeRemoved(0, size);
        }

        mList.clear();
        mList.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_collection, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.type.setText(mList.get(position).name);
        holder.time.setText(mList.get(position).time);
        // The issue number is wrapped as 第…期, so an expect of "123" shows as "第123期".
        holder.expert.setText("第" + mList.get(position).expect + "期");

        // A new horizontal layout manager and TicketNumAdapter per bind keep a recycled row from
        // showing another record's numbers.
        adapter = new TicketNumAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_ticket.setLayoutManager(linearLayoutManager);
        holder.rv_ticket.setAdapter(adapter);
        adapter.setDate(mList.get(position).openCode);

        //如果设置了监听器，就回调出去
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the current layout rather
                    // than the bind-time position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long click unconsumed.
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
        private TextView type;
        private TextView expert;
        private TextView time;
        private RecyclerView rv_ticket;

        public ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.tv_type_name);
            expert = (TextView) itemView.findViewById(R.id.tv_expert);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            rv_ticket = (RecyclerView) itemView.findViewById(R.id.rv_ticket);

        }
    }


    /**
     * recyclerview每个item被点击时回调的方法，让外部执行相应动作
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    /**
     * 和[recyclerview] 控件的 item 单击事件监听
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 设置点击监听
     */
    public void setOnItemClickLitener(OnItemClickLitener l) {
        this.mOnItemClickLitener = l;
    }
}
