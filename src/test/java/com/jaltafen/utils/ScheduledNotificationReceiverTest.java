/*
 * Checks scheduled local notifications from request to display. getJobInfo turns a map of
 * notification data, an id and a time into a JobInfo aimed at ScheduledNotificationReceiver. The
 * test asserts its timing and how the data is stored in the job extras. It then schedules the job
 * and builds the JobParameters the system would pass, using reflection. Finally it runs onStartJob
 * and checks that the notification is posted under the same id, with its title, text and channel.
 */
package com.jaltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import java.lang.reflect.Constructor;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationReceiverTest {
  @Test
  public void scheduledJobPostsTheNotificationOnTheOptimalPrintChannel() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // JavaOnlyMap.of takes alternating keys and values. The extras checked below show what
    // survives storage: the tags array and the boolean flag inside userInfo do not appear.
    JavaOnlyMap data = JavaOnlyMap.of(
        "title", "Your photos are waiting", "text", "Finish your photo book", "badge", 3,
        "tags", JavaOnlyArray.of("x"), "userInfo", JavaOnlyMap.of("orderId", "o-1", "step", 2, "flag", true));
    // As a local-notification scheduler would call it: notification 7, one minute from now.
    JobInfo job = ScheduledNotificationReceiver.getJobInfo(app, data, 7, new Date(System.currentTimeMillis() + 60_000));

    assertEquals(ScheduledNotificationReceiver.class.getName(), job.getService().getClassName());
    // Checked against 55 s rather than 60 s because time passes between building the Date and
    // computing the latency.
    assertTrue(job.getMinLatencyMillis() > 55_000);
    // The deadline does not come before the requested time.
    assertTrue(job.getMaxExecutionDelayMillis() >= job.getMinLatencyMillis());
    PersistableBundle extras = job.getExtras();
    // The badge, given as the int 3, comes back as the double 3.0, compared with zero tolerance.
    assertEquals(3.0, extras.getDouble("badge"), 0);
    assertFalse(extras.containsKey("tags"));
    // userInfo is stored as a JSON string: the string and the integer stay, and the boolean does
    // not appear.
    assertEquals("{\"orderId\":\"o-1\",\"step\":2}", extras.getString("userInfo"));

    JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    assertEquals(JobScheduler.RESULT_SUCCESS, scheduler.schedule(job));
    // The job is found under 7, so the notification id passed to getJobInfo is also the job id.
    JobInfo pending = shadowOf(scheduler).getPendingJob(7);

    ScheduledNotificationReceiver service = Robolectric.buildService(ScheduledNotificationReceiver.class).create().get();
    // false means the job needs no further work after onStartJob returns.
    assertFalse(service.onStartJob(parameters(pending)));

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification is posted under the same id, 7.
    Notification notification = shadowOf(manager).getNotification(7);
    assertEquals("OptimalPrint", notification.getChannelId());
    assertEquals("Your photos are waiting", shadowOf(notification).getContentTitle().toString());
    assertEquals("Finish your photo book", shadowOf(notification).getContentText().toString());
    // The channel exists after the job runs, so posting the notification also created it.
    assertTrue(manager.getNotificationChannel("OptimalPrint") != null);
  }

  /** The JobParameters the system hands a started job (its constructor is hidden and differs between releases). */
  private static JobParameters parameters(JobInfo job) throws Exception {
    // Picks the constructor with the most parameters; on a tie the first one found is kept.
    Constructor<?> widest = null;
    for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
      if (widest == null || constructor.getParameterCount() > widest.getParameterCount()) widest = constructor;
    }
    Class<?>[] types = widest.getParameterTypes();
    Object[] args = new Object[types.length];
    // The first int parameter gets the job id and any later int gets 0, so this relies on the id
    // being the first int in the signature.
    boolean idSet = false;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        args[i] = idSet ? 0 : job.getId();
        idSet = true;
      } else if (types[i] == boolean.class) {
        args[i] = false;
      } else if (types[i] == long.class) {
        args[i] = 0L;
      } else if (types[i] == PersistableBundle.class) {
        args[i] = job.getExtras();
      }
    }
    // The constructor is hidden, so it must be made accessible before newInstance.
    widest.setAccessible(true);
    return (JobParameters) widest.newInstance(args);
  }
}
