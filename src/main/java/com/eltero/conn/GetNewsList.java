package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.eltero.model.NewsItem;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 资讯列表
 */
@HttpInlet("getNewsList")
public class GetNewsList extends HttpPost<GetNewsList.Info> {
    public GetNewsList(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        @SerializedName("result")
        public List<NewsItem> newsList;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
