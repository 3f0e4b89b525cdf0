/*
 * Base for request callbacks: the SDK may fire the start and finish hooks from any thread, but the
 * hooks themselves run on the main thread. Subclasses override onStart and onFinish, which both do
 * nothing by default.
 */
package cn.bmob.newsmssdk.listener;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.newsmssdk.Utils;

/** 执行回调里的onStart()和onFinish()方法到主线程中
 * @ClassName: AbsBaseListener
 */
public abstract class AbsBaseListener {

    /**
     * 如果不是在主线程里，则在回调里的onStart方法到主线程执行
     */
    public void internalStart() {
        if (Utils.isMainThread()) {
            onStart();
        } else {
            // Posting to the main looper means onStart runs later, after this call has returned,
            // not inline.
            new Handler(Looper.getMainLooper()).post(new Runnable() { public final void run() { onStart(); } });
        }
    }

    /**
     * 如果不是在主线程里，则在回调里的onFinish方法到主线程执行
     */
    public void internalFinish() {
        if (Utils.isMainThread()) {
            onFinish();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() { public final void run() { onFinish(); } });
        }
    }

    /**
     * 请求开始时被调用
     */
    public void onStart() {

    }

    /**
     * 请求结束时被调用
     */
    public void onFinish() {

    }

}
