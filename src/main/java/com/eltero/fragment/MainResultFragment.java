/*
 * Shows lottery draw results in a list and lets the user switch which lottery is shown. The three
 * group rows each load their own option list into one shared SelectPopup and show it at the tapped
 * row. Picking an option stores its code in type and runs the GetDuoQi request again. That request
 * is one object held for the fragment's life: initData writes its code and then executes it. Its
 * callback replaces mList, hands it to the adapter and copies the first result's name into the
 * header.
 */
package com.eltero.fragment;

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
import android.widget.Toast;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.TicketAdapter;
import com.eltero.conn.GetDuoQi;
import com.eltero.http.MyCallback;
import com.eltero.model.SelectModel;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.SelectPopup;

import java.util.ArrayList;
import java.util.List;

public class MainResultFragment extends Fragment implements View.OnClickListener{
    private int flag=0;
    private List<SelectModel> mFCLists=new ArrayList<>();
    private List<SelectModel> mTCLists=new ArrayList<>();
    private List<SelectModel> mSSCLists=new ArrayList<>();
    private SelectPopup mPop;
    private LinearLayout lin_tc,lin_fc,lin_ssc;
    private TextView tv_title,name;
    private String type="bj排列5";
    private int num=50;

    private List<TicketOpenData> mList=new ArrayList<>();
    private TicketAdapter adapter;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_result, container, false);
        view= MainApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView(view);
        initData();
        return view;
    }

    private void initView(View s) {
        tv_title=(TextView)s.findViewById(R.id.tv_title);
        tv_title.setText("开奖结果");
        name=(TextView)s.findViewById(R.id.tv_type_now);
        lin_tc=(LinearLayout)s.findViewById(R.id.lin_tc);
        lin_tc.setOnClickListener(this);
        lin_fc=(LinearLayout)s.findViewById(R.id.lin_fc);
        lin_fc.setOnClickListener(this);
        lin_ssc=(LinearLayout)s.findViewById(R.id.lin_ssc);
        lin_ssc.setOnClickListener(this);
        mTCLists.add(new SelectModel("超级大乐透","dlt"));
        mTCLists.add(new SelectModel("七星彩","qxc"));
        mTCLists.add(new SelectModel("排列3","pl3"));
        mTCLists.add(new SelectModel("排列5","pl5"));
        mFCLists.add(new SelectModel("双色球","ssq"));
        mFCLists.add(new SelectModel("福彩3D","fc3d"));
        mFCLists.add(new SelectModel("七乐彩","qlc"));
        mSSCLists.add(new SelectModel("天津时时彩","tjssc"));
        // The popup starts on the first group's list, and onClick swaps in the right list before
        // each show.
        mPop=new SelectPopup(getActivity(),mTCLists);
        mPop.setOnItemClickListener(new SelectPopup.OnItemClick() {
            @Override
            public void onItemClick(SelectModel temp) {
                // The option's code becomes the request code, for example "ssq" for the option
                // built just above; the label text is not sent.
                type=temp.code;
                initData();
            }
        });
        recyclerView=(RecyclerView)s.findViewById(R.id.list_result);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter=new TicketAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);



    }

    private     void    initData(){
        // The code must be set before execute, so each request carries whatever type was last
        // chosen.
        getDuoQi.code=type;
        getDuoQi.execute();
    }

    /**
     * Built when the fragment object is created, but its callback uses adapter and name, so
     * results are only handled after initView has run.
     */
    private GetDuoQi getDuoQi=new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            // Only code "0" counts as success; any other code shows info.error in a short toast
            // and leaves the list unchanged.
            if (info.code.equals("0")){
                mList.clear();
                mList.addAll(info.mList);
                // The adapter gets the fragment's own mList, which is cleared and refilled on each
                // success.
                adapter.setDate(mList);
                // With an empty result the header keeps the previous name.
                if (mList.size()>0)
                    name.setText(mList.get(0).name);
            }else
                Toast.makeText(getActivity(),info.error,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFail(String errorData) {

        }
    });



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_tc:
                mPop.changeList(mTCLists);
                break;
            case R.id.lin_fc:
                mPop.changeList(mFCLists);
                break;
            case R.id.lin_ssc:
                mPop.changeList(mSSCLists);
                break;
        }
        // The popup is shown only after changeList, so it lists the group of the row that was
        // tapped.
        mPop.show(v);
    }

}
