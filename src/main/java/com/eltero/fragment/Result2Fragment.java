/*
 * Fetches every TicketType through GetAllType and lists a filtered subset in an XRecyclerView
 * built on TicketTypeNewAdapter with the item_ticket_type1 row layout. The callback replaces
 * allTypeList and calls onClick(lin_2), whose branch rebuilds showTypeList and hands it to
 * setListAll. Tabs are marked by underline views rather than label colours. lin_1, lin_3 and lin_4
 * are hidden, so only the lin_2 filter can be reached.
 */
package com.eltero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.TicketTypeNewAdapter;
import com.eltero.conn.GetAllType;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;
import com.eltero.recycler.LinearItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class Result2Fragment extends Fragment implements View.OnClickListener {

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

    private View underline_1;
    private View underline_2;
    private View underline_3;
    private View underline_4;
    private XRecyclerView rv_ticket;
    private TicketTypeNewAdapter adapter;
    /**
     * Holds every entry from the last successful fetch; filters read it but never change it.
     */
    private List<TicketType> allTypeList = new ArrayList<>();
    /**
     * Cleared and refilled in place, so the same object is passed to setListAll each time.
     */
    private List<TicketType> showTypeList = new ArrayList<>();
    /**
     * Created before any view exists; execute runs last in initView because onSuccess calls
     * onClick, which touches the underline views and adapter.
     */
    private GetAllType getAllType = new GetAllType(new MyCallback<GetAllType.Info>() {
        @Override
        public void onSuccess(final GetAllType.Info info) {
            // Clearing first makes a repeated fetch replace the list rather than append.
            allTypeList.clear();
            allTypeList.addAll(info.mList);
            // Selects the lin_2 filter as if the tab had been tapped.
            onClick(lin_2);
        }

        // A failure leaves allTypeList and the list on screen unchanged.
        @Override
        public void onFail(String msg) {

        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup ll_root = (ViewGroup) inflater.inflate(R.layout.fragment_oldresult2, container, false);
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
        // lin_2 is not hidden here; tapping it reruns the same filter on the current allTypeList.
        lin_3.setVisibility(View.GONE);
        lin_4.setVisibility(View.GONE);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        underline_1 = (View) view.findViewById(R.id.view_underline_1);
        underline_2 = (View) view.findViewById(R.id.view_underline_2);
        underline_3 = (View) view.findViewById(R.id.view_underline_3);
        underline_4 = (View) view.findViewById(R.id.view_underline_4);
        rv_ticket = (XRecyclerView) view.findViewById(R.id.rv_ticket);
        // With pull-to-refresh and load-more off, the rows change only through setListAll in
        // onClick.
        rv_ticket.setLoadingMoreEnabled(false);
        rv_ticket.setPullRefreshEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TicketTypeNewAdapter(getActivity(), R.layout.item_ticket_type1);
        rv_ticket.setAdapter(adapter);
        rv_ticket.setLayoutManager( manager);

        rv_ticket.addItemDecoration(new LinearItemDecoration());
        // Started last so every field the callback reaches is already set.
        getAllType.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_1: {
                // The chosen tab's underline is VISIBLE and the rest INVISIBLE, which keeps their
                // space so the tab row does not shift.
                underline_1.setVisibility(View.VISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // Exact matches: hots must be the string "true" and issuer anything but "境外";
                    // hots "True" drops the entry. hots must be non-null, and issuer too whenever
                    // hots is "true", or equals throws.
                    if (ticketType.hots.equals("true") && !ticketType.issuer.equals("境外")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setListAll(showTypeList);
                break;
            }
            case R.id.lin_2: {
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.VISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // area is a substring test and notes an exact one: area "全国" with notes "" is
                    // kept, the same area with notes "不定期开奖" is dropped.
                    if (ticketType.area.contains("全国") && !ticketType.notes.equals("不定期开奖")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setListAll(showTypeList);
                break;
            }
            case R.id.lin_3: {
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.VISIBLE);
                underline_4.setVisibility(View.INVISIBLE);
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // Substring test; an entry whose area matches more than one branch is listed
                    // under each of those tabs.
                    if (ticketType.area.contains("境内")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setListAll(showTypeList);
                break;
            }
            case R.id.lin_4: {
                underline_1.setVisibility(View.INVISIBLE);
                underline_2.setVisibility(View.INVISIBLE);
                underline_3.setVisibility(View.INVISIBLE);
                underline_4.setVisibility(View.VISIBLE);
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    // Filters on area, whereas the lin_1 branch excludes "境外" through issuer.
                    if (ticketType.area.contains("境外")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setListAll(showTypeList);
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
            // Reflection sets the support Fragment's private child manager field to null once the
            // view is gone.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the support library in use lacks that field, view teardown ends in this unchecked
            // exception.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
