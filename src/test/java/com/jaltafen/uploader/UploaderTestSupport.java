/*
 * Helpers for Robolectric tests whose results arrive from other threads. await polls a condition
 * while draining the main looper, and initWorkManager gives each test a fresh WorkManager bound to
 * its own application. awaitUploadWork combines the two to wait for the unique upload work to
 * reach a finished state. Call initWorkManager before anything enqueues work, because the instance
 * it replaces is process-wide static state.
 */
package com.jaltafen.uploader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import java.lang.reflect.Field;
import com.jaltafen.uploader.upload.UploadInitiator;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** Waits for things the uploader does on other threads, running the main looper meanwhile. */
public final class UploaderTestSupport {
  private UploaderTestSupport() {}

  public interface Check {
    boolean done() throws Exception;
  }

  /**
   * Polls every 20 ms for up to 20 seconds, idling the main looper between polls so that results
   * posted to the main thread can be delivered. The final idle runs anything posted by the step
   * that made the check pass.
   */
  public static void await(Check check) throws Exception {
    long end = System.currentTimeMillis() + 20_000;
    while (!check.done()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A WorkManager for this test's application, as the manifest's startup provider makes one for the
   * app. WorkManager keeps its instance in a static field, which would otherwise carry the previous
   * test's application over.
   */
  public static void initWorkManager() throws Exception {
    Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
    instance.setAccessible(true);
    // Both the cached instance and the delegate are cleared, because WorkManager.initialize throws
    // when an instance is already set.
    instance.set(null, null);
    WorkManagerImpl.setDelegate(null);
    WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
  }

  /** Waits until the upload work the initiator enqueued has finished. */
  public static WorkInfo awaitUploadWork() throws Exception {
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    // A one-element array lets the lambda keep the latest WorkInfo, since a captured local must be
    // effectively final.
    WorkInfo[] last = new WorkInfo[1];
    await(() -> {
      List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(UploadInitiator.UPLOAD_WORK_NAME).get();
      if (infos.isEmpty()) return false;
      // Only the last entry of the unique work is reported, and the wait ends once it is
      // succeeded, failed or cancelled.
      last[0] = infos.get(infos.size() - 1);
      return last[0].getState().isFinished();
    });
    return last[0];
  }
}
