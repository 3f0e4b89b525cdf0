/*
 * Draws a one-pixel light grey line under each list row. getItemOffsets reserves the pixel and
 * onDraw paints into it.
 */
package com.eltero.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个条目下方1px
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();

    public LinearItemDecoration() {
        mPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving one pixel below each row keeps the line from being drawn over the top of the
        // next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the width inside the horizontal padding. For example, width 720 with
            // 16 px of padding on each side draws from x=16 to x=704.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
