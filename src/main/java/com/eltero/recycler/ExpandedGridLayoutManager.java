/*
 * Measures a grid RecyclerView to fit every item instead of only the visible ones, by fetching and
 * measuring each adapter position through the recycler. Along the scroll axis it adds up the size
 * of the first item of each row or column; across it, it keeps the largest item, then adds
 * padding. An EXACTLY spec overrides the computed size, and when the content outgrows a bounded
 * spec on the scroll axis the normal GridLayoutManager measurement runs instead.
 */
package com.eltero.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/*
 * GridLayoutManager that expands to accommodate all of its items,
 * e.g. when used inside a NestedScrollView.
 */
public class ExpandedGridLayoutManager extends GridLayoutManager {

    /**
     * Holds the last measured child's width and height, replaced for each position in onMeasure.
     */
    private int[] measuredDimension = new int[2];

    public ExpandedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ExpandedGridLayoutManager(Context context, int spanCount,
                                     int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            // Sum the first item of each row/column along the scroll axis,
            // take the largest item across it.
            measuredDimension = getChildDimension(recycler, i);
            if (getOrientation() == HORIZONTAL) {
                // Each row is taken as span items, so only every span-th item adds to the length;
                // e.g. 7 items in 3 spans sum items 0, 3 and 6.
                if (i % span == 0) {
                    width = width + measuredDimension[0];
                }
                height = Math.max(height, measuredDimension[1]);
            } else { // getOrientation == VERTICAL
                if (i % span == 0) {
                    height = height + measuredDimension[1];
                }
                width = Math.max(width, measuredDimension[0]);
            }
        }

        // Account for padding.
        height += getPaddingBottom();
        height += getPaddingTop();
        width += getPaddingLeft();
        width += getPaddingRight();

        // If specific measurement is given, go with it. Otherwise,
        // use the calculated dimension.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        // Content is larger than the bound on the scroll axis: an UNSPECIFIED spec keeps the full
        // computed size, while any other mode falls back to the parent measurement.
        if (getOrientation() == HORIZONTAL && width > widthSize) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else if (getOrientation() == VERTICAL && height > heightSize) {
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else {
            // Content fits on the scroll axis, so the computed size is used.
            setMeasuredDimension(width, height);
        }
    }

    private int[] getChildDimension(RecyclerView.Recycler recycler, int position) {
        try {
            int[] dim = new int[2];
            // Use the recycler to retrieve the views so they are measured
            // together with their decorations and margins.
            View view = recycler.getViewForPosition(position);
            super.measureChildWithMargins(view, 0, 0);

            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            // Decorated sizes include item decoration insets; margins are added on top, giving
            // each item's full footprint in the grid.
            dim[0] = super.getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            dim[1] = super.getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

            return dim;
        } catch (Exception e) {
            Log.d("LayoutManager", e.toString());
            return null;
        }
    }
}
