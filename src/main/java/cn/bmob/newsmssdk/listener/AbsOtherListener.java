/*
 * Adds a failure path to the base listener. postOnFailure hands an error code and message to the
 * subclass's postFailure, and switches to the main thread first when it is called from another
 * thread.
 */
package cn.bmob.newsmssdk.listener;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.newsmssdk.Utils;

/** 
 * 统一回调到主线程处理回调的接口
 * @ClassName: AbsOtherListener
 */
public abstract class AbsOtherListener extends AbsBaseListener {
    /**
     * 失败的回调接口
     */
    protected abstract void postFailure(int errorCode, String errorMsg);
    /**
     * @Description: API调用时异常的回调接口
     */
    public void postOnFailure(final int errorCode,final String errorMsg){
    	 if (Utils.isMainThread()) {
    		 postFailure(errorCode,errorMsg);
         } else {
             // The parameters are final so the posted Runnable can capture them.
             new Handler(Looper.getMainLooper()).post(new Runnable() { public final void run() { postFailure(errorCode,errorMsg); } });
         }
    }

}
