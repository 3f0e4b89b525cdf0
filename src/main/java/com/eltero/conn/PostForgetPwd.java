/*
 * Holds mobile, password and yanzheng for the caller to fill before execute; Gson keeps only msg
 * from the reply and leaves it null if the key is missing.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 凭验证码重设密码，msg为000时成功
 */
@HttpInlet("postForgetPwd")
public class PostForgetPwd extends HttpPost<PostForgetPwd.Info> {
    public String mobile;
    public String password;
    public String yanzheng;

    public PostForgetPwd(MyCallback<Info> callback) {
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
