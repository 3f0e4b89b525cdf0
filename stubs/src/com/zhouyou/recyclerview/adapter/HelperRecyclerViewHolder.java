// Stand-in for zhou-you's com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder (no registry serves it).
package com.zhouyou.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {

    public HelperRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public HelperRecyclerViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
