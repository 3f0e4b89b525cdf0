/*
 * Completion listener for an SMS state lookup. postDone passes the BmobSmsState result and any
 * exception straight to done, which subclasses implement.
 */
package cn.bmob.newsmssdk.listener;

import cn.bmob.newsmssdk.BmobSmsState;
import cn.bmob.newsmssdk.exception.BmobException;

/** 获取已发送成功的短信状态回调接口
 * @ClassName: QuerySMSStateListener
 * @Description: 获取已发送成功的短信状态回调接口
 */
public abstract class QuerySMSStateListener extends BmobListener<BmobSmsState> {

    public abstract void done(BmobSmsState smsState, BmobException e);

    @Override
    protected void postDone(BmobSmsState smsState, BmobException e) {
        done(smsState, e);
    }
}
