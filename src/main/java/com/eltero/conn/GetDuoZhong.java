/*
 * Takes several type codes in one code string; Info is an empty subclass, and because Gson also
 * fills inherited fields, parser returns GetDuoQi's fields under this request's own type.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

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

    /** 与GetDuoQi相同的结果 */
    public static class Info extends GetDuoQi.Info {
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
