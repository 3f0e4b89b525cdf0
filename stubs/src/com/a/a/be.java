// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. be is a parsed response: a result with the headers it came with, or an error.
package com.a.a;

import java.util.Map;

public class be<T> {
    public final T result;
    public final Map<String, String> headers;
    public final method error;

    private be(T result, Map<String, String> headers, method error) {
        this.result = result;
        this.headers = headers;
        this.error = error;
    }

    public static <T> be<T> Code(T result, Map<String, String> headers) {
        return new be<>(result, headers, null);
    }

    public static <T> be<T> Code(method error) {
        return new be<>(null, null, error);
    }

    /** Receives a parsed response. */
    public interface thing<T> {
        void Code(T response);
    }

    /** Receives an error. */
    public interface This {
        void Code(method error);
    }
}
