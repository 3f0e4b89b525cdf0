/*
 * Completion listener for an SMS code request. postDone forwards the integer SMS id and the
 * exception to the subclass's done.
 */
package cn.bmob.newsmssdk.listener;

import cn.bmob.newsmssdk.exception.BmobException;

/**
 * 请求发送短信验证码的回调接口
 * @ClassName: RequestSMSCodeListener
 */
public abstract class RequestSMSCodeListener extends BmobListener<Integer> {
	/**
	 * @param smsId 短信Id
	 */
	public abstract void done(Integer smsId, BmobException e);

	@Override
	protected void postDone(Integer smsId, BmobException e) {
		done(smsId, e);
	}
	
}
