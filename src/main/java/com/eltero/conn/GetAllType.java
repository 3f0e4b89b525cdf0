/*
 * Request for the full list of lottery types, with no input fields of its own; parser turns the
 * response JSON back into text and lets Gson fill Info, where the "result" key becomes mList.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 全部彩种
 */
@HttpInlet("getAllType")
public class GetAllType extends HttpPost<GetAllType.Info> {
    public GetAllType(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String code;
        @SerializedName("result")
        public List<TicketType> mList;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
