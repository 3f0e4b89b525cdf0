/*
 * Routes SDK messages to Android Log: log writes at info level under a caller-given tag, and debug
 * writes at debug level under the fixed tag BmobSMS.
 */
package cn.bmob.newsmssdk.util;

import android.util.Log;

/** 日志
 * @ClassName: Logger
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String msg) {
		Log.d("BmobSMS", msg);
	}
}
