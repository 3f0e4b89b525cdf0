// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. Tempest is a network response: status, body and headers (names compared without case).
package com.a.a;

import java.util.Map;
import java.util.TreeMap;

public class Tempest {
    public final int Code;
    public final byte[] V;
    public final Map<String, String> I = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Tempest(int statusCode, byte[] data, Map<String, String> headers) {
        Code = statusCode;
        V = data;
        I.putAll(headers);
    }
}
