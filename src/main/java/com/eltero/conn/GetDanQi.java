/*
 * Fetches the latest draw for the type set in code before execute; Gson maps code and error by
 * name and the "result" object onto mTicket, and any key missing from the response leaves its
 * field null.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 一个彩种的最新一期开奖
 */
@HttpInlet("getDanQi")
public class GetDanQi extends HttpPost<GetDanQi.Info> {
    public String code;

    public GetDanQi(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String code;
        public String error;
        @SerializedName("result")
        public TicketOpenData mTicket;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
