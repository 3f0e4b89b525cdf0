/*
 * Thin static wrappers over Android, Volley and java.net helpers: a main-thread check, UTF-8
 * decoding of response bytes, cache-header parsing, request-queue creation and URL path
 * extraction.
 */
package cn.bmob.newsmssdk;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/** 工具类
 * @ClassName: Utils
 */
public class Utils {

	public static boolean isMainThread() {
		// True only on the thread that owns the main looper; a thread without a looper gets null
		// from myLooper, so the result is false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static String parseResponseBody(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		return HttpHeaderParser.parseCacheHeaders(response);
	}

	/** stack为null时使用默认的HurlStack */
	public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack) {
		return Volley.newRequestQueue(context, stack);
	}

	public static String getPath(String url) {
		return URI.create(url).getPath();
	}
}
