// Stand-in for the Blueshift Android SDK's com.blueshift.pn.BlueshiftNotificationEventsActivity (no public registry
// serves the SDK): the activity that a push notification's tap opens. The SDK's click tracking is not rebuilt: it is a
// plain activity, and the app's subclass does the routing.
package com.blueshift.pn;

import android.app.Activity;

public class BlueshiftNotificationEventsActivity extends Activity {
}
