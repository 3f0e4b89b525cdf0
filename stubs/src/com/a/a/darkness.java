// Stand-in for part of the obfuscated HTTP request queue (com.a.a) that the Bmob SMS SDK copy is written against;
// no registry serves it. darkness is a retry policy: the timeout, how often a timed-out request is tried again,
// and by how much the timeout grows each time.
package com.a.a;

public class darkness {
    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public darkness(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
