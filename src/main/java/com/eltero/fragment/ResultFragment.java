/*
 * Shows the fetched ticket types in a recycler whose screen and row layouts come from a saved
 * style number. A saved flag decides between the full list and a filtered subset. onCreateView
 * reads both preferences, picks the layout pair, inflates and hands the view to initView. initView
 * builds the adapter with the chosen row layout and starts the fetch, whose callback fills the
 * adapter.
 */
package com.eltero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.TicketTypeNewAdapter;
import com.eltero.conn.GetAllType;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;
import com.eltero.myUtils.UtilToast;
import com.zhouyou.recyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends Fragment {
    private XRecyclerView rv_ticket;
    private TicketTypeNewAdapter adapter;
    private List<TicketType> allTypeList = new ArrayList<>();
    private List<TicketType> showTypeList = new ArrayList<>();
    /**
     * Saved style number, read in onCreateView only to pick layout_id and item_id.
     */
    private int style_type = 1;
    /**
     * Set in onCreateView before the fetch starts, so the callback sees the current setting.
     */
    private Boolean show_all = false;
    /**
     * Screen and row layouts; these defaults match style 2 and are overwritten on every
     * onCreateView.
     */
    private int layout_id = R.layout.fragment_oldresult1;
    private int item_id = R.layout.item_ticket_type;
    private GetAllType getAllType = new GetAllType(new MyCallback<GetAllType.Info>() {
        @Override
        public void onSuccess(GetAllType.Info info) {
            allTypeList.clear();
            allTypeList.addAll(info.mList);
            // Same rule as the middle tab of Result3Fragment: area contains "全国" and notes is not
            // "不定期开奖"; area and notes must be non-null.
            showTypeList.clear();
            for (TicketType ticketType : allTypeList) {
                if (ticketType.area.contains("全国")) {
                    if (!ticketType.notes.equals("不定期开奖")) {
                        showTypeList.add(ticketType);
                    }
                }
            }
            // Example: with show_all true a type marked "不定期开奖" is listed; with it false that type
            // is left out.
            if (show_all) {
                adapter.setListAll(allTypeList);
            } else {
                adapter.setListAll(showTypeList);
            }
        }

        @Override
        public void onFail(String str) {
            // Shows the failure message as a toast; the adapter keeps whatever it held before.
            UtilToast.show(getContext(),str);
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both preferences are read on every view creation, so a change takes effect the next time
        // the view is built.
        show_all = MainApplication.Preferences.readShowAllTicket();
        style_type = MainApplication.Preferences.readResultStyle();
        // Style 2 takes oldresult1 and item_ticket_type, the field defaults. Any value not listed
        // falls back to the fragment_result3 and item_result3 pair.
        switch (style_type) {
            // Styles 1, 3 and 6 share fragment_result3, and 4 and 5 share fragment_result4,
            // differing only in row layout; 7, 13 and 14 each have their own pair.
            case 1:
                layout_id = R.layout.fragment_result3;
                item_id = R.layout.item_ticket_type2;
                break;
            case 2:
                layout_id = R.layout.fragment_oldresult1;
                item_id = R.layout.item_ticket_type;
                break;
            case 3:
                layout_id = R.layout.fragment_result3;
                item_id = R.layout.item_result3;
                break;
            case 4:
                layout_id = R.layout.fragment_result4;
                item_id = R.layout.item_result4;
                break;
            case 5:
                layout_id = R.layout.fragment_result4;
                item_id = R.layout.item_result5;
                break;
            case 6:
                layout_id = R.layout.fragment_result3;
                item_id = R.layout.item_result5;
                break;
            case 7:
                layout_id = R.layout.fragment_result7;
                item_id = R.layout.item_result7;
                break;
            case 13:
                layout_id = R.layout.fragment_result13;
                item_id = R.layout.item_result13;
                break;
            case 14:
                layout_id = R.layout.fragment_result14;
                item_id = R.layout.item_result14;
                break;
            default:
                layout_id = R.layout.fragment_result3;
                item_id = R.layout.item_result3;
                // This branch inflates and returns by itself, following the same steps as the
                // shared path below.
                View view3 = inflater.inflate(layout_id, container, false);
                view3 = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view3);
                initView(view3);
                return view3;
        }
        View view = inflater.inflate(layout_id, container, false);
        view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rv_ticket = view.findViewById(R.id.rv_ticket);
        rv_ticket.setLoadingMoreEnabled(false);
        rv_ticket.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // item_id is already resolved here, which is why onCreateView runs the switch before
        // inflating. Unlike Result3Fragment, no item decoration is added.
        adapter = new TicketTypeNewAdapter(getActivity(), item_id);
        rv_ticket.setAdapter(adapter);
        rv_ticket.setLayoutManager(layoutManager);
        // Started after the adapter exists because the callback writes straight into it.
        getAllType.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 通过反射清空 mChildFragmentManager
        Field childFragmentManager = null;
        // Same reflective reset as in Result3Fragment, done after the base teardown; a missing
        // field or refused access surfaces as an unchecked exception.
        try {
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
