package cn.bmob.newsmssdk;

import android.content.Context;
import android.os.Looper;

import com.a.a.Tempest;
import com.a.a.this_;

import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** 工具类
 * @ClassName: Utils
 */
public class Utils {

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static String parseResponseBody(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	/** 与结果一起保存的响应头 */
	public static Map<String, String> parseCacheHeaders(Tempest response) {
		return response.I;
	}

	/** proxy为null时使用系统代理设置 */
	public static this_ newRequestQueue(Context context, Proxy proxy) {
		return new this_(proxy);
	}

	public static String getPath(String url) {
		return URI.create(url).getPath();
	}
}
