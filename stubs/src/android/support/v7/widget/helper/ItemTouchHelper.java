// Stand-in for the Android support library's android.support.v7.widget.helper.ItemTouchHelper (no registry
// serves it): a long press on a row starts a drag; moving it over another row asks the callback to move it there.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mPressed;
    private RecyclerView.ViewHolder mDragged;
    private final Runnable mStartDrag = new Runnable() {
        @Override
        public void run() {
            mDragged = mPressed;
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return handle(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                handle(e);
            }
        });
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRecyclerView.removeCallbacks(mStartDrag);
                mPressed = holderUnder(e);
                if (mPressed != null) {
                    // A long press on any row always starts a drag here, while the library first
                    // asks the callback for movement flags and whether long-press drag is enabled.
                    mRecyclerView.postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                RecyclerView.ViewHolder target = holderUnder(e);
                if (mDragged != null && target != null
                        && target.getAdapterPosition() != mDragged.getAdapterPosition()) {
                    int to = target.getAdapterPosition();
                    // The result of onMove is ignored, while the library calls onMoved only when
                    // it returns true.
                    mCallback.onMove(mRecyclerView, mDragged, target);
                    mDragged = mRecyclerView.findViewHolderForAdapterPosition(to);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecyclerView.removeCallbacks(mStartDrag);
                mPressed = null;
                mDragged = null;
                break;
        }
        return mDragged != null;
    }

    private RecyclerView.ViewHolder holderUnder(MotionEvent e) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : mRecyclerView.getChildViewHolder(child);
    }

    public abstract static class Callback {
        /** Moves the dragged row to the target's place. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);
    }
}
