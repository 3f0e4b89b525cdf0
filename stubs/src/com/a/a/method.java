// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. method is a request error, with the response when the server answered.
package com.a.a;

public class method extends Exception {
    public final Tempest Code;

    public method(Tempest response) {
        super("HTTP " + response.Code);
        Code = response;
    }

    public method(Throwable cause) {
        super(cause);
        Code = null;
    }
}
