/*
 * Checks the hourly background job end to end under Robolectric, with App standing in as the React
 * application so the job service can reach a stub React instance manager. The test schedules the
 * job twice and checks that only one hourly periodic job remains. It then counts local CheckAlbums
 * broadcasts and runs onStartJob twice. The first run has to start a React context before it sends
 * the broadcast and the EventRunCustomHandler event to JavaScript. The second run reuses that
 * context, so the start count stays at one while both deliveries are counted again.
 */
package com.jaltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.StubReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = JSThreadCheckerJobServiceTest.App.class)
public class JSThreadCheckerJobServiceTest {
  /** A React Native application, as MainApplication is, whose React instance runs on the bridge stand-in. */
  public static class App extends Application implements ReactApplication {
    /**
     * Stays null until the test assigns it; the host reads this field each time it is asked, so it
     * must be set before the job service runs.
     */
    StubReactInstanceManager manager;
    /**
     * Anonymous host whose getReactInstanceManager hands back the stub instead of building a real
     * manager from the package list.
     */
    private final ReactNativeHost host = new ReactNativeHost(this) {
      @Override public boolean getUseDeveloperSupport() { return false; }
      @Override protected List<ReactPackage> getPackages() { return List.of(new NativeUtilsPackage()); }
      @Override public ReactInstanceManager getReactInstanceManager() { return manager; }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
      return host;
    }
  }

  /**
   * Kept as a field because the anonymous receiver below cannot increment a captured local; each
   * CheckAlbums broadcast it receives adds one.
   */
  private int checks;

  @Test
  public void hourlyJobStartsReactAndAsksJavaScriptAndAlbumsToRun() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    // The stub is created over the same package list the host reports, and it records context
    // starts and emitted events for the assertions.
    app.manager = StubReactInstanceManager.create(app, List.of(new NativeUtilsPackage()));

    // As MainApplication.onCreate calls it (twice: the job is replaced, not added).
    JSThreadCheckerJobService.schedulePeriodicJSThreadCheck(app);
    // The second call must leave a single pending job, which shows that scheduling with the same
    // id replaces the earlier job.
    JSThreadCheckerJobService.schedulePeriodicJSThreadCheck(app);
    List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    assertEquals(1, jobs.size());
    // The fixed id under which both schedule calls land, so the second one replaces the first.
    assertEquals(102641664, jobs.get(0).getId());
    assertTrue(jobs.get(0).isPeriodic());
    // 3_600_000 ms is 60 × 60 × 1000, one hour between runs.
    assertEquals(3_600_000L, jobs.get(0).getIntervalMillis());
    assertEquals(JSThreadCheckerJobService.class.getName(), jobs.get(0).getService().getClassName());

    // Registered before the job runs so its first broadcast is counted; only local broadcasts
    // whose action is the CheckAlbums name match the filter.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) { checks++; }
    }, new IntentFilter(NotificationType.CheckAlbums.name()));

    // create() runs the service's onCreate, as the system does before it delivers a job.
    JSThreadCheckerJobService service = Robolectric.buildService(JSThreadCheckerJobService.class).create().get();
    // No React context yet: the job starts one, then sends both broadcasts.
    assertFalse(service.onStartJob(null));
    // Local broadcast delivery and the bridge event go through the main looper, so both counts
    // would still read zero without this idle.
    shadowOf(Looper.getMainLooper()).idle();
    // contextStarts counts how often the stub was asked to begin creating a React context.
    assertEquals(1, app.manager.contextStarts);
    assertEquals(1, checks);
    // events() returns the payloads emitted under that name in order, and index 0 is the one this
    // first run sent.
    ReadableMap event = (ReadableMap) app.manager.bridge.events("EventRunCustomHandler").get(0);
    assertEquals("androidBackgroundScheduler", event.getString("caller"));
    assertEquals("backgroundTaskRequest", event.getString("eventName"));

    // With the context running, the next run sends them at once.
    assertFalse(service.onStartJob(null));
    shadowOf(Looper.getMainLooper()).idle();
    // Still 1: with a context already running, the second run sends at once without starting
    // another.
    assertEquals(1, app.manager.contextStarts);
    assertEquals(2, checks);
    // One event per run, so two after the second run.
    assertEquals(2, app.manager.bridge.events("EventRunCustomHandler").size());
  }
}
