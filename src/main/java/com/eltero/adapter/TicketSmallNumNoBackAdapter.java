/*
 * Shows a number string as balls with no background, marking red numbers (before the plus sign)
 * and blue numbers (after it) only by text colour. setDate parses the string into NumItem entries
 * and reports them as inserted. onBindViewHolder sets the text colour by type. A registered
 * listener receives the tapped ball's current position.
 */
package com.eltero.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class TicketSmallNumNoBackAdapter extends RecyclerView.Adapter<TicketSmallNumNoBackAdapter.ViewHolder> {
    private List<NumItem> mList = new ArrayList<NumItem>();
    private Context mContext;
    private Boolean have_postzone = false;

    public TicketSmallNumNoBackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Logs the raw string at error level, then rebuilds the list; "08,19,30+11" gives three red
     * items followed by one blue item.
     */
    public void setDate(String nums) {
        Log.e("setTicketNum-small", nums);
        int oldsize = mList.size();
        // Old items are cleared, and their removal reported, before parsing, so the insertion
        // below starts from an empty adapter.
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
        // Blue numbers are added only when the input has exactly two plus-separated blocks;
        // otherwise every number is red.
        if (blocks.length == 2) {
            String[] blue_nums = blocks[1].split(",");
            for (String s : blue_nums) {
                NumItem item = new NumItem();
                item.num = s;
                item.type = "1";
                mList.add(item);
            }
        }
        // Announces the whole new list as inserted at position 0.
        notifyItemRangeInserted(0, mList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // Uses the item_ticket_small_num_noback layout, scaled through ScaleScreenHelper.loadView;
        // it must hold a tv_ticket_num TextView.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) (LayoutInflater.from(mContext).inflate(R.layout.item_ticket_small_num_noback, null))));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int arg1) {
        holder.tv_ticket_num.setText(mList.get(arg1).num);
        // Only the text colour distinguishes the types here: "0" is red, and any other value takes
        // the blue colour.
        if (mList.get(arg1).type.equals("0")) {
            holder.tv_ticket_num.setTextColor(Color.parseColor("#ed342b"));
        } else {
            holder.tv_ticket_num.setTextColor(Color.parseColor("#58aee2"));
        }

        // Listeners are attached only when one was registered before this bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken at tap time, so it follows moves made after
                    // binding.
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
