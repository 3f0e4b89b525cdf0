/*
 * Lists ticket types, one row per TicketType showing its descr and notes. setDate copies the
 * caller's elements into the adapter's own list and then redraws every row. A listener registered
 * before binding is told the tapped row's current position.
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
import com.eltero.model.TicketType;

import java.util.ArrayList;
import java.util.List;

public class TicketTypeAdapter extends RecyclerView.Adapter<TicketTypeAdapter.ViewHolder> {
    private List<TicketType> mList = new ArrayList<TicketType>();
    private Context mContext;
    private Boolean have_postzone = false;
    private LinearLayoutManager linearLayoutManager;
    private TicketNumAdapter adapter;

    public TicketTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the list's references, so later additions to the caller's list are not shown until
     * setDate runs again; a null list throws.
     */
    public void setDate(List<TicketType> list) {
        Log.e("setData", "");
        int oldsize = mList.size();
        // Removal is announced before the refill; notifyDataSetChanged at the end then rebinds all
        // rows.
        if (oldsize > 0) {
            mList.clear();
            notifyItemRangeRemoved(0, oldsize);
        }
        mList.clear();
        mList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // Inflates item_ticket_type without a parent and scales it through
        // ScaleScreenHelper.loadView; the layout needs tv_type_name and tv_type_time.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) (LayoutInflater.from(mContext).inflate(R.layout.item_ticket_type, null))));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int arg1) {
        // descr fills the name view and notes fills the time view.
        holder.name.setText(mList.get(arg1).descr);
        holder.time.setText(mList.get(arg1).notes);

        // Click handling is attached only for rows bound after a listener is set.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, so it matches the row's current place in
                    // the list.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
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
        private TextView name;
        private TextView time;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_type_name);
            time = (TextView) v.findViewById(R.id.tv_type_time);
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
