/*
 * Completion listener for code verification, which carries no result. postDone drops the Void
 * value and passes only the exception to done.
 */
package cn.bmob.newsmssdk.listener;

import cn.bmob.newsmssdk.exception.BmobException;

/**
 * 通过服务器验证短信是否成功的回调接口
 * @ClassName: VerifySMSCodeListener
 */
public abstract class VerifySMSCodeListener extends BmobListener<Void> {

    public abstract void done(BmobException e);

    @Override
    protected void postDone(Void t, BmobException e) {
        done(e);
    }
}
