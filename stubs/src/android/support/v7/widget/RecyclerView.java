// Stand-in for the Android support library's android.support.v7.widget.RecyclerView (no registry serves it):
// a ViewGroup that makes one ViewHolder per item through its adapter, lays the items out through its layout
// manager (a list by orientation, or a grid by span count), applies item decorations, and rebuilds its items
// on every notify call. It does not scroll or recycle.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private final State mState = new State();
    private final Recycler mRecycler = new Recycler();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        // Unlike the support library, which accepts null to detach the layout manager, this stub
        // throws a NullPointerException on null.
        layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    /** Makes and binds a fresh holder for every item of the adapter; the old holders lose their positions. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        // Unlike the library, which creates and binds holders only for rows in view and recycles
        // them, this stub builds a new one for every item on each call, so the adapter sees
        // onCreateViewHolder for all items every time.
        removeAllViews();
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
                holder.mPosition = i;
                mHolders.add(holder);
                mAdapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
        }
        onItemsRebuilt();
        requestLayout();
        invalidate();
    }

    /** Called after the item views are added again, for views that add rows of their own. */
    protected void onItemsRebuilt() {
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.mPosition;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    Rect getItemDecorInsets(View child) {
        Rect insets = new Rect();
        if (getChildViewHolder(child) != null) {
            Rect offsets = new Rect();
            for (ItemDecoration decor : mItemDecorations) {
                offsets.setEmpty();
                decor.getItemOffsets(offsets, child, this, mState);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
        }
        return insets;
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        } else {
            mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            boolean vertical = mLayout.layoutOrientation() == VERTICAL;
            mLayout.arrange(vertical ? r - l : b - t, MeasureSpec.EXACTLY, true);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every listener sees every event here, while the library stops at the first listener that
        // intercepts and sends the rest of the gesture to that one alone.
        boolean intercept = false;
        for (OnItemTouchListener listener : mTouchListeners) {
            intercept |= listener.onInterceptTouchEvent(this, e);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : mTouchListeners) {
            listener.onTouchEvent(this, e);
        }
        return !mTouchListeners.isEmpty() || super.onTouchEvent(e);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Empty in this stub, while the library's State reports values such as the item count to
     * decorations and layout managers.
     */
    public static class State {
    }

    public final class Recycler {
        public View getViewForPosition(int position) {
            return mHolders.get(position).itemView;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.rebuild();
            }
        }

        /**
         * These notify methods ignore their ranges and rebuild everything, while the library
         * shifts positions in place and animates, so holders saved before the call have no
         * position afterwards.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * Layout and adapter positions are always equal here, while in the library they can differ
         * while adapter updates wait for the next layout.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Lays the children out in rows along the orientation: one item a row for a list, span count items a
     * row for a grid. Children that are not items (headers, footers) take a whole row.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int layoutOrientation() {
            return VERTICAL;
        }

        int layoutSpans() {
            return 1;
        }

        public int getItemCount() {
            return mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public int getPaddingLeft() {
            return mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView.getPaddingBottom();
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasured(widthSize, heightSize);
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            Rect insets = mRecyclerView.getItemDecorInsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), MeasureSpec.EXACTLY),
                            getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                                    + insets.left + insets.right + widthUsed, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mRecyclerView.getHeight(), MeasureSpec.EXACTLY),
                            getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                                    + insets.top + insets.bottom + heightUsed, lp.height));
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = mRecyclerView.getItemDecorInsets(child);
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = mRecyclerView.getItemDecorInsets(child);
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            boolean vertical = layoutOrientation() == VERTICAL;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int[] extent = arrange(MeasureSpec.getSize(crossSpec), MeasureSpec.getMode(crossSpec), false);
            int padH = getPaddingLeft() + getPaddingRight();
            int padV = getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(
                    resolveSize((vertical ? extent[1] : extent[0]) + padH, widthSpec),
                    resolveSize((vertical ? extent[0] : extent[1]) + padV, heightSpec));
        }

        /** Measures (and, with apply, places) the children; returns {length along the rows, width across}. */
        int[] arrange(int crossSize, int crossMode, boolean apply) {
            RecyclerView rv = mRecyclerView;
            boolean vertical = layoutOrientation() == VERTICAL;
            int spans = layoutSpans();
            int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
            int crossAvail = Math.max(0, crossSize - crossPadding);
            int cell = crossAvail / spans;
            int main = 0;
            int rowMain = 0;
            int maxCross = 0;
            int column = 0;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                boolean wholeRow = rv.getChildViewHolder(child) == null;
                if (wholeRow && column > 0) {
                    main += rowMain;
                    rowMain = 0;
                    column = 0;
                }
                Rect in = rv.getItemDecorInsets(child);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int size = wholeRow || spans == 1 ? crossAvail : cell;
                int mode = wholeRow || spans == 1 ? crossMode : MeasureSpec.EXACTLY;
                int spanSpec = MeasureSpec.makeMeasureSpec(size, mode);
                int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int usedH = in.left + in.right + lp.leftMargin + lp.rightMargin;
                int usedV = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                child.measure(getChildMeasureSpec(vertical ? spanSpec : freeSpec, usedH, lp.width),
                        getChildMeasureSpec(vertical ? freeSpec : spanSpec, usedV, lp.height));
                int childMain = vertical ? child.getMeasuredHeight() + usedV : child.getMeasuredWidth() + usedH;
                int childCross = vertical ? child.getMeasuredWidth() + usedH : child.getMeasuredHeight() + usedV;
                int crossStart = wholeRow ? 0 : column * cell;
                if (apply) {
                    int x = vertical ? getPaddingLeft() + crossStart : getPaddingLeft() + main;
                    int y = vertical ? getPaddingTop() + main : getPaddingTop() + crossStart;
                    x += in.left + lp.leftMargin;
                    y += in.top + lp.topMargin;
                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                }
                rowMain = Math.max(rowMain, childMain);
                maxCross = Math.max(maxCross, crossStart + childCross);
                column++;
                if (wholeRow || column == spans) {
                    main += rowMain;
                    rowMain = 0;
                    column = 0;
                }
            }
            return new int[]{main + rowMain, spans > 1 ? Math.max(maxCross, crossAvail) : maxCross};
        }
    }
}
