/*
 * Completion listener whose final postDone forwards to done, so when it is reached through
 * internalDone, done runs on the main thread.
 */
package cn.bmob.newsmssdk.listener;

import cn.bmob.newsmssdk.exception.BmobException;

/**
 * 在主线程内处理回调的接口
 * @ClassName: InternalListener
 * @Description: 在主线程内处理回调的接口
 */
public abstract class InternalListener<T> extends BmobListener<T> {

    public abstract void done(T t, BmobException e);

    @Override
    protected final void postDone(T t, BmobException e) {
        done(t, e);
    }
}
