/*
 * Static entry point that turns each SMS call into a POST to a path under the "api" host.
 * requestSMSCode, verifySMSCode and querySMSState build key/value pairs, and enqueue packs them
 * into a JSON "params" object for RequestManager. Each call passes an anonymous Answer: its
 * onSuccess converts the response data for its own listener, while the shared onFailure wraps the
 * error code and message in a BmobException. initialize stores the app key in BmobConfig, and
 * BmobConfig.getHeaders sends it as X-Application-Id.
 */
package cn.bmob.newsmssdk;

import android.content.Context;

import cn.bmob.newsmssdk.exception.BmobException;
import cn.bmob.newsmssdk.listener.BmobListener;
import cn.bmob.newsmssdk.listener.QuerySMSStateListener;
import cn.bmob.newsmssdk.listener.RequestSMSCodeListener;
import cn.bmob.newsmssdk.listener.VerifySMSCodeListener;
import cn.bmob.newsmssdk.listener.XListener;
import cn.bmob.newsmssdk.request.RequestManager;
import cn.bmob.newsmssdk.request.RequestParams;
import cn.bmob.newsmssdk.util.BmobConfig;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** BmobSMS SDK入口
 * @ClassName: BmobSMS
 * @Description: 初始化SDK，设置应用的AppKey；请求、验证短信验证码，查询短信状态
 */
public class BmobSMS {

	//连接超时时间，单位秒
	private static long connectTimeout = 15;

	/**
	 * 初始化SDK，请求前必须调用
	 */
	public static void initialize(Context context, String appKey) {
		// The key is held in a static field, so it applies to every later request in the process.
		BmobConfig.setAppKey(appKey);
	}

	/**
	 * No code in this class assigns connectTimeout after its initializer, so the value stays 15
	 * seconds.
	 */
	public static long getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * 请求给手机号发送短信验证码，成功时回调短信Id
	 */
	public static void requestSMSCode(Context context, String phone, final RequestSMSCodeListener listener) {
		enqueue(context, "/8/requestSmsCode", new Answer(listener) {
			@Override
			public void onSuccess(JsonElement data) {
				// The data must be a JSON object with an integer smsId; if the field is absent,
				// get returns null and getAsInt throws.
				listener.internalDone(data.getAsJsonObject().get("smsId").getAsInt(), null);
			}
		}, "mobilePhoneNumber", phone);
	}

	/**
	 * 通过服务器验证手机号收到的验证码，每条验证码只能验证一次
	 */
	public static void verifySMSCode(Context context, String phone, String code, final VerifySMSCodeListener listener) {
		enqueue(context, "/8/verifySmsCode", new Answer(listener) {
			@Override
			public void onSuccess(JsonElement data) {
				// Verification success carries no payload, so only the null error is passed on.
				listener.internalDone(null);
			}
		}, "mobilePhoneNumber", phone, "smsCode", code);
	}

	/**
	 * 查询已发送短信的发送状态和验证状态
	 */
	public static void querySMSState(Context context, int smsId, final QuerySMSStateListener listener) {
		enqueue(context, "/8/querySms", new Answer(listener) {
			@Override
			public void onSuccess(JsonElement data) {
				// Gson maps the smsState and verifyState fields of the data object onto
				// BmobSmsState by field name.
				listener.internalDone(new Gson().fromJson(data, BmobSmsState.class), null);
			}
		}, "smsId", smsId);
	}

	private static void enqueue(Context context, String url, XListener listener, Object... keysAndValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments alternate key then value, and each key must be a String; an odd count makes
		// keysAndValues[i + 1] go out of bounds. E.g. ("mobilePhoneNumber", phone, "smsCode",
		// code) gives two entries.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		// The body nests the pairs one level down, as {"params": {...}}.
		data.put("params", new JSONObject(params));
		RequestManager.getInstance(context).enqueue(new RequestParams(context, Request.Method.POST, "api", url, data), listener);
	}

	/**
	 * 失败时把错误码和信息以BmobException回调给调用者
	 */
	private abstract static class Answer extends XListener {
		/**
		 * Typed as BmobListener<?> so that one failure path serves all three listener types.
		 */
		private final BmobListener<?> listener;

		Answer(BmobListener<?> listener) {
			this.listener = listener;
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			listener.internalDone(new BmobException(errorCode, errorMsg));
		}
	}
}
