/*
 * Same inputs as PostForgetPwd, namely mobile, password and yanzheng set by the caller; Gson
 * parses the reply into msg alone, which stays null when that key is absent.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 凭验证码注册，msg为000时成功
 */
@HttpInlet("postRegister")
public class PostRegister extends HttpPost<PostRegister.Info> {
    public String mobile;
    public String password;
    public String yanzheng;

    public PostRegister(MyCallback<Info> callback) {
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
