/*
 * Carries packageName and versionCode set by the caller and receives the app's switch settings;
 * every Info field is a String, so times and flags such as isOpen arrive as raw text for the
 * caller to interpret, and absent keys stay null.
 */
package com.eltero.conn;

import com.eltero.http.HttpInlet;
import com.eltero.http.HttpPost;
import com.eltero.http.MyCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 应用的开关设置，msg为000时有效
 */
@HttpInlet("getSettingState")
public class GetSettingState extends HttpPost<GetSettingState.Info> {
    public String packageName;
    public String versionCode;

    public GetSettingState(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String msg;
        public String startTime;
        public String endTime;
        public String isOpen;
        public String isPB;
        public String isInChina;
        public String PBLocation;
    }

    @Override
    protected Info parser(JSONObject jsonobj) throws Exception {
        return new Gson().fromJson(jsonobj.toString(), Info.class);
    }
}
