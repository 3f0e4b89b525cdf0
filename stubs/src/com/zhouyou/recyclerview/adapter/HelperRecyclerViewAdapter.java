// Stand-in for zhou-you's com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter (no registry serves it):
// a list adapter over items of T, each row inflated from the first layout given.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HelperRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLInflater;
    private final int[] mLayoutIds;
    private final List<T> mList = new ArrayList<>();

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) {
        mContext = context;
        mLInflater = LayoutInflater.from(context);
        mLayoutIds = layoutIds;
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return mLInflater.inflate(layoutId, parent, false);
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    protected void setListener(HelperRecyclerViewHolder viewHolder, int position, T item) {
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public boolean setListAll(List<T> list) {
        mList.clear();
        boolean changed = mList.addAll(list);
        notifyDataSetChanged();
        return changed;
    }

    public boolean addItemsToLast(List<T> list) {
        boolean changed = mList.addAll(list);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelperRecyclerViewHolder(inflateItemView(mLayoutIds[viewType], parent));
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        HelperBindData(holder, position, mList.get(position));
        setListener(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
