// Stand-in for the Android support library's android.support.v7.widget.StaggeredGridLayoutManager (no
// registry serves it): laid out as an even grid of span count items a row.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mSpanCount;
    private final int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    int layoutOrientation() {
        return mOrientation;
    }

    @Override
    int layoutSpans() {
        return mSpanCount;
    }
}
