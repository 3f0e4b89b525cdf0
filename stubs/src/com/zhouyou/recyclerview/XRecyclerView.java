// Stand-in for zhou-you's com.zhouyou.recyclerview.XRecyclerView (no registry serves it): a RecyclerView with a
// header row that refreshes when the user pulls the list down or taps it, and a footer row that loads more
// when tapped. No progress spinners are drawn, so the progress-style setters change nothing.
package com.zhouyou.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {
    private static final String REFRESH_HINT = "下拉刷新";
    private static final String REFRESHING_HINT = "正在刷新...";
    private static final String MORE_HINT = "点击加载更多";

    private final TextView mHeader;
    private final TextView mFooter;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private String mLoadingHint = "正在加载...";
    private LoadingListener mLoadingListener;
    private float mDownY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = hintRow(context, REFRESH_HINT);
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mFooter = hintRow(context, MORE_HINT);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    private static TextView hintRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setText(text);
        return row;
    }

    @Override
    protected void onItemsRebuilt() {
        if (mPullRefreshEnabled) {
            addView(mHeader, 0);
        }
        if (mLoadingMoreEnabled && getAdapter() != null && getAdapter().getItemCount() > 0) {
            addView(mFooter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && e.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private void refresh() {
        if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null) {
            mRefreshing = true;
            mHeader.setText(REFRESHING_HINT);
            mLoadingListener.onRefresh();
        }
    }

    private void loadMore() {
        // Runs only when the footer is tapped, while the library starts loading more by itself
        // when the list scrolls to its last rows.
        if (mLoadingMoreEnabled && !mLoadingMore && mLoadingListener != null) {
            mLoadingMore = true;
            mFooter.setText(mLoadingHint);
            mLoadingListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setText(REFRESH_HINT);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooter.setText(MORE_HINT);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        rebuildRows();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        rebuildRows();
    }

    private void rebuildRows() {
        removeView(mHeader);
        removeView(mFooter);
        onItemsRebuilt();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** The footer's text while more is loading; the no-more text is not shown by this stand-in. */
    public void setFootViewText(String loading, String noMore) {
        mLoadingHint = loading;
    }

    public void setArrowImageView(int resId) {
        mHeader.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
