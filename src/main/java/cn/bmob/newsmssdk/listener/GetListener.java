/*
 * Typed listener whose final postFailure forwards to the abstract onFailure. onSuccess is declared
 * for the caller to implement and is not called from this class.
 */
package cn.bmob.newsmssdk.listener;

/** 获取数据回调监听类
 * @ClassName: GetListener
 * @Description: 获取数据回调监听类
 */
public abstract class GetListener<T> extends AbsOtherListener {

    /**
     * 返回对象的回调接口
     */
    public abstract void onSuccess(T object);

    /**
     * 失败的回调接口
     */
    public abstract void onFailure(int errorCode, String errorMsg);

    @Override
    protected final void postFailure(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }
}
