package cn.bmob.newsmssdk;

import android.content.Context;

import cn.bmob.newsmssdk.util.BmobConfig;

/** BmobSMS SDK入口
 * @ClassName: BmobSMS
 * @Description: 初始化SDK，设置应用的AppKey
 */
public class BmobSMS {

	//连接超时时间，单位秒
	private static long connectTimeout = 15;

	/**
	 * 初始化SDK，请求前必须调用
	 */
	public static void initialize(Context context, String appKey) {
		BmobConfig.setAppKey(appKey);
	}

	public static long getConnectTimeout() {
		return connectTimeout;
	}
}
