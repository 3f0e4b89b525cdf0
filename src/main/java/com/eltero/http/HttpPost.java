/*
 * Base for asynchronous GET requests whose parameters are the fields of a subclass. execute takes
 * the request name from the HttpInlet annotation, turns the concrete class's declared fields into
 * query entries and enqueues the call with Retrofit. handleResponse parses the body as JSON and
 * passes it to the overridable parser. Its result, or a failure message, goes to the callback
 * given in the constructor.
 */
package com.eltero.http;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpPost<T> {

    private String http_response = "";
    private JSONObject jsonObject = null;
    private MyCallback<T> callback;
    private String class_name;
    private String mUrl;
    private Field[] fields;


    public HttpPost(MyCallback<T> callback) {
        this.callback = callback;
    }

    public void execute() {

        // The concrete class, or a superclass since HttpInlet is inherited, must carry the
        // annotation, or getAnnotation returns null and this line throws.
        String function_name = this.getClass().getAnnotation(HttpInlet.class).value();
        // Covers only the concrete class's own fields, static ones included, so HttpPost's private
        // fields are not sent.
        fields = this.getClass().getDeclaredFields();   //获得对象属性数组集合
        String par = "";
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            Object o = null;
            try {
                o = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            par += field.getName() + "=" + (o instanceof String ? o : String.valueOf(o)) + "&";
            // Every value is sent as a string: an int field holding 2 gives "2", and a null field
            // or a failed read gives "null".
            map.put(field.getName(),(o instanceof String ? "" + o : String.valueOf(o)));
        }

        mUrl = "http://route.showapi.com/" + function_name + "?" + par;
        // Used only to tag the log line in handleResponse.
        class_name = this.getClass().toString();

        //创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .build();
        //创建网络请求接口实例
        GetRequest_Interface request_interface = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call = request_interface.getCall(function_name + "?", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail("连接失败");
            }
        });
    }

    protected void handleResponse(Response<ResponseBody> response) {
        // Set before onSuccess so that a throw from the callback is not reported again through
        // onFail.
        boolean parsed = false;
        try {
            // A null response calls neither callback.
            if (response != null) {
                // A null body, for example on an HTTP error status, throws here and ends in
                // onFail through the catch, as parsing errors do.
                http_response = response.body().string();
                jsonObject = new JSONObject(http_response);
                Log.e("HTTPResponse:", class_name + "->" + http_response);
                T info = parser(jsonObject);
                parsed = true;
                // Exceptions thrown by the callback are swallowed.
                callback.onSuccess(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!parsed) {
                callback.onFail("数据异常");
            }
        }
    }

    /**
     * Returns null unless a subclass overrides it to build T; anything it throws ends in onFail.
     */
    protected T parser(JSONObject jsonobj) throws Exception {
        return null;
    }

}
