/*
 * Lists TicketOpenData entries, one row each, showing time, an issue label built from expect, and
 * the numbers in a horizontal RecyclerView nested in the row. Every bind builds a fresh
 * TicketNumAdapter and LinearLayoutManager for that nested list and stores them in the shared
 * adapter and linearLayoutManager fields. Those fields therefore point at whatever was made for
 * the last row bound. Clicks and long clicks reach OnItemClickLitener with the row position if it
 * was set before binding.
 */
package com.eltero.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {
    private Boolean have_postzone = false;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private TicketNumAdapter adapter;
    private List<TicketOpenData> mList = new ArrayList<>();

    public TicketAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Reports removal of old rows when there are any, then copies mList1 in and redraws all rows;
     * an empty mList1 leaves an empty list.
     */
    public void setDate(List<TicketOpenData> mList1) {
        Log.e("setData","");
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
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_ticket, null)));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only rows before the last get a white background here; the row at position size-1 keeps
        // whatever background it already has.
        if(position<mList.size()-1){
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        holder.time.setText(mList.get(position).time);
        // The label wraps expect in fixed text before and after, so expect "105" gives 第105期.
        holder.message.setText("第"+mList.get(position).expect+"期");
        adapter = new TicketNumAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_ticket.setLayoutManager(linearLayoutManager);
        holder.rv_ticket.setAdapter(adapter);
        // openCode is passed unchanged to the nested adapter's setDate after that adapter is
        // attached to rv_ticket.
        adapter.setDate(mList.get(position).openCode);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so a click may still
                    // follow when the finger lifts.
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
        private TextView time;
        private TextView message;
        private RecyclerView rv_ticket;
        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            message = (TextView) itemView.findViewById(R.id.tv_expert);
            rv_ticket=(RecyclerView)itemView.findViewById(R.id.rv_ticket);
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
