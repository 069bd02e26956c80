/*
 * Test double for React Native's Promise that turns any resolve or reject into one outcome string,
 * prints it with the call's label, and opens a one-shot latch that await waits on. All reject
 * overloads funnel into reject(code, message). userInfo is dropped, as is any throwable that comes
 * with a message, and a throwable alone becomes its String.valueOf text. For example, reject(new
 * RuntimeException("x")) settles as "rejected null: java.lang.RuntimeException: x". A second
 * settle overwrites the outcome and prints again, but the latch is already open.
 */
package com.cymero.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A Promise as JS holds one (React's own needs native code): prints and keeps how it settled. */
public class PrintingPromise implements Promise {
    private final String call;
    private final CountDownLatch settled = new CountDownLatch(1);
    /**
     * Written on whichever thread settles the promise and read by the awaiting test thread.
     */
    private volatile String outcome;

    public PrintingPromise(String call) {
        this.call = call;
    }

    /** How the promise settled, waiting for it up to ten seconds. */
    public String await() throws InterruptedException {
        // await returns false on timeout, which becomes an assertion failure that names the call.
        if (!settled.await(10, TimeUnit.SECONDS)) throw new AssertionError(call + " did not settle");
        return outcome;
    }

    private void settle(String outcome) {
        // Set before countDown so that a waiter released by the latch reads this outcome.
        this.outcome = outcome;
        System.out.println(call + " -> " + outcome);
        settled.countDown();
    }

    @Override public void resolve(Object value) { settle("resolved " + value); }
    @Override public void reject(String code, String message) { settle("rejected " + code + ": " + message); }
    @Override public void reject(String code, Throwable throwable) { reject(code, String.valueOf(throwable)); }
    @Override public void reject(String code, String message, Throwable throwable) { reject(code, message); }
    @Override public void reject(Throwable throwable) { reject(null, String.valueOf(throwable)); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { reject(throwable); }
    /**
     * The cast picks the (String, String) overload; a bare null would be ambiguous with (String,
     * Throwable). The result settles as "rejected code: null".
     */
    @Override public void reject(String code, WritableMap userInfo) { reject(code, (String) null); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { reject(code, throwable); }
    @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message); }
    @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { reject(code, message); }
    @Override public void reject(String message) { reject(null, message); }
}
