/*
 * Shows a full-screen popup list of SelectModel choices at the bottom of a given view, and passes
 * the picked item to one registered OnItemClick callback before closing. The constructor builds
 * the list view and adapter over an internal list. changeList refills that same list, resizes the
 * list view and tells the adapter to redraw. The listener must be registered before the user taps
 * a row.
 */
package com.eltero.myUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.SelectAdapter;
import com.eltero.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

public class SelectPopup extends PopupWindow {
    /**
     * Items are copied into this list, which is the list given to the adapter; changeList clears
     * and refills it rather than replacing it.
     */
    private List<SelectModel> list = new ArrayList<SelectModel>();
    private Context mcontext;
    private View rootView;
    private ListView mList;
    private SelectAdapter mAdapter;
    private OnItemClick onItemClick;

    public SelectPopup(final Context context, List<SelectModel> title) {
        super(context);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.list.addAll(title);
        mcontext = context;
        //设置弹出窗体可点击
        this.setFocusable(true);
        rootView = LayoutInflater.from(mcontext).inflate(R.layout.pop_sort_list, null);
        mList = (ListView) rootView.findViewById(R.id.list_pop_sort);
        mAdapter = new SelectAdapter(mcontext, this.list);
        // Sizes the list from the starting item count before the content view is set.
        setHeight();
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the internal list, which backs the adapter's rows; the popup
                // closes only after the callback returns.
                onItemClick.onItemClick(list.get(position));
                SelectPopup.this.dismiss();
            }
        });
        // Touches that the list does not consume reach the root layout and close the popup;
        // returning false leaves the event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    SelectPopup.this.dismiss();
                }
                return false;
            }
        });
        this.setContentView(rootView);
    }

    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void changeList(List<SelectModel> title) {
        this.list.clear();
        this.list.addAll(title);
        setHeight();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Five or more items cap the list at a fixed 500; fewer give 100 per item, e.g. 3 items give
     * 300 and an empty list 0. The width argument is always 720.
     */
    private void setHeight() {
        if (list.size() >= 5) {
            MainApplication.ScaleScreenHelper
                    .loadViewWidthHeight(this.mList, 720, 500);
        } else {
            MainApplication.ScaleScreenHelper
                    .loadViewWidthHeight(this.mList, 720, 100*list.size());
        }
    }

    public void setOnItemClickListener(OnItemClick itemClick) {
        onItemClick = itemClick;
    }

    public interface OnItemClick {
        public void onItemClick(SelectModel temp);
    }
}
