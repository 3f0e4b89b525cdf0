package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 多个彩种（code以|分隔）各自的最新一期开奖
 */
@HttpInlet("getDuoZhong")
public class GetDuoZhong extends HttpPost<GetDuoZhong.Info> {
    public String code;

    public GetDuoZhong(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String code;
        public String error;
        @SerializedName("result")
        public List<TicketOpenData> mList;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
