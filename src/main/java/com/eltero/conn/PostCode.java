/*
 * Holds the mobile number for the code request; Gson reduces the reply to its msg string and
 * ignores any other keys.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 发送短信验证码，msg为000时成功
 */
@HttpInlet("postCode")
public class PostCode extends HttpPost<PostCode.Info> {
    public String mobile;

    public PostCode(MyCallback<Info> callback) {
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
