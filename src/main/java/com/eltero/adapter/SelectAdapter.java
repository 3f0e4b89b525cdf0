/*
 * Backs a ListView with SelectModel entries, each drawn with the platform's single-line list item
 * layout, and uses row positions as item IDs.
 */
package com.eltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltero.model.SelectModel;

import java.util.List;

/**
 * 弹窗列表：每行显示一项的名称。持有调用方的列表，调用方改动后notifyDataSetChanged即可。
 */
public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectModel> mList;

    public SelectAdapter(Context context, List<SelectModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view; a reused view just gets new text, and
            // the cast works because that platform layout's root is a TextView.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).name);
        return convertView;
    }
}
