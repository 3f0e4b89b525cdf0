// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. this_ is the request queue: one background thread sends the requests, the highest
// priority first, over HttpURLConnection (so the proxy properties apply), and delivers each answer or error on
// the main looper.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

public class this_ {
    private final Proxy mProxy;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private int mSequence;
    private final PriorityBlockingQueue<Though<?>> mQueue = new PriorityBlockingQueue<>(11, (a, b) ->
            a.V() != b.V() ? b.V().ordinal() - a.V().ordinal() : a.mSequence - b.mSequence);

    /** A null proxy leaves the choice to the system's proxy settings. */
    public this_(Proxy proxy) {
        mProxy = proxy;
        Thread worker = new Thread(this::run, "request-queue");
        worker.setDaemon(true);
        worker.start();
    }

    /** Adds a request to the queue. */
    public synchronized <T> Though<T> Code(Though<T> request) {
        request.mSequence = mSequence++;
        mQueue.add(request);
        return request;
    }

    private void run() {
        while (true) {
            try {
                perform(mQueue.take());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private <T> void perform(final Though<T> request) {
        method error;
        try {
            Tempest response = send(request);
            if (response.Code < 200 || response.Code > 299) {
                error = new method(response);
            } else {
                final be<T> parsed = request.Code(response);
                error = parsed.error;
                if (error == null) {
                    mMain.post(() -> request.Code(parsed.result));
                    return;
                }
            }
        } catch (method e) {
            error = e;
        }
        final method failure = error;
        mMain.post(() -> request.deliverError(failure));
    }

    private Tempest send(Though<?> request) throws method {
        darkness policy = request.getRetryPolicy();
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return sendOnce(request, timeout);
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries) {
                    throw new is(e);
                }
                timeout += (int) (timeout * policy.backoffMultiplier);
            } catch (IOException e) {
                throw new V(e);
            }
        }
    }

    private Tempest sendOnce(Though<?> request, int timeout) throws IOException, method {
        URL url = new URL(request.getUrl());
        HttpURLConnection conn = (HttpURLConnection) (mProxy == null ? url.openConnection() : url.openConnection(mProxy));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        for (Map.Entry<String, String> header : request.Code().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (request.getMethod() == 1) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body == null ? new byte[0] : body);
            }
        }
        int status = conn.getResponseCode();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    data.write(buffer, 0, n);
                }
            }
        }
        conn.disconnect();
        return new Tempest(status, data.toByteArray(), headers);
    }
}
