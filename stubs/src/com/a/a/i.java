// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. i: a response that could not be parsed.
package com.a.a;

public class i extends method {
    public i(Throwable cause) {
        super(cause);
    }
}
