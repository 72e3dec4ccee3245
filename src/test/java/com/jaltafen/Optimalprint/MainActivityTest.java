/*
 * Checks that MainActivity passes its links to Branch. The launch intent's data becomes the
 * session's referred link. A link delivered later through a new intent replaces it once the
 * activity starts again.
 */
package com.jaltafen.Optimalprint;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import com.jaltafen.start.ShadowReactInstanceManager;
import io.branch.referral.Branch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReactInstanceManager.class, instrumentedPackages = "com.facebook.react.ReactInstanceManager")
public class MainActivityTest {
  @Test
  public void newIntentsLinkReachesBranchOnTheNextStart() {
    Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .setData(Uri.parse("https://shop.example/first"));
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
    // getSessionReferredLink is read by reflection on the Branch singleton.
    assertEquals("https://shop.example/first", ReflectionHelpers.callInstanceMethod(Branch.getInstance(), "getSessionReferredLink"));

    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/second")));
    // The new link reaches Branch only on the next start, so the activity is stopped and restarted
    // before the check rather than checked right after newIntent.
    controller.pause().stop().restart().resume();
    assertEquals("https://shop.example/second", ReflectionHelpers.callInstanceMethod(Branch.getInstance(), "getSessionReferredLink"));
  }
}
