/*
 * Binds NumItem entries to number balls in the helper adapter. Each row shows num on a red round
 * background for type "0" and a blue one for any other type, and a line is logged when the adapter
 * holds no data. The view type is used as the layout id when a row is inflated.
 */
package com.eltero.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.model.NumItem;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class TicketBallAdapter extends HelperRecyclerViewAdapter<NumItem> {
    private SparseArray<View> mConvertViews = new SparseArray<>();

    public TicketBallAdapter(Context context, int... delegates) {
        super(context, delegates);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, final NumItem item) {
        // The text and colour come from getData(position), not from the item parameter.
        NumItem newsItem = getData(position);
        TextView tv=(TextView) holder.getView(R.id.tv_ticket_num);
        tv.setText(newsItem.num);
        // type must not be null, since equals is called on it; any value other than "0", including
        // an empty string, gets blue.
        if(newsItem.type.equals("0")){
            tv.setBackgroundResource(R.drawable.round_main_red_45dip);
        }else{
            tv.setBackgroundResource(R.drawable.round_main_blue_45dip);

        }
        boolean isEmpty = isEmpty();
        if (isEmpty) {
            Log.e("List", "列表为空");
        }
    }
    @Override
    protected void setListener(final HelperRecyclerViewHolder holder, int viewType, final NumItem item) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    // 通过 ScaleScreenHelper 加载布局，使 view 按屏幕自适应
    @Override
    protected View inflateItemView(int viewType, ViewGroup parent) {
        View convertView = mConvertViews.get(viewType);
        if (convertView == null) {
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) mLInflater.inflate(viewType, parent, false));
        }
        return convertView;
    }
}
