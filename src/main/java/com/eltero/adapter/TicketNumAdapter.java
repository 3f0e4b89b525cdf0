/*
 * Shows a number string as a row of coloured balls: red for the numbers before the plus sign, blue
 * for those after it. setDate parses the string into NumItem entries. onCreateViewHolder picks a
 * layout, background and text colour from the ball style stored in preferences and keeps them in
 * fields. onBindViewHolder applies those fields to each ball according to its type. Because the
 * style fields are shared, every bound ball uses the style read at the most recent holder
 * creation, and a registered listener receives the tapped ball's current position.
 */
package com.eltero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;

import java.util.ArrayList;
import java.util.List;

public class TicketNumAdapter extends RecyclerView.Adapter<TicketNumAdapter.ViewHolder> {
    /**
     * Parsed balls in display order, red ones first; the list is rebuilt from scratch on each
     * setDate call.
     */
    private List<NumItem> mList = new ArrayList<NumItem>();
    private Context mContext;

    /**
     * These style fields are written in onCreateViewHolder and read in onBindViewHolder, so they
     * always hold the values chosen for the last holder created.
     */
    private int ball_style;
    private int red_ball_style;
    private int blue_ball_style;
    private int red_ball_color;
    private int blue_ball_color;
    private int layout_id;

    public TicketNumAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list from comma-separated numbers with an optional blue block after a plus
     * sign. For example, "03,11,27+09" splits into "03,11,27" and "09", giving three red items and
     * one blue item, four in all. An empty string still yields one red item with empty text, and a
     * null string throws.
     */
    public void setDate(String nums) {
        int oldsize = mList.size();
        // Previous items are cleared, and their removal reported, only when there were any.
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
        // Blue numbers are read only when the string splits into exactly two blocks; with no plus
        // sign every number is red.
        if (blocks.length == 2) {
            String[] blue_nums = blocks[1].split(",");
            for (String s : blue_nums) {
                NumItem item = new NumItem();
                item.num = s;
                item.type = "1";
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // The preference is read again for every new holder, so a changed setting reaches holders
        // created after the change.
        ball_style = MainApplication.Preferences.readBall();

        // Styles 1 and 2 take the default look
        switch (ball_style) {
            // Style 4 uses the same layout and values as 3, and 6 and 14 match 5; 13 shares the
            // layout and backgrounds of 3 but uses another text colour.
            case 3:
                layout_id = R.layout.item_ticket_num3;
                red_ball_style = R.mipmap.bg_history3_red;
                blue_ball_style = R.mipmap.bg_history3_blue;
                red_ball_color = Color.parseColor("#822405");
                blue_ball_color = Color.parseColor("#822405");
                break;
            case 4:
                layout_id = R.layout.item_ticket_num3;
                red_ball_style = R.mipmap.bg_history3_red;
                blue_ball_style = R.mipmap.bg_history3_blue;
                red_ball_color = Color.parseColor("#822405");
                blue_ball_color = Color.parseColor("#822405");
                break;
            case 5:
                layout_id = R.layout.item_ticket_num5;
                red_ball_style = R.drawable.round_e0440e_ffffff_5px_45dp;
                blue_ball_style = R.drawable.round_4ca7f1_ffffff_5px_45dp;
                red_ball_color = Color.parseColor("#e0440e");
                blue_ball_color = Color.parseColor("#4ca7f1");
                break;
            case 6:
                layout_id = R.layout.item_ticket_num5;
                red_ball_style = R.drawable.round_e0440e_ffffff_5px_45dp;
                blue_ball_style = R.drawable.round_4ca7f1_ffffff_5px_45dp;
                red_ball_color = Color.parseColor("#e0440e");
                blue_ball_color = Color.parseColor("#4ca7f1");
                break;
            case 7:
                layout_id = R.layout.item_ticket_num7;
                red_ball_style = R.drawable.round_e1440c_45dip;
                blue_ball_style = R.drawable.round_4ca7f1_45dip;
                red_ball_color = Color.parseColor("#ffffff");
                blue_ball_color = Color.parseColor("#ffffff");
                break;
            case 13:
                layout_id = R.layout.item_ticket_num3;
                red_ball_style = R.mipmap.bg_history3_red;
                blue_ball_style = R.mipmap.bg_history3_blue;
                red_ball_color = Color.parseColor("#e0440e");
                blue_ball_color = Color.parseColor("#e0440e");
                break;
            case 14:
                layout_id = R.layout.item_ticket_num5;
                red_ball_style = R.drawable.round_e0440e_ffffff_5px_45dp;
                blue_ball_style = R.drawable.round_4ca7f1_ffffff_5px_45dp;
                red_ball_color = Color.parseColor("#e0440e");
                blue_ball_color = Color.parseColor("#4ca7f1");
                break;
            case 1:
            case 2:
            // Any style value not listed above also lands here, not only 1 and 2.
            default:
                layout_id = R.layout.item_ticket_num;
                red_ball_style = R.drawable.round_main_red_45dip;
                blue_ball_style = R.drawable.round_main_blue_45dip;
                red_ball_color = Color.parseColor("#ffffff");
                blue_ball_color = Color.parseColor("#ffffff");
                break;
        }

        // Inflates the chosen layout without a parent and passes its root through
        // ScaleScreenHelper.loadView; each layout must contain a TextView with id tv_ticket_num.
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) (LayoutInflater.from(mContext).inflate(layout_id, null))));
    }

    /**
     * Sets the ball's text, then its background and text colour by type; any type other than "0"
     * is drawn with the blue values.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int arg1) {
        holder.tv_ticket_num.setText(mList.get(arg1).num);
        if (mList.get(arg1).type.equals("0")) {
            holder.tv_ticket_num.setBackgroundResource(red_ball_style);
            holder.tv_ticket_num.setTextColor(red_ball_color);
        } else {
            holder.tv_ticket_num.setBackgroundResource(blue_ball_style);
            holder.tv_ticket_num.setTextColor(blue_ball_color);
        }

        // Click handling is attached only if a listener was registered before this bind; rows
        // bound earlier do not gain it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped rather than taken from the bind-time index,
                    // so it follows any later moves of the row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view's own handling
                    // of it can still run.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the single number TextView, looked up by id in the inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ticket_num;

        public ViewHolder(View v) {
            super(v);
            tv_ticket_num = (TextView) v.findViewById(R.id.tv_ticket_num);
        }
    }

    /**
     * Callback for taps and long presses on a ball; both receive the row view and its layout
     * position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * One parsed number together with its colour type.
     */
    class NumItem {
        private String num;
        private String type;//0 red  1 blue
    }
}
