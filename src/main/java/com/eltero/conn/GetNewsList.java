/*
 * Has no input fields and returns the same shape as GetHome; Gson fills the inherited newsList
 * from "result", so code that reads GetHome.Info also accepts this result.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 资讯列表
 */
@HttpInlet("getNewsList")
public class GetNewsList extends HttpPost<GetNewsList.Info> {
    public GetNewsList(MyCallback<Info> callback) {
        super(callback);
    }

    /** 与GetHome相同的结果 */
    public static class Info extends GetHome.Info {
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
