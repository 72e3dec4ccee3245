/*
 * Checks that setWhiteBackground changes the background of the resumed activity's decor view from
 * black to white. The activity becomes the context's current activity through onHostResume. The
 * test idles the main looper before it reads the result, since the change may be queued there.
 */
package com.jaltafen.windowutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltafen.bridge.Bridge;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowUtilModuleTest {
  @Test
  public void setWhiteBackgroundPaintsTheCurrentActivitysDecorWhite() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    WindowUtilModule module = (WindowUtilModule) Bridge.start(context, List.of(new WindowUtilPackage()))
        .getNativeModule("WindowUtilModule");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Set to black first, so a white result can only come from the module and not from a default.
    activity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    // This makes the activity the context's current activity, which is the one the module changes.
    context.onHostResume(activity);

    module.setWhiteBackground();
    shadowOf(Looper.getMainLooper()).idle();

    // The decor view is its own root, and setBackgroundColor leaves a ColorDrawable that can be
    // read back.
    ColorDrawable background = (ColorDrawable) activity.getWindow().getDecorView().getRootView().getBackground();
    assertEquals(Color.WHITE, background.getColor());
  }
}
