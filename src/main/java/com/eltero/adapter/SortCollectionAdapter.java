/*
 * Shows a reorderable list of TicketOpenData entries by name, each with an icon showing whether
 * Tools.isCollection reports its code as collected. Tapping the icon removes that row at once and
 * reports it through onCancelCollectionClick. Drag moves arrive through onItemMove, which reorders
 * mList and forwards the move to the same OnItemClickLitener. Both paths need that listener: the
 * icon tap is wired only when the listener is set at bind time, and onItemMove calls it without a
 * check.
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
import com.eltero.myUtils.ItemTouchHelperCallback;
import com.eltero.myUtils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SortCollectionAdapter extends RecyclerView.Adapter<SortCollectionAdapter.ViewHolder> implements ItemTouchHelperCallback.OnItemPositionChangeListener {
    private Boolean have_postzone = false;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private TicketNumAdapter adapter;
    private List<TicketOpenData> mList = new ArrayList<>();

    public SortCollectionAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Uses the same replace-all pattern as the other adapters: it reports removal of any old rows,
     * copies mList1 into mList and redraws everything.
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
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_sort_collection, null)));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mList.get(position).name);
        // The icon is chosen again on every bind, so a recycled row shows the state of its new
        // entry.
        if(Tools.isCollection(mList.get(position).code)){
            holder.iv_sotr_collection.setImageResource(R.mipmap.icon_collection);
        }else{
            holder.iv_sotr_collection.setImageResource(R.mipmap.icon_add_collection);
        }
        if (mOnItemClickLitener != null) {
            holder.iv_sotr_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it matches the row after earlier
                    // removals or moves; a row already removed has none and is left alone. The
                    // item leaves mList before the listener runs, and the listener gets its old
                    // index.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mList.remove(pos);
                    mOnItemClickLitener.onCancelCollectionClick(holder.iv_sotr_collection, pos);
                    notifyItemRemoved(pos);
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
        private ImageView iv_sotr_collection;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_type_name);
            iv_sotr_collection = (ImageView) itemView.findViewById(R.id.iv_sort_collection);
        }
    }
    /**
     * Callbacks for the two ways the list changes; onItemMove receives the from and to indexes of
     * a drag.
     */
    public interface OnItemClickLitener {
        void onCancelCollectionClick(View view, int position);
        void onItemMove(int fromPosition, int toPosition);
    }
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Moves one entry. With [A,B,C,D] and 0→2, removing A gives [B,C,D], and inserting at 2 gives
     * [B,C,A,D], which matches what notifyItemMoved tells the view.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //把数据移动到新位置
        TicketOpenData bean = mList.get(fromPosition);
        mList.remove(fromPosition);
        mList.add(toPosition, bean);
        //刷新位置变化
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives the same pair of indexes after mList is already in its new order.
        mOnItemClickLitener.onItemMove(fromPosition, toPosition);
        return false;
    }
}
