/*
 * Records how a module answers a call: resolve and invoke set value or callbackArgs, and every
 * reject overload funnels into the four-argument one. Any of them sets settled, so tests can poll
 * it. The fields are plain and public, written by whichever thread answers.
 */
package com.jaltafen.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** Bridge stand-in: the Promise (and Callback) that JavaScript would pass, recording how the module answers. */
public class RecordingPromise implements Promise, Callback {
  public boolean settled;
  public Object value;
  public String code;
  public String message;
  public Throwable error;
  public Object[] callbackArgs;

  /**
   * A later answer overwrites an earlier one; nothing prevents settling twice.
   */
  @Override public void resolve(Object value) { settled = true; this.value = value; }
  @Override public void invoke(Object... args) { settled = true; callbackArgs = args; }
  @Override public void reject(String code, String message) { reject(code, message, null, null); }
  @Override public void reject(String code, Throwable throwable) { reject(code, null, throwable, null); }
  @Override public void reject(String code, String message, Throwable throwable) { reject(code, message, throwable, null); }
  @Override public void reject(Throwable throwable) { reject(null, null, throwable, null); }
  @Override public void reject(Throwable throwable, WritableMap userInfo) { reject(null, null, throwable, userInfo); }
  @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
  @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { reject(code, null, throwable, userInfo); }
  @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
  @Override public void reject(String message) { reject(null, message, null, null); }

  @Override
  public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
    settled = true;
    this.code = code;
    // With no message, the throwable's message is used; userInfo is not kept.
    this.message = message != null ? message : throwable != null ? throwable.getMessage() : null;
    this.error = throwable;
  }

  @Override
  public String toString() {
    // Reports a rejection whenever code or message is set, e.g. reject("400", "bad") gives
    // "rejected 400: bad"; otherwise it shows the resolved value.
    return code != null || message != null ? "rejected " + code + ": " + message : "resolved " + value;
  }
}
