// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. mine is a request whose body is a JSON text and whose answer is JSON.
package com.a.a.a;

import com.a.a.Though;
import com.a.a.be;

import java.nio.charset.StandardCharsets;

public abstract class mine<T> extends Though<T> {
    private final String mBody;

    public mine(int method, String url, String body, be.thing<T> listener, be.This errorListener) {
        super(method, url, errorListener);
        mBody = body;
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
