/*
 * Binds TicketOpenData records to rows of the zhouyou HelperRecyclerViewAdapter base class,
 * showing each record's time and issue number and its openCode in a nested horizontal
 * TicketNumAdapter list. The base class is given the layout ids through the constructor, and these
 * overrides supply inflation, per-row binding and the row click handler.
 */
package com.eltero.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.TicketOpenData;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HistoryAdapter extends HelperRecyclerViewAdapter<TicketOpenData> {

    private TicketNumAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    private SparseArray<View> mConvertViews = new SparseArray<>();

    public HistoryAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        // A view stored under layoutId in mConvertViews is returned as is; otherwise the layout is
        // inflated without attaching to parent and passed through ScaleScreenHelper.loadView.
        View convertView = mConvertViews.get(layoutId);
        return convertView == null ?
                MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(layoutId, parent, false)) : convertView;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TicketOpenData item) {
        // The record is read again with getData(position) instead of using the item argument.
        final TicketOpenData data = getData(position);

        viewHolder.setText(R.id.tv_time, data.time)
                .setText(R.id.tv_expert, data.expect);

        // The nested list gets a new horizontal layout manager and TicketNumAdapter on every bind,
        // so it only ever shows this record's openCode.
        RecyclerView mRecyclerView = (RecyclerView)viewHolder.getView(R.id.rv_ticket);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new TicketNumAdapter(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setDate(data.openCode);

        isEmpty();
    }

    @Override
    protected void setListener(HelperRecyclerViewHolder viewHolder, int position,final TicketOpenData item) {
        // A row click runs an empty handler.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
