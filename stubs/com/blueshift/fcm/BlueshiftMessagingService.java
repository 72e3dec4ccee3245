// Stand-in for the Blueshift Android SDK's com.blueshift.fcm.BlueshiftMessagingService (no public registry serves the
// SDK): the Firebase Cloud Messaging service that would turn Blueshift pushes into notifications. Here it is
// Firebase's own service with nothing added, so a message shows nothing.
package com.blueshift.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class BlueshiftMessagingService extends FirebaseMessagingService {
}
