/*
 * Holds, in final fields, request parameters together with the callback to notify, so that a
 * request held back during initialization can later be sent and answered.
 */
package cn.bmob.newsmssdk.request;

import cn.bmob.newsmssdk.listener.XListener;

/** 等待初始化完成的请求
 * @ClassName: PendingRequest
 */
public class PendingRequest {
	private final RequestParams params;
	private final XListener listener;

	public PendingRequest(RequestParams params, XListener listener) {
		this.params = params;
		this.listener = listener;
	}

	public RequestParams getParams() {
		return params;
	}

	public XListener getListener() {
		return listener;
	}
}
