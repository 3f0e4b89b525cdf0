/*
 * Holds the feedback text in content, which SuggestionActivity sets just before each execute; the
 * reply is parsed into msg only, and that activity compares it with "000".
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 提交意见反馈，msg为000时成功
 */
@HttpInlet("postSuggestion")
public class PostSuggestion extends HttpPost<PostSuggestion.Info> {
    public String content;

    public PostSuggestion(MyCallback<Info> callback) {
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
