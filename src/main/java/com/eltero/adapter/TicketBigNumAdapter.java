/*
 * Turns one draw string into a row of number balls. setDate splits it into NumItem entries: the
 * front part is marked type "0" and shown red, and the part after '+' is marked type "1" and shown
 * blue. The adapter's own inner NumItem class is used here, not the model class of the same name.
 * Clicks and long clicks reach OnItemClickLitener with the position when it was set before
 * binding.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;

import java.util.ArrayList;
import java.util.List;

public class TicketBigNumAdapter extends RecyclerView.Adapter<TicketBigNumAdapter.ViewHolder> {
    private Boolean have_postzone = false;
    private Context mContext;
    private List<NumItem> mList = new ArrayList<>();

    public TicketBigNumAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Expects comma-separated numbers with an optional '+' before a second group. For
     * "01,05,12+03" the balls are 01, 05 and 12 in red and 03 in blue. str must not be null.
     */
    public void setDate(String str) {
        int size = mList.size();
        if(size>0){
            mList.clear();
            notifyItemRangeRemoved(0,size);
        }
        // The back group is read only when the split gives exactly two parts. "01,02+" drops its
        // empty trailing part and gives just two red balls, while a string with two '+' gives
        // three parts and no blue balls. An empty str still yields one ball with empty text.
        String[] str1=str.split("\\+");
        String[] str2=str1[0].split(",");
        for (String s : str2) {
            NumItem item = new NumItem();
            item.num = s;
            item.type = "0";
            mList.add(item);
        }
        if(str1.length==2){
            String[] str3=str1[1].split(",");
            for (String s : str3) {
                NumItem item = new NumItem();
                item.num = s;
                item.type = "1";
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_ticket_big_num, null)));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_ticket_num.setText(mList.get(position).num);
        if(mList.get(position).type.equals("0")){
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_main_red_45dip);
        }else{
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_main_blue_45dip);

        }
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
        public ViewHolder(View itemView) {
            super(itemView);
            tv_ticket_num=(TextView)itemView.findViewById(R.id.tv_ticket_num);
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

    /**
     * Holds one ball: num is the text shown, and type selects the colour, "0" for red and anything
     * else for blue.
     */
    class NumItem{
        private String type;
        private String num;
    }
}
