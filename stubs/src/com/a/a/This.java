// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. This: the request headers could not be made.
package com.a.a;

public class This extends method {
    public This(Throwable cause) {
        super(cause);
    }
}
