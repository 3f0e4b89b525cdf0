// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. V: no connection could be made.
package com.a.a;

public class V extends method {
    public V(Throwable cause) {
        super(cause);
    }
}
