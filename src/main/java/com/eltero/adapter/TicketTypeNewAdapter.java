/*
 * Binds TicketType rows through the HelperRecyclerViewAdapter base class, showing each type's
 * descr and notes. Tapping a row opens HistoryActivity with that type's code and descr as extras.
 */
package com.eltero.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.HistoryActivity;
import com.eltero.model.TicketType;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class TicketTypeNewAdapter extends HelperRecyclerViewAdapter<TicketType> {

    /**
     * Views keyed by layout id; inflateItemView returns an entry from here instead of inflating
     * when one exists.
     */
    private SparseArray<View> mConvertViews = new SparseArray<View>();

    public TicketTypeNewAdapter(Context context, int... layoutId) {
        super(context, layoutId);
    }

    /**
     * Inflates against the parent without attaching to it, then passes the root through
     * ScaleScreenHelper.loadView.
     */
    @Override
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        View convertView = mConvertViews.get(layoutId);
        if (convertView == null) {
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(layoutId, parent, false));
        }
        return convertView;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int viewType, final TicketType item) {
        // The shown text comes from getData(viewType) rather than from the item argument.
        TicketType tickettype = getData(viewType);
        holder.setText(R.id.tv_type_name, tickettype.descr)
                .setText(R.id.tv_type_time, tickettype.notes);

        isEmpty();
    }

    /**
     * Each tap starts HistoryActivity with the item's code under "type" and its descr under
     * "name".
     */
    @Override
    protected void setListener(HelperRecyclerViewHolder viewHolder, int viewType, final TicketType item) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_history = new Intent(mContext, HistoryActivity.class);
                mContext.startActivity(int_history.putExtra("type", item.code).putExtra("name", item.descr));
            }
        });
    }
}
