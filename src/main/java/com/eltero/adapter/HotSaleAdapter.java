/*
 * Shows a mixed list of TicketOpenData records in two row kinds. A record whose code is "000"
 * becomes an image header row, and every other record becomes a ticket row with a logo, name,
 * issue number, time and its openCode in a nested horizontal TicketBigNumAdapter list.
 * getItemViewType picks the kind from code, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder tells the two apart by holder class. setDate replaces the list and redraws it
 * all, and click and long-click on either kind go to an OnItemClickLitener set before the row is
 * bound.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

public class HotSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Holds the inner adapter made by the most recent ticket-row bind; each row's nested list
     * keeps its own instance through setAdapter.
     */
    private TicketBigNumAdapter adapter;

    // 数据源
    private List<TicketOpenData> mList = new ArrayList<>();

    private OnItemClickLitener mOnItemClickLitener;

    public HotSaleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Reports the old rows removed, copies in the new records, then redraws everything with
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 from getItemViewType means the header image layout; any other value means the
        // ticket layout.
        if (viewType == 0) {
            return new ImageViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_hot_sale_image, null)));
        } else {
            return new TicketViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_ticket_logo_new, null)));
        }

    }

    /**
     * 根据位置绑定不同的布局类型
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.e("Pos", position + "");
        // The holder's class, fixed by the view type when the holder was created, decides which
        // fields are filled.
        if (holder instanceof ImageViewHolder) {
            Log.e("inImage", position + "");
            // The header picture is chosen by name: "体彩" and "福彩" each have an icon, and any other
            // name leaves the image as the recycled view last had it.
            if (mList.get(position).name.equals("体彩")) {
                ((ImageViewHolder) holder).iv_type_image.setImageResource(R.mipmap.icon_tc_scroll);
            } else if (mList.get(position).name.equals("福彩")) {
                ((ImageViewHolder) holder).iv_type_image.setImageResource(R.mipmap.icon_fc_scroll);
            }
        } else if (holder instanceof TicketViewHolder) {
            Log.e("inTicket", position + "");
            // code must not be null, because a switch on a null String throws
            // NullPointerException. Codes not listed here show no logo.
            switch (mList.get(position).code) {
                // For example, code "ssq" gives view type 1, so a TicketViewHolder is bound and
                // shows the icon_ssq logo.
                case "dlt":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_dlt);
                    break;
                case "ssq":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_ssq);
                    break;
                case "fc3d":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_fc3d);
                    break;
                case "qlc":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_qlc);
                    break;
                case "qxc":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_qxc);
                    break;
                case "pl3":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_pl3);
                    break;
                case "pl5":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_pl5);
                    break;
                case "bj11x5":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_11x5);
                    break;
                case "bjk3":
                    ((TicketViewHolder) holder).logo.setImageResource(R.mipmap.icon_k3_small);
                    break;
                default:
                    ((TicketViewHolder) holder).logo.setImageDrawable(null);
                    break;
            }

            ((TicketViewHolder) holder).tv_type.setText(mList.get(position).name);
            ((TicketViewHolder) holder).tv_expert.setText("第" + mList.get(position).expect + "期");
            ((TicketViewHolder) holder).tv_time.setText(mList.get(position).time);

            // A new horizontal layout manager and TicketBigNumAdapter are created on every
            // ticket-row bind, so recycled rows show only this record's numbers.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            adapter = new TicketBigNumAdapter(mContext);
            ((TicketViewHolder) holder).num.setLayoutManager(linearLayoutManager);
            ((TicketViewHolder) holder).num.setAdapter(adapter);
            adapter.setDate(mList.get(position).openCode);
        }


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


    /**
     * Holder for the header row, which has a single image.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_type_image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_type_image = (ImageView) itemView.findViewById(R.id.iv_type_image);
        }
    }

    /**
     * Holder for a ticket row; num is the nested list that shows the open numbers.
     */
    class TicketViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView tv_type;
        private TextView tv_expert;
        private TextView tv_time;
        private RecyclerView num;

        public TicketViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_type = (TextView) itemView.findViewById(R.id.tv_ticket_type);
            tv_expert = (TextView) itemView.findViewById(R.id.tv_ticket_expert);
            tv_time = (TextView) itemView.findViewById(R.id.tv_ticket_time);
            num = (RecyclerView) itemView.findViewById(R.id.rv_ticket_number);

        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    /**
     * Only rows bound after this call get click listeners, because listeners are attached during
     * binding.
     */
    public void setOnItemClickLitener(OnItemClickLitener l) {
        this.mOnItemClickLitener = l;
    }


    /**
     * 返回相应位置条目的类型，代码为"000"的条目是图片头部
     */
    @Override
    public int getItemViewType(int position) {
        // code must be non-null here as well, since this runs before the row is bound; a null code
        // throws NullPointerException.
        if (mList.get(position).code.equals("000")) {
            return 0;
        } else {
            return 1;
        }
    }
}
