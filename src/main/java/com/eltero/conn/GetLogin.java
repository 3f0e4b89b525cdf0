/*
 * Holds phone and password for the caller to set before execute; Gson reads only msg from the
 * reply, ignores every other key and leaves msg null if it is absent.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 登录，msg为000时成功
 */
@HttpInlet("getLogin")
public class GetLogin extends HttpPost<GetLogin.Info> {
    public String phone;
    public String password;

    public GetLogin(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String msg;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
