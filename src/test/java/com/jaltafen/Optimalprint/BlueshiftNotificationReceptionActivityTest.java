/*
 * Checks that BlueshiftNotificationReceptionActivity does all its work in onCreate. With a
 * deep_link_url extra it starts a VIEW intent on that link, and without one it starts
 * MainActivity. In both cases it is finishing right afterwards.
 */
package com.jaltafen.Optimalprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueshiftNotificationReceptionActivityTest {
  @Test
  public void tapOpensTheDeepLinkOrTheMainScreenAndFinishes() {
    Intent tap = new Intent(RuntimeEnvironment.getApplication(), BlueshiftNotificationReceptionActivity.class)
        .putExtra("deep_link_url", "https://shop.example/products/mug");
    // Only create() runs, so starting the next activity and finishing must both happen in
    // onCreate.
    BlueshiftNotificationReceptionActivity withLink =
        Robolectric.buildActivity(BlueshiftNotificationReceptionActivity.class, tap).create().get();
    Intent opened = shadowOf(withLink).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(Uri.parse("https://shop.example/products/mug"), opened.getData());
    assertTrue(withLink.isFinishing());

    // An intent with no extras, as from a notification tap that carries no link.
    BlueshiftNotificationReceptionActivity withoutLink =
        Robolectric.buildActivity(BlueshiftNotificationReceptionActivity.class).create().get();
    assertEquals(MainActivity.class.getName(),
        shadowOf(withoutLink).getNextStartedActivity().getComponent().getClassName());
    assertTrue(withoutLink.isFinishing());
  }
}
