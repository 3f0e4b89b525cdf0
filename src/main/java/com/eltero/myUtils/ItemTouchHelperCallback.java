/*
 * Hands drag moves of a RecyclerView row to a listener. The listener reorders its data and decides
 * whether the move takes effect.
 */
package com.eltero.myUtils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序：把拖动的位置变化交给监听者
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemPositionChangeListener mListener;

    public ItemTouchHelperCallback(OnItemPositionChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A true return tells ItemTouchHelper that the row moved to the target position; false
        // leaves the row where it was.
        return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    public interface OnItemPositionChangeListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
