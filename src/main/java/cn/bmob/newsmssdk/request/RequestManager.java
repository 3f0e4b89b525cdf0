/*
 * Single shared entry point that sends SDK requests through one Volley queue and holds them until
 * a two-step handshake has run. enqueue adds each request to pendingRequests and then, depending
 * on the static state, waits, sends everything, or starts initSecret. initSecret fetches a secret
 * key, stores it in BmobNative, then posts the init request, whose reply supplies the server hosts
 * and the clock offset. On success state becomes 1 and the queue is flushed; any failure calls
 * failPending, which resets state to 0 and fails every waiting listener. execute builds each
 * Volley request and turns its reply into onSuccess or onFailure.
 */
package cn.bmob.newsmssdk.request;

import android.content.Context;
import android.text.TextUtils;

import cn.bmob.newsmssdk.Utils;
import cn.bmob.newsmssdk.exception.BmobException;
import cn.bmob.newsmssdk.listener.InternalListener;
import cn.bmob.newsmssdk.listener.XListener;
import cn.bmob.newsmssdk.util.BmobConfig;
import cn.bmob.newsmssdk.util.Preferences;
import cn.bmob.v3.request.BmobNative;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 请求管理器，此类为BmobSMS SDK内部使用
 * @ClassName: RequestManager 
 * @Description: BmobSMS请求管理器
 */
public final class RequestManager {

    // Application 中的Context
    Context                    context;

    // 请求队列
    private RequestQueue          requestQueue;

    // 实例
    private static volatile RequestManager instance = null;

    // 同步标志位
    private static byte[]                    lock     = new byte[0];

