/*
 * Drives RNStartupTimeModule through the test bridge. With the package's flag set, only the first
 * getTimeSinceStartup resolves, and a second call rejects with ERROR_INVOKED_TWICE. Without the
 * flag, a fresh module resolves every call. All values are elapsed milliseconds counted from one
 * start mark.
 */
package com.github.telronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNStartupTimeModuleTest {
  @Test
  public void answersTimeSinceStartMarkOnceWhenSoAsked() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    RNStartupTimeModule once = (RNStartupTimeModule) Bridge.start(context, List.of(new RNStartupTimePackage(true)))
        .getNativeModule("RNStartupTime");
    // This puts at least 250 ms between the start mark and the first call, so the first resolved
    // value must be 250 or more.
    SystemClock.sleep(250);

    RecordingPromise first = new RecordingPromise();
    once.getTimeSinceStartup(first);
    assertTrue(first.toString(), (Double) first.value >= 250);
    RecordingPromise second = new RecordingPromise();
    once.getTimeSinceStartup(second);
    assertEquals("ERROR_INVOKED_TWICE", second.code);

    // Without the flag every call answers, measured from the same start mark.
    RNStartupTimeModule always = (RNStartupTimeModule) Bridge.start(
        new ReactApplicationContext(RuntimeEnvironment.getApplication()), List.of(new RNStartupTimePackage()))
        .getNativeModule("RNStartupTime");
    RecordingPromise third = new RecordingPromise();
    always.getTimeSinceStartup(third);
    RecordingPromise fourth = new RecordingPromise();
    always.getTimeSinceStartup(fourth);
    // The second module was made later, yet its value may not fall below the first one. That holds
    // only if the mark predates both modules.
    assertTrue((Double) third.value >= (Double) first.value);
    assertEquals(third.value, fourth.value);
  }
}
