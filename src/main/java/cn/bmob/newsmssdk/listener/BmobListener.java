/*
 * Generic completion callback that delivers a result and an exception together to postDone on the
 * main thread. It calls postDone inline when already on the main thread and posts it otherwise.
 */
package cn.bmob.newsmssdk.listener;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.newsmssdk.Utils;
import cn.bmob.newsmssdk.exception.BmobException;

/**
 * 统一回调到主线程处理回调的接口
 * @ClassName: BmobListener
 * @Description: 统一回调到主线程处理回调的接口
 */
public abstract class BmobListener<T> {

    protected abstract void postDone(T t, BmobException e);

    public void internalDone(BmobException e) {
        // Error-only shortcut: the result passed on is null.
        internalDone(null, e);
    }

    public void internalDone(final T t, final BmobException e) {
        if (Utils.isMainThread()) {
            postDone(t, e);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() { public final void run() { postDone(t, e); } });
        }
    }
}