    /**
     * Requests waiting for the handshake. Guarded by this object's monitor: enqueue adds inside
     * synchronized (this), and flushPending and failPending are synchronized methods.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

    //状态：0未初始化，1已初始化，2初始化中
    static int state;

    private RequestManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Activity
        // or Service passed in.
        this.context = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = Utils.newRequestQueue(this.context, null);
        }
        pendingRequests.clear();
    }

    /**
     * 获取RequestManager单例
     */
    public static RequestManager getInstance(Context context) {
        // Double-checked locking on the volatile instance. The context is used only by the call
        // that creates the manager; later calls ignore theirs.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    //////////////////////////////////////////////////////////////////请求入口///////////////////////////////////////////////////////////////////////////////////////
    public final void enqueue(RequestParams requestParams, XListener listener) {
        // Without an app key the request fails with 9001 on the main thread and is never queued.
        if (TextUtils.isEmpty(BmobConfig.getAppKey())) {
            listener.postOnFailure(9001, "AppKey is Null, Please initialize BmobSDK.");
            return;
        }
        //放入等待队列
        PendingRequest request = new PendingRequest(requestParams, listener);
        // Every request is queued first, even when the manager is ready, so flushPending sends it
        // along with anything still waiting.
        synchronized (this) {
            pendingRequests.add(request);
        }
        // State 2 means a handshake is running, so this request just waits. State 1 means ready,
        // so the queue is sent now. State 0, or any other value, starts the handshake.
        switch (state) {
            case 2:
                BmobConfig.onInitPending();
                break;
            case 1:
                flushPending();
                break;
            default:
                initSecret();
                break;
        }
    }

    //初始化密钥
    private synchronized void initSecret() {
        // Setting state 2 before any network call makes later enqueue calls wait instead of
        // starting a second handshake.
        state = 2;
        final InternalListener<String> keyListener = new InternalListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                // A null exception means the secretKey string was read. It is saved before the
                // init request is built; that request's body is made with encryptByKey and its
                // reply is read with decryptByKey.
                if (null == e) {
                    BmobNative.saveKey(s);
                    // 初始化成功后执行等待队列，失败则回调等待中的请求
                    final InternalListener<Boolean> initListener = new InternalListener<Boolean>() {
                        @Override
                        public void done(Boolean isUp, BmobException e) {
                            // The isUp value is ignored; only the absence of an error matters.
                            // Setting state 1 before flushing means enqueue calls made from now on
                            // send at once.
                            if (e == null) {
                                state = 1;
                                flushPending();
                                return;
                            }
                            // A failed init step rejects the whole queue and resets state, so the
                            // next enqueue retries from the secret request.
                            failPending(e);
                        }
                    };
                    //获取bmob的API服务器
                    JSONObject paramsObj = new JSONObject();
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("params", paramsObj);
                    // RequestParams adds the sign and client fields to this request but, as for
                    // the secret request, no timestamp. The clock offset is only computed from
                    // this reply.
                    RequestParams prms = new RequestParams(context, Request.Method.POST, "init", "http://open.bmob.cn/8/init", data);
                    execute(prms, new XListener() {
                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            try {
                                String result = jsonElement.toString();
                                JSONObject jsonObject = new JSONObject(result);
                                // Each missing field falls back to an empty string, 0 or false
                                // instead of failing the parse.
                                String api = jsonObject.has("api") ? jsonObject.getString("api") : "";
                                String file = jsonObject.has("file") ? jsonObject.getString("file") : "";
                                String push = jsonObject.has("push") ? jsonObject.getString("push") : "";
                                String io = jsonObject.has("io") ? jsonObject.getString("io") : "";
                                long timestamp = jsonObject.has("timestamp") ? jsonObject.getLong("timestamp") : 0L;
                                String cdnDomain = "";
                                int upyunVer = jsonObject.has("upyunVer") ? jsonObject.getInt("upyunVer") : 0;
                                boolean isUp = jsonObject.has("isUp") ? jsonObject.getBoolean("isUp") : false;

                                ServerConfig config = new ServerConfig(api, file, push, io, cdnDomain, timestamp, isUp, upyunVer);

                                BmobConfig.putTime(0, config.getTimestamp());

                                Preferences pref = new Preferences(context);
                                // The five host keys are cleared before the new values are
                                // written. upyunVer is cleared but not written back.
                                pref.remove("api", "file", "io", "push", "upyunVer");
                                pref.putString("api", config.getApi());
                                pref.putString("file", config.getFile());
                                pref.putString("push", config.getPush());
                                pref.putString("io", config.getIo());

                                //设置手机与服务器间的时间差
                                long deviceTime = System.currentTimeMillis() / 1000;
                                BmobConfig.putTime(1, deviceTime);
                                int deviceConfigInt = (int) (deviceTime - config.getTimestamp());
                                BmobConfig.putTime(3, deviceConfigInt);
                                String interval = String.valueOf(deviceConfigInt);
                                BmobNative.saveInterval(interval);
                                // Success is reported through initListener, so the state change
                                // and the flush run on the main thread.
                                initListener.internalDone(config.isUp(), null);
                            } catch (Exception e) {
                                // A BmobException built from a cause has error code 0, and
                                // failPending then reports that code.
                                initListener.internalDone(null, new BmobException(e));
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // The code and message from the init reply or the network error are
                            // kept, so waiting listeners receive them unchanged.
                            initListener.internalDone(new BmobException(i, s));
                        }
                    });
                } else {
                    failPending(e);
                }
            }
        };
        //获取secret:{"secretKey":"XXXXXXXXXXXXXX"}
        JSONObject params = new JSONObject();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("params", params);
        RequestParams requestParams = new RequestParams(context, Request.Method.POST, "init", "http://open.bmob.cn/8/secret", data);
        execute(requestParams, new XListener() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                String secret = null;
                BmobException bmobException = null;
                try {
                    // A reply without secretKey makes get return null, so getAsString throws. That
                    // exception becomes a BmobException with code 0.
                    secret = jsonElement.getAsJsonObject().get("secretKey").getAsString();
                } catch (Exception e) {
                    bmobException = new BmobException(e);
                }
                // Both outcomes go through keyListener, so saving the key and starting the init
                // request happen on the main thread.
                keyListener.internalDone(secret, bmobException);
            }

