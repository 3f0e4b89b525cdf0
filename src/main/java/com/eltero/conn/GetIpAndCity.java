/*
 * Request with no input fields; Gson reads the top-level city and country strings from the
 * response into Info and leaves either one null when its key is absent.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 请求方地址所在的城市和国家
 */
@HttpInlet("getIpAndCity")
public class GetIpAndCity extends HttpPost<GetIpAndCity.Info> {
    public GetIpAndCity(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String city;
        public String country;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
