/*
 * Process-wide static settings for the SMS client. It keeps the app key, a small array of server
 * and device times used to correct the clock, and the header map sent with requests. It also
 * derives an MD5 signature of the package name and a per-install UUID persisted through
 * Preferences. setAppKey must run before getHeaders for the X-Application-Id header to carry the
 * real key.
 */
package cn.bmob.newsmssdk.util;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** SDK配置
 * @ClassName: BmobConfig
 * @Description: AppKey、请求头、设备标识与服务器时间差
 */
public class BmobConfig {

	private static final String USER_AGENT = "BmobSMS-Android/v1.2.1";

	private static String appKey = "";

	//0服务器时间，1设备时间，3设备与服务器的时间差（秒）
	private static final long[] times = new long[4];

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	/** 初始化进行中，新请求留在等待队列，初始化完成后执行 */
	public static void onInitPending() {
		Logger.debug("init pending, request queued");
	}

	/**
	 * index picks a slot of times, and getTimestamp reads only slot 3, so the offset must be
	 * stored there in seconds. An index outside 0-3 throws ArrayIndexOutOfBoundsException.
	 */
	public static void putTime(int index, long time) {
		times[index] = time;
	}

	/** 与服务器对齐的当前时间（秒） */
	public static long getTimestamp() {
		// E.g. with a device clock of 1000 s and slot 3 holding 20, this returns 980; before any
		// putTime the slot is 0 and the device time comes back unchanged.
		return System.currentTimeMillis() / 1000 - times[3];
	}

	public static Map<String, String> getHeaders(Context context, String url) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", USER_AGENT);
		headers.put("X-Application-Id", appKey);
		return headers;
	}

	public static String getAppSign(Context context) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
			// Signum 1 makes the digest read as a positive number, and %032x pads to 32 hex digits
			// so leading zeros are kept.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUuid(Context context) {
		Preferences pref = new Preferences(context);
		String uuid = pref.getString("uuid", "");
		// The first call generates and stores a random UUID; later calls read the same value back,
		// so it stays stable until the app's data is cleared.
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			pref.putString("uuid", uuid);
		}
		return uuid;
	}
}
