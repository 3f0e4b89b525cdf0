// Stand-in for the Android support library's android.support.v7.widget.GridLayoutManager (no registry serves
// it): span count items a row. Reversed layouts are not supported; the flag is accepted and left unused.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    /**
     * No check here; the library throws for spanCount below 1.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this(context, spanCount);
        setOrientation(orientation);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int layoutSpans() {
        return mSpanCount;
    }
}
