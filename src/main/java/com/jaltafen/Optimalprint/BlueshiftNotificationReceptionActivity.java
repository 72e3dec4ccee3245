package com.jaltafen.Optimalprint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blueshift.pn.BlueshiftNotificationEventsActivity;

/**
 * Notification reception Activity. This will be triggered only when
 * a push notification is tapped by the user (if opened from a notification).
 */
public class BlueshiftNotificationReceptionActivity extends BlueshiftNotificationEventsActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This activity has no UI of its own. It routes the tap to a destination and closes at once,
    // so it never stays in the back stack.
    Intent intent = getIntent();
    handleIntent(intent);
    finish();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
    finish();
  }

  private void handleIntent(Intent intent) {
    // A deep_link_url extra is sent as ACTION_VIEW to whichever app handles that URI. Without it,
    // the main screen opens.
    if (intent.hasExtra("deep_link_url")) {
      Intent launchIntent = new Intent(Intent.ACTION_VIEW);
      launchIntent.setData(Uri.parse(intent.getStringExtra("deep_link_url")));
      startActivity(launchIntent);
    } else {
      Intent launchIntent = new Intent(this, MainActivity.class);
      startActivity(launchIntent);
    }
  }
}
