/*
 * Reports startup time to JavaScript through a promise-based native module. The start mark and the
 * single-invocation flag come in through the constructor. Each call to getTimeSinceStartup checks
 * and sets the invoked flag under the module's lock, then resolves with the elapsed milliseconds.
 */
package com.github.telronex;

import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Answers JS with the milliseconds passed since the start mark that RNStartupTimePackage took
 * when it was loaded. With enforceSingleInvocation only the first call is answered; later calls
 * are rejected.
 */
public class RNStartupTimeModule extends ReactContextBaseJavaModule {

    private final long startMark;
    private final boolean enforceSingleInvocation;
    /**
     * Set by the first call whether or not single invocation is enforced; read and written only
     * while holding the lock on this.
     */
    private boolean invoked = false;

    public RNStartupTimeModule(ReactApplicationContext reactContext, long startMark, boolean enforceSingleInvocation) {
        super(reactContext);
        this.startMark = startMark;
        this.enforceSingleInvocation = enforceSingleInvocation;
    }

    @Override
    public String getName() {
        return "RNStartupTime";
    }

    @ReactMethod
    public void getTimeSinceStartup(Promise promise) {
        // The lock makes check-and-set one step, so two calls arriving together cannot both pass
        // when only one is allowed.
        synchronized (this) {
            if (enforceSingleInvocation && invoked) {
                promise.reject("ERROR_INVOKED_TWICE", "The startup time is reported only once");
                return;
            }
            invoked = true;
        }
        // Same clock as the start mark (uptimeMillis), so deep sleep is not counted.
        promise.resolve((double) (SystemClock.uptimeMillis() - startMark));
    }
}
