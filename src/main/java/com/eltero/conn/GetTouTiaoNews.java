/*
 * Takes keyword and offset as strings set by the caller; Gson maps the response's "data" array
 * onto list and keeps has_more as the raw string received, so paging decisions must read it as
 * text, not as a boolean.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.eltero.model.TouTiaoMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 按关键词分页（每页10条）的头条新闻
 */
@HttpInlet("getTouTiaoNews")
public class GetTouTiaoNews extends HttpPost<GetTouTiaoNews.Info> {
    public String keyword;
    public String offset;

    public GetTouTiaoNews(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String msg;
        public String has_more;
        @SerializedName("data")
        public List<TouTiaoMessage> list;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
