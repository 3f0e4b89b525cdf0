// Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager (no registry
// serves it): one item a row, vertical or horizontal.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * No orientation check here. The real class throws on other values.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    int layoutOrientation() {
        return mOrientation;
    }
}
