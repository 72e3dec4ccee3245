/*
 * A periodic background job that wakes the React Native side. Scheduling registers the job with
 * JobScheduler; each run hops to the UI thread and, once a React context exists, posts
 * ExecuteJSCode and CheckAlbums through NotificationCenter. When no context exists yet, it waits
 * for initialization through a listener and starts creating the context if that has not begun.
 */
package com.jaltafen.utils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.HashMap;

public class JSThreadCheckerJobService extends JobService {

  private static final String TAG = "BG-TASK";
  private static final int JOB_ID = 102641664;
  /**
   * 1000 × 60 × 60 = 3,600,000 ms, so the job repeats at most about once an hour.
   */
  private static final long BACKGROUND_TASK_INTERVAL = 1000 * 60 * 60;

  public static void schedulePeriodicJSThreadCheck(final Context context) {
    // The fixed JOB_ID means a repeated call reschedules the same job instead of adding another.
    final JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, JSThreadCheckerJobService.class))
            .setPeriodic(BACKGROUND_TASK_INTERVAL)
            .build();

    final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    if (jobScheduler == null) {
      Log.w(TAG, "the job scheduler is not available");
      return;
    }

    jobScheduler.schedule(jobInfo);
    Log.d(TAG, "job scheduled");
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    final HashMap<String, String> params = new HashMap<>();
    params.put("caller", "androidBackgroundScheduler");
    params.put("eventName", "backgroundTaskRequest");

    final ReactApplication app = (ReactApplication) getApplication();

    if (app != null) {
      Log.d(TAG, "executed in caller thread");

      // ReactInstanceManager is used on the UI thread, so all of the work below is posted there.
      UiThreadUtil.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "executed in ui thread");

          final ReactInstanceManager reactInstanceManager = app.getReactNativeHost().getReactInstanceManager();
          if (reactInstanceManager.getCurrentReactContext() != null) {
            NotificationCenter.postNotification(NotificationType.ExecuteJSCode, params);
            NotificationCenter.postNotification(NotificationType.CheckAlbums, new HashMap<>());
          } else {
            // register internal callback
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
              @Override
              public void onReactContextInitialized(ReactContext reactContext) {
                NotificationCenter.postNotification(NotificationType.ExecuteJSCode, params);
                NotificationCenter.postNotification(NotificationType.CheckAlbums, new HashMap<>());
              }
            });

            // Context creation starts only if it has not already begun, so repeated runs do not
            // start a second creation.
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
              reactInstanceManager.createReactContextInBackground();
            }
          }
        }
      });
    } else {
      Log.d(TAG, "app is null, have no idea what to do");
    }

    // Returning false tells the scheduler the job is done right away; the posted work runs
    // afterwards on the UI thread.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    // false means a stopped run is not rescheduled on its own; the periodic schedule still
    // applies.
    return false;
  }
}
