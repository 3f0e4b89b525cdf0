/*
 * A generic callback for HTTP requests, typed by the kind of parsed result it receives.
 */
package com.eltero.http;

/**
 * 请求回调：成功时收到解析后的结果，失败时收到原因
 */
public interface MyCallback<T> {
    void onSuccess(T info);

    void onFail(String msg);
}
