// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. Though is a request: its URL, method, body, headers, priority, retry policy, and the
// parse and delivery steps that subclasses give.
package com.a.a;

import java.util.HashMap;
import java.util.Map;

public abstract class Though<T> {
    public enum This {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int mMethod;
    private final String mUrl;
    private final be.This mErrorListener;
    private darkness mRetryPolicy = new darkness(2500, 1, 1.0f);
    int mSequence;

    protected Though(int method, String url, be.This errorListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Sets the retry policy. */
    public Though<?> Code(darkness retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public darkness getRetryPolicy() {
        return mRetryPolicy;
    }

    /** The request headers. */
    public Map<String, String> Code() throws com.a.a.This {
        return new HashMap<>();
    }

    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The priority. */
    public This V() {
        return This.NORMAL;
    }

    /** Parses the network response. */
    protected abstract be<T> Code(Tempest response);

    /** Delivers a parsed response. */
    protected abstract void Code(T response);

    void deliverError(method error) {
        if (mErrorListener != null) {
            mErrorListener.Code(error);
        }
    }
}
