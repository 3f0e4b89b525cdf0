package cn.bmob.newsmssdk.request;

import android.text.TextUtils;

import cn.bmob.newsmssdk.BmobSMS;
import cn.bmob.newsmssdk.Utils;
import cn.bmob.newsmssdk.exception.BmobException;
import cn.bmob.newsmssdk.util.Logger;
import cn.bmob.v3.request.BmobNative;

import com.a.a.Tempest;
import com.a.a.Though;
import com.a.a.a.mine;
import com.a.a.be;
import com.a.a.i;

import java.util.Map;

import org.json.JSONObject;

/** 核心请求类
 * @ClassName: BmobJsonRequest
 * @Description: JSON类型请求
 */
public final class BmobJsonRequest extends mine {

	//请求返回监听
	private be.thing<JSONObject> listener;
	//本次请求参数
	private RequestParams requestParams;
	
	@Override
	protected final void Code(Object object) {
		JSONObject response = (JSONObject)object;
		if (listener != null) {
            listener.Code(response);
        } else {
            Logger.log("BmobRequest", "complete json object request without ui response.");
        }
	}
	
	public BmobJsonRequest(RequestParams requestParams, be.thing<JSONObject> listener, be.This errorListener) {
		super(requestParams
				.method, requestParams
						.url, requestParams
						.body, listener,
						errorListener);
		this.requestParams = requestParams;
		this.listener = listener;
		long connectTimeout = BmobSMS.getConnectTimeout();
		int mTimeoutMs = (int) connectTimeout;
		Code(new com.a.a.darkness(mTimeoutMs * 1000, 1, 1.0f));
		//下面是运行期的debug log
		Logger.debug("url：" + requestParams.url);
		Logger.debug("header：" + requestParams.headers.toString());
		Logger.debug("params：" + requestParams.params.toString());
	}

	@Override
	protected final be<JSONObject> Code(Tempest networkResponse) {
		try {
			String secure = Utils.parseResponseBody(networkResponse.V);
			if (requestParams.url.equals("http://open.bmob.cn/8/secret")) {
				// 从header的Response-Id获取返回值
				String responseId = networkResponse.I.get("Response-Id");
				if (!TextUtils.isEmpty(responseId)) {
					if (responseId.length() >= 16) {
						String data = BmobNative.decrypt(responseId, secure);
						JSONObject jso = new JSONObject(data);
						return be.Code(jso, Utils.parseCacheHeaders(networkResponse));
					} else {
						return be.Code(new i(new BmobException("the length of responseId must be greater than 16.")));
					}
				} else {
					if (networkResponse.I.containsKey("Tx-Server")) {
						return be.Code(new i(new BmobException(9021, "please check your network if available,maybe your router can not access to internet.")));
					} else {
						return be.Code(new i(new BmobException("responseHeaders does not containts response-id.")));
					}
				}
			} else {
			    String data = BmobNative.decryptByKey(secure);
			    Logger.debug("response data：" + data);
				JSONObject jso = new JSONObject(data);
				return be.Code(jso, Utils.parseCacheHeaders(networkResponse));
			}
		} catch (Exception e) {
			return be.Code(new i(e));
		}
	}
	
	@Override
	public final Map<String, String> Code() throws com.a.a.This {
		if (requestParams.headers!= null) {
			return requestParams.headers;
		}
		return super.Code();
	}

	@Override
	public final Though.This V() {
		//如果是获取secret key，则使用Immediate，优先处理。
		try {
			if (requestParams.url.equals("http://open.bmob.cn/8/secret")) {
				return Though.This.IMMEDIATE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Though.This.NORMAL;
	}

}