            @Override
            public void onFailure(int i, String s) {
                keyListener.internalDone(null, new BmobException(i, s));
            }
        });

    }

    //刷新等待队列
    final synchronized void flushPending() {
        if (pendingRequests.size() > 0) {
            // Each waiting request is rebuilt from its method, action, URL and data instead of
            // being sent as queued. Its headers, sign, timestamp and encrypted body are therefore
            // produced again after the key and interval have been saved.
            for (int i = 0, size = pendingRequests.size(); i < size; i++) {
                PendingRequest request = pendingRequests.get(i);
                // Rebuilding reuses the same params JSONObject from data. JSONObject.put replaces
                // existing keys, so appSign, client, v and timestamp are overwritten, not
                // duplicated.
                createAndExecute(request.getParams().method, request.getParams().action, request.getParams().url, request.getParams().data, request.getListener());
            }
            // The list is cleared only after every send is handed to the queue; the shared lock
            // keeps enqueue from adding in between.
            pendingRequests.clear();
        }
    }

    //状态失败，直接回调onFailure
    public synchronized final void failPending(BmobException e) {
        // Resetting state to 0 lets the next enqueue start a fresh handshake.
        state = 0;
        if (pendingRequests.size() > 0) {
            for (int i = 0, size = pendingRequests.size(); i < size; i++) {
                XListener poll = pendingRequests.get(i).getListener();
                if (poll != null) {
                    // postOnFailure moves each callback to the main thread; null listeners are
                    // skipped.
                    poll.postOnFailure(e.getErrorCode(), e.getMessage());
                }
            }
            pendingRequests.clear();
        }
    }

    /**
     * @param method
     * @param action
     * @param url
     * @param xListener
     * @Description: 创建请求并且执行
     */
    private synchronized void createAndExecute(int method, String action,
                                               String url, Map<String, Object> data, XListener xListener) {
        // 封装Params
        RequestParams requestParams = new RequestParams(context, method, action, url, data);
        // 执行请求
        execute(requestParams, xListener);
    }

    /**
     * @param requestParams
     * @Description: 请求执行流程
     */
    final void execute(final RequestParams requestParams, final XListener listener) {
        //开始
        listener.internalStart();
        // The success callback picks onSuccess or onFailure from the decrypted JSON, and the error
        // callback maps Volley errors to codes. Both end with onFinish, called directly rather
        // than through internalFinish.
        BmobJsonRequest bmobJsonRequest = new BmobJsonRequest(requestParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //服务端返回的原始字符串
                        if (Utils.getPath(requestParams.url).equals("/8/delcdnbatch")) {
                            // Replies for this path are handed over whole instead of being
                            // unwrapped from ApiResult.
                            JsonElement jsonElement = new JsonParser().parse(response.toString());
                            listener.onSuccess(jsonElement);
                        } else {
                            String result = response.toString();
                            ApiResult apiResult = new Gson().fromJson(result, ApiResult.class);
                            Result baseResult = apiResult.getResult();
                            if (baseResult != null) {
                                // Any result code other than 200 counts as a failure even though
                                // the HTTP call succeeded; for example, a result code of 500
                                // reaches onFailure(500, message).
                                if (200 != baseResult.getCode()) {
                                    listener.onFailure(baseResult.getCode(), baseResult.getMessage());
                                } else {
                                    JsonElement jsonElement = apiResult.getData();
                                    listener.onSuccess(jsonElement);
                                }
                            } else {
                                // A reply with no result object is reported as 9002, with the raw
                                // decrypted JSON as the message.
                                listener.onFailure(9002, response.toString());
                            }
                        }
                        listener.onFinish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 这里对异常进行统一处理
                if (volleyError.networkResponse != null) {
                    // When Volley has an HTTP response, its status code becomes the error code,
                    // for example 404.
                    listener.onFailure(volleyError.networkResponse.statusCode, volleyError.getMessage());
                } else {
                    volleyError.printStackTrace();
                    // isAssignableFrom also matches subclasses of TimeoutError and
                    // NoConnectionError. A ParseError from parseNetworkResponse carries no network
                    // response and ends up here as 9015.
                    if (TimeoutError.class.isAssignableFrom(volleyError.getClass())) {
                        listener.onFailure(9010, "The network is not normal.(Time out)");
                    } else if (NoConnectionError.class.isAssignableFrom(volleyError.getClass())) {
                        listener.onFailure(9016, "The network is not available,please check your network!");
                    } else {
                        listener.onFailure(9015, volleyError.toString());
                    }
                }
                listener.onFinish();
            }
        });
        requestQueue.add(bmobJsonRequest);
    }
}
