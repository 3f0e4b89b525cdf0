/*
 * Shows a list of strings, one row each, where every row renders its string through a nested
 * horizontal TicketNumAdapter list and offers a popup menu to copy the string to the clipboard or
 * delete the row. setDate replaces the whole list and getDate exposes it. Deletes from the menu
 * edit that same list in place and report a single removed row. Row click and long-click are
 * forwarded to an OnItemClickLitener, but only on rows bound after setOnItemClickLitener has been
 * called.
 */
package com.eltero.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.myUtils.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CodeGenerateAdapter extends RecyclerView.Adapter<CodeGenerateAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Holds the inner adapter made by the most recent bind; each row's nested list keeps its own
     * instance through setAdapter.
     */
    private TicketNumAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    private Boolean have_postzone = false;

    // 数据源
    private List<String> mList = new ArrayList<>();

    public CodeGenerateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row: the old rows are reported removed, then the new ones inserted. For
     * example, 3 old rows and 5 new rows give a removal of positions 0–2 and an insertion of
     * positions 0–4. A null data throws at the log line before anything changes. Elements are
     * copied into mList, so later adds or removes on data are not seen.
     */
    public void setDate(List<String> data) {
        Log.e("setData", "" + data.size());
        int size = mList.size();
        if (size > 0) {
            mList.clear();
            notifyItemRangeRemoved(0, size);
        }

        mList.clear();
        mList.addAll(data);
        notifyItemRangeInserted(0, mList.size());
    }

    /** The rows as shown, after any deletes made through the row menu. */
    public List<String> getDate() {
        // Returns the live internal list rather than a copy, so edits made through it bypass the
        // adapter's notifications.
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_code_generate, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A fresh horizontal layout manager and TicketNumAdapter are built on each bind, so a
        // recycled row never shows the previous row's numbers.
        adapter = new TicketNumAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_ticket.setLayoutManager(linearLayoutManager);
        holder.rv_ticket.setAdapter(adapter);
        adapter.setDate(mList.get(position));

        // The popup is rebuilt on every bind and anchored to tv_control; its listener reads the
        // position through holder at click time.
        final PopupMenu popupMenu = new PopupMenu(mContext, holder.tv_control);
        popupMenu.inflate(R.menu.operate_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 使用当前位置，删除其他条目后绑定时的位置可能已失效
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return false;
                }
                switch (item.getItemId()) {
                    case R.id.copy:
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The row's string goes to the clipboard as plain text with no label.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, mList.get(current)));//存入
                        UtilToast.show(mContext, "已经复制到剪切板");
                        break;
                    case R.id.delete:
                        // The row at the current position is removed, even when an earlier row
                        // holds the same string.
                        mList.remove(current);
                        // Rows after current shift up by one; deleting position 2 of 5 leaves 4
                        // rows, with the old position 3 now at 2.
                        notifyItemRemoved(current);
                        break;
                }
                return false;
            }
        });

        holder.tv_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        //如果设置了监听器，就回调出去
        if (mOnItemClickLitener != null) {
            // Listeners are attached only if a listener was set before this bind; rows already on
            // screen keep their old state until they are rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // deletes and moves rather than the position at bind time.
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
        private TextView tv_control;
        private RecyclerView rv_ticket;


        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused across binds.
            tv_control = (TextView) itemView.findViewById(R.id.tv_control);
            rv_ticket = (RecyclerView) itemView.findViewById(R.id.rv_ticket_number);
        }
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


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
