/*
 * Fetches every TicketType through GetAllType each time the view is built and shows a filtered
 * subset in a RecyclerView, opening TicketDetailActivity for a tapped row. The callback fills
 * allTypeList and calls onClick(lin_2) itself, so that filter is what appears after loading. Each
 * onClick branch recolours the tab labels, rebuilds showTypeList from allTypeList and passes it to
 * the adapter, and item clicks index into that same list. All four tabs are set GONE in initView,
 * leaving the call in onSuccess as the only way a filter is chosen.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.TicketDetailActivity;
import com.eltero.adapter.TicketTypeAdapter;
import com.eltero.conn.GetAllType;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;
import com.eltero.recycler.LinearItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class Result1Fragment extends Fragment implements View.OnClickListener {

    /**
     * 填写标题
     */
    private TextView tv_title;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private LinearLayout lin_1;
    private LinearLayout lin_2;
    private LinearLayout lin_3;
    private LinearLayout lin_4;
    private RecyclerView rv_ticket;
    private TicketTypeAdapter adapter;
    /**
     * Holds every entry from the last successful fetch; the tab filters read it but never change
     * it.
     */
    private List<TicketType> allTypeList = new ArrayList<>();
    /**
     * Cleared and refilled in place, so the object handed to the adapter and read by the item
     * click stays the same.
     */
    private List<TicketType> showTypeList = new ArrayList<>();
    /**
     * Built with the fragment, before any view exists; execute runs at the end of initView because
     * onSuccess goes straight into onClick, which needs the tabs, labels and adapter.
     */
    private GetAllType getAllType = new GetAllType(new MyCallback<GetAllType.Info>() {
        @Override
        public void onSuccess(final GetAllType.Info info) {
            // Clearing first makes a repeated fetch replace the list instead of appending to it.
            allTypeList.clear();
            allTypeList.addAll(info.mList);
            // Runs the lin_2 branch as if tapped, although the tab itself is GONE.
            onClick(lin_2);
        }

        // A failure leaves allTypeList and the adapter as they were.
        @Override
        public void onFail(String msg) {

        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup ll_root = (ViewGroup) inflater.inflate(R.layout.fragment_oldresult1, container, false);
        final View view = MainApplication.ScaleScreenHelper.loadView(ll_root);
        initView(view);

        return view;
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("更多开奖结果");
        lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        lin_1.setOnClickListener(this);
        lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
        lin_2.setOnClickListener(this);
        lin_3 = (LinearLayout) view.findViewById(R.id.lin_3);
        lin_3.setOnClickListener(this);
        lin_4 = (LinearLayout) view.findViewById(R.id.lin_4);
        lin_4.setOnClickListener(this);
        lin_1.setVisibility(View.GONE);
        lin_2.setVisibility(View.GONE);
        lin_3.setVisibility(View.GONE);
        lin_4.setVisibility(View.GONE);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        rv_ticket = (RecyclerView) view.findViewById(R.id.rv_ticket);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter = new TicketTypeAdapter(getActivity());
        adapter.setOnItemClickLitener(new TicketTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes showTypeList, the list last passed to setDate; code travels as
                // "type" and descr as "name".
                startActivity(new Intent(getActivity(), TicketDetailActivity.class)
                        .putExtra("type", showTypeList.get(position).code)
                        .putExtra("name", showTypeList.get(position).descr));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_ticket.setAdapter(adapter);
        rv_ticket.setLayoutManager(manager);

        rv_ticket.addItemDecoration(new LinearItemDecoration());
        getAllType.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_1: {
                // The chosen tab's label turns #2488ff and the other three #505050.
                tv_1.setTextColor(Color.parseColor("#2488ff"));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(Color.parseColor("#505050"));
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // Exact matches: hots must be the string "true", so "True" drops the entry,
                    // and issuer "境外" drops it too. hots must be non-null, and issuer as well
                    // whenever hots is "true", or equals throws.
                    if (ticketType.hots.equals("true") && !ticketType.issuer.equals("境外")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setDate(showTypeList);
                break;
            }
            case R.id.lin_2: {
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(Color.parseColor("#2488ff"));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(Color.parseColor("#505050"));
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // area is a substring test and notes an exact one: area "全国" with notes "" is
                    // kept, the same area with notes "不定期开奖" is dropped.
                    if (ticketType.area.contains("全国") && !ticketType.notes.equals("不定期开奖")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setDate(showTypeList);
                break;
            }
            case R.id.lin_3: {
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(Color.parseColor("#2488ff"));
                tv_4.setTextColor(Color.parseColor("#505050"));
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // Substring test; an entry whose area text matches several branches appears
                    // under each of those tabs.
                    if (ticketType.area.contains("境内")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setDate(showTypeList);
                break;
            }
            case R.id.lin_4: {
                tv_1.setTextColor(Color.parseColor("#505050"));
                tv_2.setTextColor(Color.parseColor("#505050"));
                tv_3.setTextColor(Color.parseColor("#505050"));
                tv_4.setTextColor(Color.parseColor("#2488ff"));
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // This tab filters on area, while the lin_1 branch excludes "境外" by issuer.
                    if (ticketType.area.contains("境外")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setDate(showTypeList);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Reflection sets the support Fragment's private child manager field to null after the
            // view is torn down.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field is absent from the support library in use, view teardown ends in this
            // unchecked exception.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
