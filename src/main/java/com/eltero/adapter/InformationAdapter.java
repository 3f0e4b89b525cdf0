/*
 * Supplies TicketOpenData rows to an AdapterView through BaseAdapter, each row showing the time,
 * the issue number as 第…期, and openCode split at "+" into a main part and an optional extra part.
 * getView reuses recycled row views through a ViewHolder stored as the view's tag. The list passed
 * to the constructor is kept by reference, so its size and contents are read directly on every
 * call.
 */
package com.eltero.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.TicketOpenData;

import java.util.List;

public class InformationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private View titleView;

    private List<TicketOpenData> list;

    public InformationAdapter(Context context, List<TicketOpenData> inList) {
        super();
        this.context = context;
        // context must be an Activity; any other Context throws ClassCastException here.
        layoutInflater = ((Activity) context).getLayoutInflater();
        list = inList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated and its five TextViews cached in a holder on the tag; a recycled
        // view gets its holder back from the tag.
        if (convertView == null) {
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) layoutInflater.inflate(R.layout.item_home_rtinfo, null));
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_item_home_rtinfo_time);
            holder.message = (TextView) convertView.findViewById(R.id.tv_item_home_rtinfo_message);
            holder.num_1 = (TextView) convertView.findViewById(R.id.tv_item_home_rtinfo_1);
            holder.num_2 = (TextView) convertView.findViewById(R.id.tv_item_home_rtinfo_2);
            holder.plus = (TextView) convertView.findViewById(R.id.tv_item_home_rtinfo_plus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row but the last is painted white; the last row keeps whatever background its view
        // already carries.
        if (position < list.size() - 1)
            convertView.setBackgroundColor(Color.WHITE);

        holder.time.setText((list.get(position).time));

        holder.message.setText("第" + list.get(position).expect + "期");

        // The "+" is escaped because split takes a regex; "01 02+03" gives ["01 02", "03"], while
        // "05+" gives ["05"] because trailing empty strings are dropped.
        String[] code = list.get(position).openCode.split("\\+");
        // With no second part, num_2 and plus become INVISIBLE and keep their space; only the
        // first two parts are ever shown.
        if (code.length == 1) {
            holder.num_1.setText(code[0]);
            holder.num_2.setVisibility(View.INVISIBLE);
            holder.plus.setVisibility(View.INVISIBLE);
        } else {
            holder.num_1.setText(code[0]);
            holder.num_2.setText(code[1]);
            holder.num_2.setVisibility(View.VISIBLE);
            holder.plus.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView time, message, num_1, num_2, plus;
    }
}
