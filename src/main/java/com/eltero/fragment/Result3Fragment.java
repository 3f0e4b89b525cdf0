/*
 * Shows ticket types in a recycler, fetched each time the view is built and filtered by whichever
 * of three tab rows is selected. initView wires the tabs and the adapter and then starts the
 * fetch. The fetch callback stores the full list and calls onClick with the middle tab, so that
 * tab's filter is the first one shown. Each tap restyles the tabs, rebuilds the filtered list from
 * the stored full list and hands it to the adapter.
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

public class Result3Fragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_1, tv_2, tv_3;
    private LinearLayout lin_1, lin_2, lin_3;
    private XRecyclerView rv_ticket;
    /**
     * Full result of the last successful fetch; every tab filter reads from it, so switching tabs
     * never sends a new request.
     */
    private List<TicketType> allTypeList = new ArrayList<>();
    /**
     * Subset for the current tab, cleared and refilled on each tap; the same list object is passed
     * to the adapter every time.
     */
    private List<TicketType> showTypeList = new ArrayList<>();
    private TicketTypeNewAdapter adapter;
    /**
     * Created with the fragment, so one request object serves every view creation, each of which
     * calls execute on it from initView.
     */
    private GetAllType getAllType = new GetAllType(new MyCallback<GetAllType.Info>() {
        @Override
        public void onSuccess(GetAllType.Info info) {
            allTypeList.clear();
            allTypeList.addAll(info.mList);
            // Selects the middle tab as the default view of the data. Example: a type whose area
            // contains "全国" and whose notes are anything but "不定期开奖" appears as soon as the fetch
            // returns.
            onClick(lin_2);
        }

        @Override
        public void onFail(String str) {

        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_oldresult3, container, false);
        // loadView takes a ViewGroup, so the layout's root must be one; the view it returns
        // replaces the inflated one.
        view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("更多开奖结果");
        lin_1 = view.findViewById(R.id.lin_1);
        lin_1.setOnClickListener(this);
        lin_2 = view.findViewById(R.id.lin_2);
        lin_2.setOnClickListener(this);
        lin_3 = view.findViewById(R.id.lin_3);
        lin_3.setOnClickListener(this);

        // Only the middle tab stays visible; the other two keep their listeners but get no touches
        // while gone.
        lin_1.setVisibility(View.GONE);
        lin_3.setVisibility(View.GONE);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        rv_ticket = view.findViewById(R.id.rv_ticket);
        // Pull-to-refresh and load-more are both off, so the list changes only through the fetch
        // and tab selection.
        rv_ticket.setLoadingMoreEnabled(false);
        rv_ticket.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TicketTypeNewAdapter(getActivity(), R.layout.item_ticket_type2);
        rv_ticket.setAdapter(adapter);
        rv_ticket.setLayoutManager(layoutManager);
        rv_ticket.addItemDecoration(new LinearItemDecoration());
        // Started last because the callback pushes data into the adapter and restyles the tab
        // views, so all of them must already exist.
        getAllType.execute();
    }

    @Override
    public void onClick(View view) {
        // Each case gives the chosen tab a white background with title_color text and the other
        // two bordered drawables with white text, then rebuilds showTypeList. A view with any
        // other ID matches no case and changes nothing.
        switch ((view.getId())) {
            case R.id.lin_1:
                lin_1.setBackgroundColor(getResources().getColor(R.color.white));
                lin_2.setBackground(getResources().getDrawable(R.drawable.bian_l_t_r_b_ffffff_titlecolor_2px));
                lin_3.setBackground(getResources().getDrawable(R.drawable.bian_t_r_b_ffffff_titlecolor_2px));

                tv_1.setTextColor(getResources().getColor(R.color.title_color));
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_3.setTextColor(getResources().getColor(R.color.white));

                // Keeps types whose hots is exactly "true" and whose issuer is not "境外"; both
                // fields must be non-null or the loop throws.
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    if (ticketType.hots.equals("true")) {
                        if (!ticketType.issuer.equals("境外")) {
                            showTypeList.add(ticketType);
                        }
                    }
                }
                adapter.setListAll(showTypeList);
                break;
            case R.id.lin_2:
                lin_1.setBackground(getResources().getDrawable(R.drawable.bian_l_t_b_ffffff_titlecolor_2px));
                lin_2.setBackgroundColor(getResources().getColor(R.color.white));
                lin_3.setBackground(getResources().getDrawable(R.drawable.bian_t_r_b_ffffff_titlecolor_2px));

                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_2.setTextColor(getResources().getColor(R.color.title_color));
                tv_3.setTextColor(getResources().getColor(R.color.white));

                // Keeps types whose area contains "全国" unless notes equals "不定期开奖"; area and notes
                // must be non-null. Example: area "全国" with notes "不定期开奖" is dropped, and the same
                // area with any other notes is kept.
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    if (ticketType.area.contains("全国")) {
                        if (!ticketType.notes.equals("不定期开奖")) {
                            showTypeList.add(ticketType);
                        }
                    }
                }
                adapter.setListAll(showTypeList);
                break;
            case R.id.lin_3:
                lin_1.setBackground(getResources().getDrawable(R.drawable.bian_l_t_b_ffffff_titlecolor_2px));
                lin_2.setBackground(getResources().getDrawable(R.drawable.bian_l_t_r_b_ffffff_titlecolor_2px));
                lin_3.setBackgroundColor(getResources().getColor(R.color.white));

                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_3.setTextColor(getResources().getColor(R.color.title_color));

                // Keeps every type whose area contains "境内", with no check on notes, so a type can
                // match both this tab and the middle one.
                showTypeList.clear();
                for (TicketType ticketType : allTypeList) {
                    if (ticketType.area.contains("境内")) {
                        showTypeList.add(ticketType);
                    }
                }
                adapter.setListAll(showTypeList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 通过反射清空 mChildFragmentManager
        Field childFragmentManager = null;
        // Runs after super.onDestroyView, so the base teardown still uses the child manager. If
        // Fragment has no such field or access is refused, the checked exception is rethrown
        // unchecked and the teardown fails.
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
