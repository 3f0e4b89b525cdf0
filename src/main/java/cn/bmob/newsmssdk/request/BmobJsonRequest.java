/*
 * Volley request that sends the method, URL, encrypted body and headers of a RequestParams. It
 * decrypts the reply into a JSONObject on Volley's network thread, and deliverResponse then hands
 * that object to the listener. The secret endpoint is treated apart: its reply is decrypted with a
 * key taken from the Response-Id header, and it gets IMMEDIATE priority.
 */
package cn.bmob.newsmssdk.request;

import android.text.TextUtils;

import cn.bmob.newsmssdk.BmobSMS;
import cn.bmob.newsmssdk.Utils;
import cn.bmob.newsmssdk.exception.BmobException;
import cn.bmob.newsmssdk.util.Logger;
import cn.bmob.v3.request.BmobNative;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

import org.json.JSONObject;

/** 核心请求类
 * @ClassName: BmobJsonRequest
 * @Description: JSON类型请求
 */
public final class BmobJsonRequest extends JsonRequest<JSONObject> {

	//请求返回监听
	private Response.Listener<JSONObject> listener;
	//本次请求参数
	private RequestParams requestParams;
	
	@Override
	protected final void deliverResponse(JSONObject response) {
		// A null listener is allowed; the result is then only logged.
		if (listener != null) {
            listener.onResponse(response);
        } else {
            Logger.log("BmobRequest", "complete json object request without ui response.");
        }
	}
	
	public BmobJsonRequest(RequestParams requestParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(requestParams
				.method, requestParams
						.url, requestParams
						.body, listener,
						errorListener);
		this.requestParams = requestParams;
		this.listener = listener;
		// The connect timeout is taken as seconds and converted to milliseconds, so 15 gives a
		// 15000 ms initial timeout. Volley's default retry count and backoff multiplier are used.
		setRetryPolicy(new DefaultRetryPolicy((int) BmobSMS.getConnectTimeout() * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		//下面是运行期的debug log
		Logger.debug("url：" + requestParams.url);
		// Both headers and params must be non-null here, because toString is called on them
		// unconditionally.
		Logger.debug("header：" + requestParams.headers.toString());
		Logger.debug("params：" + requestParams.params.toString());
	}

	@Override
	protected final Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
		try {
			String secure = Utils.parseResponseBody(networkResponse.data);
			if (requestParams.url.equals("http://open.bmob.cn/8/secret")) {
				// 从header的Response-Id获取返回值
				String responseId = networkResponse.headers.get("Response-Id");
				if (!TextUtils.isEmpty(responseId)) {
					if (responseId.length() >= 16) {
						// For the secret endpoint the Response-Id header value serves as the
						// decryption key, instead of decryptByKey.
						String data = BmobNative.decrypt(responseId, secure);
						JSONObject jso = new JSONObject(data);
						return Response.success(jso, Utils.parseCacheHeaders(networkResponse));
					} else {
						return Response.error(new ParseError(new BmobException("the length of responseId must be greater than 16.")));
					}
				} else {
					// When Response-Id is missing, a Tx-Server header selects the 9021 network
					// message. Either way the error is wrapped in a ParseError and goes to the
					// error listener.
					if (networkResponse.headers.containsKey("Tx-Server")) {
						return Response.error(new ParseError(new BmobException(9021, "please check your network if available,maybe your router can not access to internet.")));
					} else {
						return Response.error(new ParseError(new BmobException("responseHeaders does not containts response-id.")));
					}
				}
			} else {
			    // All other replies are decrypted with decryptByKey. Through RequestManager's
			    // queue, requests reach this point only after initSecret has passed the secret to
			    // BmobNative.saveKey.
			    String data = BmobNative.decryptByKey(secure);
			    Logger.debug("response data：" + data);
				JSONObject jso = new JSONObject(data);
				return Response.success(jso, Utils.parseCacheHeaders(networkResponse));
			}
		} catch (Exception e) {
			// Any exception, such as a JSONException from malformed data, becomes a ParseError
			// instead of escaping the network thread.
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
		if (requestParams.headers!= null) {
			return requestParams.headers;
		}
		return super.getHeaders();
	}

	@Override
	public final Request.Priority getPriority() {
		//如果是获取secret key，则使用Immediate，优先处理。
		try {
			// IMMEDIATE lets the secret request be taken ahead of NORMAL requests already waiting
			// in the queue.
			if (requestParams.url.equals("http://open.bmob.cn/8/secret")) {
				return Request.Priority.IMMEDIATE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Request.Priority.NORMAL;
	}

}
