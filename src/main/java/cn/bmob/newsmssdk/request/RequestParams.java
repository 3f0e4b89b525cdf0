/*
 * Builds everything one request needs from a method, action, URL and data map: the final URL, the
 * headers, an extended params object and the encrypted body. The data map must hold a JSONObject
 * under "params"; that object is filled in place with signing and client fields before it is
 * encrypted.
 */
package cn.bmob.newsmssdk.request;

import android.content.Context;
import android.os.Build;

import cn.bmob.newsmssdk.util.BmobConfig;
import cn.bmob.newsmssdk.util.Preferences;
import cn.bmob.v3.request.BmobNative;

import java.util.Map;

import org.json.JSONObject;

/** Request请求参数封装类
 * @ClassName: RequestParams 
 * @Description: Request请求参数封装类
 */
public final class RequestParams {

    /**
     * Request请求类型
     */
    public final int         method;
    /**
     * url
     */
    public final String      url;

    /**
     * 请求头Headers
     */
    public final Map<String, String>    headers;

    /**
     * 加密后的请求体
     */
    public final String             body;

    /** param */
    public final JSONObject         params;
    /** action */
    public final String      action;
    /** data */
    public final Map<String, Object>    data;
    /** 上下文 */
	private Context          context;


    public RequestParams(Context context, int method, String action, String url, Map<String, Object> data) {

        this.context = context.getApplicationContext();

        this.method = method;
        this.action = action;
        this.data = data;

        Preferences pref = new Preferences(this.context);
        // Relative URLs are prefixed only for the api and file actions. For example, "/8/find"
        // with action api becomes the stored api host, or the built-in default host, followed by
        // "/8/find"; with action init, or with an absolute URL, the URL is kept as given.
        String api = pref.getString("api", "http://open.bmob.cn");
        if ((action.equals("api") || action.equals("file"))
                && !url.startsWith("http")) {
            this.url = api + url;
        } else {
            this.url = url;
        }


        // The headers and all later URL checks use the url argument, not the prefixed this.url.
        headers = BmobConfig.getHeaders(this.context, url);
        params = (JSONObject) data.get("params");
        Context c = this.context;
        try {
            if (url.equals("http://open.bmob.cn/8/secret")) {
                // Only the secret request carries appKey.
                params.put("appKey", BmobConfig.getAppKey());
            }
            if (url.equals("/8/push") || url.equals("/8/delete") || url.equals("/8/update") || url.equals("/8/find") || url.endsWith("/8/update_user_password")) {
                Preferences config = new Preferences(c);
                // sessionToken is read from preferences and is empty when none is stored.
                params.put("sessionToken", config.getString("sessionToken", ""));
            }
            params.put("appSign", BmobConfig.getAppSign(c));
            JSONObject client = new JSONObject();
            client.put("caller", "Android");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", Build.VERSION.RELEASE);
            jsonObject.put("package", c.getPackageName());
            jsonObject.put("uuid", BmobConfig.getUuid(c));
            client.put("ex", jsonObject);
            params.put("client", client);
            params.put("v", "v1.2.1");
            // The secret and init requests are sent without a timestamp.
            if(!url.equals("http://open.bmob.cn/8/secret") && !url.equals("http://open.bmob.cn/8/init")) {
                params.put("timestamp", BmobConfig.getTimestamp());
            }
        } catch (Exception e) {
            // Errors while filling params are only printed, so the body is still built from
            // whatever was added.
            e.printStackTrace();
        }
        if (url.contains("http://open.bmob.cn/8/secret")) {
            // The secret request is encrypted with the User-Agent header value rather than with
            // encryptByKey.
            body = BmobNative.encrypt(headers.get("User-Agent"), params.toString());
        } else if (url.contains("/8/files") || url.contains("/8/bput") || url.contains("/8/mkfile")) {//bput文件块上传
            String file = (String)data.get("file");
            // File uploads append the data map's "file" string after "&&", outside the encrypted
            // part.
            body = encryptBody() + "&&" + file;
        } else {
            body = encryptBody();
        }
    }

    private String encryptBody() {
        String s = params.toString();
        return BmobNative.encryptByKey(s);
    }

}
