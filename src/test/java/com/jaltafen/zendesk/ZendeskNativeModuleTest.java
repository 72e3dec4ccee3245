/*
 * Checks the chat module through a bridge. Without a current activity, startNewChat opens
 * ChatActivity from the application in a new task and sets the department. With a resumed
 * activity, startChat opens ChatActivity from that activity and sets the visitor's name, email,
 * note and department. The chat SDK's Chat.INSTANCE is a singleton, so the test reads these
 * settings from it after each call. scheduleNotification posts a "New message" notification only
 * once the activity is paused.
 */
package com.jaltafen.zendesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltafen.bridge.Bridge;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import zendesk.chat.Chat;
import zendesk.chat.ChatActivity;

@RunWith(RobolectricTestRunner.class)
public class ZendeskNativeModuleTest {
  @Test
  public void chatsOpenForTheDepartmentAndMessagesNotifyOnlyInTheBackground() {
    Application app = RuntimeEnvironment.getApplication();
    ReactApplicationContext context = new ReactApplicationContext(app);
    ZendeskNativeModule zendesk = (ZendeskNativeModule) Bridge.start(context, List.of(new ZendeskNativePackage()))
        .getNativeModule("ZendeskNativeModule");

    // Without an activity the chat opens from the application, in a new task.
    zendesk.startNewChat("Sales");
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
    // activity.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertEquals("Sales", Chat.INSTANCE.providers().chatProvider().getDepartment());

    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    // The resumed activity becomes the current one, so the next chat is started from it and
    // recorded on its shadow.
    context.onHostResume(controller.get());
    // The customer id arrives as the double 42.0 and the note shows it as the integer 42.
    zendesk.startChat(42.0, "Ann Lee", "ann@example.com", "Support");
    assertEquals(ChatActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    assertEquals("Ann Lee", Chat.INSTANCE.providers().profileProvider().getVisitorInfo().getName());
    assertEquals("ann@example.com", Chat.INSTANCE.providers().profileProvider().getVisitorInfo().getEmail());
    assertEquals("customerId: 42", Chat.INSTANCE.providers().profileProvider().getVisitorNote());
    assertEquals("Support", Chat.INSTANCE.providers().chatProvider().getDepartment());

    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    zendesk.scheduleNotification("Agent Smith"); // the app is in front: no notification
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());

    // Pausing takes the activity out of the resumed state, which the module treats as the app
    // being in the background.
    controller.pause();
    zendesk.scheduleNotification("Agent Smith");
    List<Notification> posted = shadowOf(notifications).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("New message", shadowOf(posted.get(0)).getContentTitle().toString());
    assertEquals("Agent Smith sent you a message", shadowOf(posted.get(0)).getContentText().toString());
    // Same channel id that the scheduled notification test checks.
    assertEquals("OptimalPrint", posted.get(0).getChannelId());
    // A tap on the notification has an intent to fire.
    assertNotNull(posted.get(0).contentIntent);
  }
}
