/*
 * Shows a number string as small balls in one fixed layout: red backgrounds for the numbers before
 * the plus sign and blue backgrounds for those after it. setDate parses the string into NumItem
 * entries and reports them as inserted. onBindViewHolder chooses the background drawable by type.
 * A registered listener gets the tapped ball's current position.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;

import java.util.ArrayList;
import java.util.List;

public class TicketSmallNumAdapter extends RecyclerView.Adapter<TicketSmallNumAdapter.ViewHolder> {
    private List<NumItem> mList = new ArrayList<NumItem>();
    private Context mContext;
    private Boolean have_postzone = false;

    public TicketSmallNumAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Logs the raw string at error level, then rebuilds the list; for example, "02,14+05" gives
     * red 02 and 14, then blue 05.
     */
    public void setDate(String nums) {
        Log.e("setTicketNum-small", nums);
        int oldsize = mList.size();
        // Removal is reported first, so the later insertion from position 0 applies to an empty
        // adapter.
        if (oldsize > 0) {
            mList.clear();
            notifyItemRangeRemoved(0, oldsize);
        }

        String[] blocks = nums.split("\\+");
        String[] red_nums = blocks[0].split(",");
        for (String s : red_nums) {
            NumItem item = new NumItem();
            item.num = s;
            item.type = "0";
            mList.add(item);
        }
        // The blue block is parsed only when there are exactly two plus-separated blocks.
        if (blocks.length == 2) {
            String[] blue_nums = blocks[1].split(",");
            for (String s : blue_nums) {
                NumItem item = new NumItem();
                item.num = s;
                item.type = "1";
                mList.add(item);
            }
        }
        // Reports every new item as inserted from position 0, matching the list that was emptied
        // above.
        notifyItemRangeInserted(0, mList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // Inflates item_ticket_small_num without a parent and passes its root through
        // ScaleScreenHelper.loadView; the layout needs a tv_ticket_num TextView.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) (LayoutInflater.from(mContext).inflate(R.layout.item_ticket_small_num, null))));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int arg1) {
        holder.tv_ticket_num.setText(mList.get(arg1).num);
        // Type "0" gets the red drawable; any other type gets the blue one.
        if (mList.get(arg1).type.equals("0")) {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_e2430d_45dip);
        } else {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_4ca6f2_45dip);
        }

        // Only rows bound after a listener is set get click and long-click handling.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place
                    // rather than the bind-time index.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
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
        private TextView tv_ticket_num;

        public ViewHolder(View v) {
            super(v);
            tv_ticket_num = (TextView) v.findViewById(R.id.tv_ticket_num);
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

    class NumItem {
        private String num;
        private String type;//0 red  1 blue
    }
}
