// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. is: the request timed out.
package com.a.a;

public class is extends method {
    public is(Throwable cause) {
        super(cause);
    }
}
