/*
 * Draws dividers between grid cells and reserves space for them through item offsets. Each
 * direction is painted from a drawable or from a solid colour paint, preferring the drawable; a
 * direction with neither is skipped. Every constructor sets the gap sizes through setDivideParams,
 * and flag chooses which line type is stretched to cover the crossings. getItemOffsets branches on
 * the layout manager's orientation, while onDraw walks only the children currently attached.
 */
package com.eltero.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.eltero.MainApplication;

/**
 * @description 适用于GridLayoutManager分割线，指定行列数
 * 若color为null，则不绘制该方向上的分割线
 *
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Items per row in vertical grids, or per column in horizontal ones; it is the divisor for all
     * position arithmetic, so 0 throws ArithmeticException.
     */
    private int mSpanCount;
    /**
     * Thickness of the lines drawn under items and of the bottom inset.
     */
    private int mHorizonSpan = 0;
    /**
     * Width of the lines drawn right of items and of the side inset.
     */
    private int mVerticalSpan = 0;

    private int mOrientation = LinearLayoutManager.VERTICAL;

    private Paint mPaint_horizontal;
    private Paint mPaint_vertical;
    private Drawable mDivider_horizontal, mDivider_vertical;

    /**
     * 0 stretches horizontal lines right by the vertical gap so they cover the crossings; any
     * other value instead stretches vertical lines upward by the horizontal gap.
     */
    private int flag = 0;

    /**
     * 分割线各个方向都是相同的宽度
     *
     * @param spanCount 列数
     * @param color     颜色（设置为null时为无）
     */
    public GridLayoutItemDecoration(int spanCount, String color) {
        // Width 1 still goes through setDivideParams, so the final thickness is the scaled size
        // plus one.
        this(spanCount, color, 1);
    }

    /**
     * 分割线各个方向都是相同的颜色
     *
     * @param spanCount 列数
     * @param color_h   颜色
     * @param span      宽度
     */
    public GridLayoutItemDecoration(int spanCount, String color_h, int span) {
        this(spanCount, color_h, color_h, span, span, 0);
    }

    public GridLayoutItemDecoration(int spanCount, String color_h, String color_v, int h_span, int v_span, int flag) {
        this.mSpanCount = spanCount;
        setDivideParams(h_span, v_span);
        this.flag = flag;
        if (color_h != null) {
            mPaint_horizontal = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            mPaint_horizontal.setColor(Color.parseColor(color_h));
            mPaint_horizontal.setStyle(Paint.Style.FILL);
        }
        if (color_v != null) {
            mPaint_vertical = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint_vertical.setColor(Color.parseColor(color_v));
            mPaint_vertical.setStyle(Paint.Style.FILL);

        }
    }

    public GridLayoutItemDecoration(Context context, int spanCount, int drawableRes_h, int drawableRes_v, int h_span, int v_span, int flag) {
        this.mSpanCount = spanCount;
        setDivideParams(h_span, v_span);
        this.flag = flag;

        // A resource id of 0 means no drawable for that direction; no paint is built in this
        // constructor, so that direction draws nothing.
        if (drawableRes_h != 0)
            mDivider_horizontal = context.getResources().getDrawable(drawableRes_h);
        if (drawableRes_v != 0)
            mDivider_vertical = context.getResources().getDrawable(drawableRes_v);
    }

    /**
     * Drawable for horizontal lines with a colour for vertical ones; the next constructor takes
     * them the other way round.
     */
    public GridLayoutItemDecoration(Context context, int spanCount, int drawableRes_h, String color_v, int h_span, int v_span, int flag) {
        this.mSpanCount = spanCount;
        setDivideParams(h_span, v_span);
        this.flag = flag;

        if (drawableRes_h != 0)
            mDivider_horizontal = context.getResources().getDrawable(drawableRes_h);
        if (color_v != null) {
            mPaint_vertical = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint_vertical.setColor(Color.parseColor(color_v));
            mPaint_vertical.setStyle(Paint.Style.FILL);
        }
    }

    public GridLayoutItemDecoration(Context context, int spanCount, String color_h, int drawableRes_v, int h_span, int v_span, int flag) {
        this.mSpanCount = spanCount;
        setDivideParams(h_span, v_span);
        this.flag = flag;

        if (color_h != null) {
            mPaint_horizontal = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint_horizontal.setColor(Color.parseColor(color_h));
            mPaint_horizontal.setStyle(Paint.Style.FILL);
        }
        if (drawableRes_v != 0)
            mDivider_vertical = context.getResources().getDrawable(drawableRes_v);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lines are drawn first, so vertical lines paint over them where they cross.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    //遍历条目绘制横线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left;
            // Here left holds the line's right end and right its left end; both draw calls take
            // them as (right, top, left, bottom). E.g. an item from x 0 to 200 with no margins and
            // a vertical gap of 3 gives, with flag 0, a line from 0 to 203.
            if (flag == 0)
                left = child.getRight() + params.rightMargin + mVerticalSpan;
            else
                left = child.getRight() + params.rightMargin;
            final int right = child.getLeft() - params.leftMargin;
            final int top = child.getBottom() + params.bottomMargin;
            // The line fills the gap that getItemOffsets reserves below the item, starting at the
            // outer edge of its bottom margin.
            final int bottom = top + mHorizonSpan;

            if (mDivider_horizontal != null) {
                mDivider_horizontal.setBounds(right, top, left, bottom);
                mDivider_horizontal.draw(c);
            } else if (mPaint_horizontal != null) {
                c.drawRect(right, top, left, bottom, mPaint_horizontal);
            }
        }
    }

    //遍历条目绘制竖线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top;
            // With a non-zero flag the line starts one horizontal gap above the item, covering its
            // crossing with the line above.
            if (flag == 0)
                top = child.getTop() - params.topMargin;
            else
                top = child.getTop() - params.topMargin - mHorizonSpan;

            final int bottom = child.getBottom() + params.bottomMargin;
            // The line fills the vertical gap just right of the item, e.g. an item ending at x 200
            // with a gap of 3 draws from 200 to 203.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mVerticalSpan;

            if (mDivider_vertical != null) {
                mDivider_vertical.setBounds(left, top, right, bottom);
                mDivider_vertical.draw(c);
            } else if (mPaint_vertical != null) {
                c.drawRect(left, top, right, bottom, mPaint_vertical);
            }
        }
    }

    //设置条目的偏移
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPos = parent.getChildAdapterPosition(view);

        int itemCount = parent.getAdapter().getItemCount();//获取item的数量

        // E.g. with 3 spans, positions 0, 3 and 6 get no left inset and every other item gets
        // mVerticalSpan; this value is used only for vertical grids.
        int left = (itemPos % mSpanCount == 0 ? 0 : mVerticalSpan);//当前位置是否为第一列；如果是就把left间距设为0
        int bottom_pos = itemPos + 1;
        // In a horizontal grid each column holds spanCount items from top to bottom, so positions
        // 2, 5 and 8 with 3 spans are bottom cells; despite its name this value is used as the
        // bottom inset.
        int top = (bottom_pos % mSpanCount == 0 ? 0 : mHorizonSpan);//当前位置是否为最后一排；如果是就把bottom间距设为0

        if (isVertical(parent)) {//判断是否竖向滑动
            if (isLastRaw(parent, itemPos, mSpanCount, itemCount)) {//如果是最后一排
                outRect.set(left, 0, 0, 0);//就把底部间距设置为0；
            } else {
                outRect.set(left, 0, 0, mHorizonSpan);//否则就设置距离为间距
            }
        } else {//横向滑动条目
            if (isLastColumn(parent, itemPos, mSpanCount, itemCount)) {//如果是最后一列
                outRect.set(0, 0, 0, top);//就把右侧间距设置为0
            } else {
                outRect.set(0, 0, mVerticalSpan, top);//否则就设置距离为间距
            }
        }
    }

    /**
     * 判断条目是否竖向排列的
     */
    private boolean isVertical(RecyclerView parent) {
        // Only GridLayoutManager and StaggeredGridLayoutManager are checked; any other manager, or
        // none, counts as horizontal.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }
        return false;

    }

    /**
     * 设置条目的间隔（手机适用）
     */
    public void setDivideParams(int horizon_dp, int vertical_dp) {
        // The scaled size is cast to int, truncating it, and 1 is added, so each gap is one more
        // than the truncated scaled size.
        this.mHorizonSpan = (int) MainApplication.ScaleScreenHelper.getSize(horizon_dp) + 1;
        this.mVerticalSpan = (int) MainApplication.ScaleScreenHelper.getSize(vertical_dp) + 1;
    }

    /**
     * 是否为最后一排
     *
     * @param spanCount 条目每排的个数
     * @param childNum  条目个数
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childNum) {
        if (isVertical(parent)) {
            // pos - pos % spanCount is the first index of pos's row; the row is last if one full
            // row from there reaches the item count. E.g. 8 items in 3 spans: pos 6 gives
            // 6+3=9>=8, last; pos 4 gives 3+3=6<8, not last.
            if (pos - pos % spanCount + spanCount >= childNum)
                return true;
            else
                return false;
        } else {
            // For horizontal grids this tests for the bottom cell of a column; getItemOffsets
            // calls this method only for vertical grids.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为最后一列
     *
     * @param spanCount item每排的个数
     * @param childNum  条目个数
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childNum) {
        if (isVertical(parent)) {
            // For vertical grids this is the rightmost cell of a row; getItemOffsets calls this
            // method only for horizontal grids.
            if ((pos + 1) % spanCount == 0) {
                return true;
            } else
                return false;
        } else {
            // Same row-start arithmetic as isLastRaw, applied to columns of a horizontal grid,
            // e.g. 7 items with 3 per column: pos 6 gives 9>=7, so it is in the last column.
            if (pos - pos % spanCount + spanCount >= childNum)
                return true;
            else
                return false;
        }

    }
}
