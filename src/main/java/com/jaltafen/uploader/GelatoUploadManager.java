/*
 * Runs a React Native upload queue that turns image URIs into uploaded pictures and reports their
 * progress to JavaScript as events. JS calls add, cancel, remove or clear tasks in the tasks map.
 * runQueuedTasks then starts the highest-priority pending tasks, each on its own thread, up to the
 * allowed thread count. Each thread reads the file directly or has Glide resize it to JPEG, then
 * posts it as multipart to the upload endpoint; http(s) URIs are sent to the import endpoint
 * instead. State changes are posted to one handler thread, which updates counters and starts the
 * next tasks. Nothing starts until configure has set both uploadEndpoint and cookie and the
 * network watcher reports a connection.
 */
package com.jaltafen.uploader;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.jaltafen.connectivityutils.ConnectionWatcher;
import com.jaltafen.json.ReactNativeJSONUtils;
import com.jaltafen.uploader.Models.Credentials;
import com.jaltafen.uploader.Models.UploadErrorHolder;
import com.jaltafen.uploader.Requests.RemoteImportForTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class GelatoUploadManager extends ReactContextBaseJavaModule implements Config, ConnectionWatcher.ConnectionCallback {

    /**
     * Mutable holder that the fetch routines fill with an error kind, so runTask can read why a
     * fetch returned null bytes; it starts at NONE.
     */
    public static class FetchErrorHolder {
        private FETCH_ERROR error = FETCH_ERROR.NONE;

        public static FETCH_ERROR getError(FetchErrorHolder instance) {
            return instance.error;
        }

        public boolean is(FETCH_ERROR error) {
            return error == this.error;
        }

        public void reset() {
            error = FETCH_ERROR.NONE;
        }

        public void set(FETCH_ERROR error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return "Fetch error: " + error.name();
        }
    }

    /**
     * Carries the JPEG bytes out of the Glide listener callback to the thread waiting in
     * fetchImageForTask; it stays null when the load fails.
     */
    public static class JpegImageHolder {
        public byte[] jpegData = null;
    }

    /**
     * Raised in handleTaskStarted and lowered on retry, end and cancel, all on the uploader
     * handler thread; clearState resets it to 0; reported to JS as activeTasks.
     */
    private int _tasksCounter = 0; // count only running tasks

    /**
     * Milliseconds each task thread sleeps before its work starts; runQueuedTasks reads it at
     * spawn time, so a change only affects tasks started later.
     */
    private int _startDelay = 0;
    /**
     * Upper bound on concurrent task threads, compared by runQueuedTasks against the number of
     * in-progress tasks; volatile because it is written on the handler thread and read from other
     * threads.
     */
    private volatile int _numberOfAllowedThreads = ALLOWED_THREADS_DEFAULT;
    /**
     * JPEG quality used both as Glide's encodeQuality and in Bitmap.compress when a resized bitmap
     * is turned into upload bytes.
     */
    private int _jpegCompression = DEFAULT_JPEG_COMPRESSION;

    /**
     * Hash of the tasks map at the last emitted report; reportStatusExecute skips emitting while
     * the current hash equals it.
     */
    private int previousTasksHash = 0;

    /**
     * Sent with upload and remote-import requests; together with _uploadEndpoint it must be
     * non-null before any task starts.
     */
    private String _cookie;
    private String _uploadEndpoint;
    private String _importFromUrlEndpoint;

    private ReactApplicationContext _reactContext;

    private ConnectionWatcher watcher;
    private String _userAgent;

    /**
     * Pending plus running task count computed by runQueuedTasks; the report timer only starts
     * while it is above zero.
     */
    private volatile int notFinishedTasksCount = 0;

    /**
     * Non-null only while periodic status reports run; stopStatusReportTimer cancels it and sets
     * it back to null, so runStatusReportTimer can create a new one.
     */
    private Timer reportTimer;

    private final RequestManager _glideRequestBuilder;

    /**
     * Single background looper that serializes task state transitions and most JS commands, so
     * counters and states are changed one step at a time.
     */
    private final Handler _uploaderThreadHandler;

    /**
     * Keyed by the caller's key, or by the URI when no key is given; concurrent because task
     * threads, the timer and the handler thread all read it.
     */
    private final Map<String, UploadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Serializes the JS-facing entry points (configure, queueing, cancelling, clearing, thread and
     * delay changes) against each other.
     */
    private final Object globalMutex = new Object();

    /**
     * Creates the Glide request manager used for resized fetches, starts the uploader
     * HandlerThread whose looper backs _uploaderThreadHandler, picks a user agent, and registers
     * this module for network availability callbacks.
     */
    public GelatoUploadManager(ReactApplicationContext reactContext) {
        super(reactContext);

        _reactContext = reactContext;
        _glideRequestBuilder = Glide.with(reactContext);

        HandlerThread handlerThread = new HandlerThread("uploader_thread");
        handlerThread.setPriority(UPLOADER_THREAD_PRIORITY);
        handlerThread.start();

        Looper looper = handlerThread.getLooper();
        _uploaderThreadHandler = new Handler(looper);

        // WebSettings.getDefaultUserAgent can throw a RuntimeException, in which case the JVM's
        // http.agent property is used as the user agent instead.
        try {
            _userAgent = WebSettings.getDefaultUserAgent(reactContext);
        } catch (RuntimeException e) {
            _userAgent = System.getProperty("http.agent");
        }

        Log.d("NativeUploader", "userAgent " + _userAgent);

        watcher = new ConnectionWatcher.Builder().with(reactContext).build();
        watcher.registerCallback(this);
    }

    /**
     * Called when the React instance is destroyed: its watcher's network callback goes with it.
     */
    @Override
    public void invalidate() {
        watcher.unregister();
        super.invalidate();
    }

    /**
     * Copies each optional field only when its key is present and not null, so a missing or null
     * key leaves the task's own default for that field untouched.
     */
    private void addFields(UploadTask instance, ReadableMap options) {
        if (options.hasKey("psi") && !options.isNull("psi")) {
            instance.setPhotoSourceId(options.getInt("psi"));
        }
        if (options.hasKey("albumId") && !options.isNull("albumId")) {
            instance.setAlbumId(options.getInt("albumId"));
        }
        if (options.hasKey("spi") && !options.isNull("spi")) {
            instance.setSourcePictureId(options.getString("spi"));
        }
        if (options.hasKey("mediaId") && !options.isNull("mediaId")) {
            instance.setMediaId(options.getString("mediaId"));
        }
        if (options.hasKey("spu") && !options.isNull("spu")) {
            instance.setSourcePictureUrl(options.getString("spu"));
        }
        if (options.hasKey("pid") && !options.isNull("pid")) {
            instance.setCustomerPictureId(options.getInt("pid"));
        }
        if (options.hasKey("customerDesignId") && !options.isNull("customerDesignId")) {
            instance.setCustomerDesignId(options.getInt("customerDesignId"));
        }
        if (options.hasKey("order") && !options.isNull("order")) {
            instance.setOrder(options.getInt("order"));
        }
    }

    /**
     * Builds one status event covering every task and emits it to JS; it is called by the timer
     * thread, by runStatusReportTimer and by stopStatusReportTimer.
     */
    private void reportStatusExecute() {
      Log.d("NativeUploader", "== Report status to JS ==");

        // ConcurrentHashMap's hash sums key and value hashes, so whether a state change alone
        // alters it depends on UploadTask's hashCode.
        int currentTasksHash = tasks.hashCode();

      if (previousTasksHash == currentTasksHash) {
        Log.i("NativeUploader", "hash codes are equals; status report to js is skipped");
        return;
      }

      previousTasksHash = currentTasksHash;

      WritableMap status = Arguments.createMap();
      int queued = 0;
      WritableMap files = Arguments.createMap();
      // Copies the entries first, so the loop walks a fixed set even while other threads add or
      // remove tasks.
      HashSet<Map.Entry<String, UploadTask>> entries = new HashSet<>(tasks.entrySet());
      for (Map.Entry<String, UploadTask> set : entries) {
        String key = set.getKey();
        UploadTask value = set.getValue();
        STATE state = value.getState();
        String stateTxt = Config.ID_STATE.get(state);
        if (state == STATE.QUEUED) {
          queued++;
        }
        WritableMap data = Arguments.createMap();
        data.putString("uri", value.getUri());
        data.putString("state", stateTxt);
        data.putString("error", value.getErrors());
        data.putString("errorName", value.getErrorName());
        data.putInt("width", value.getWidth());
        data.putInt("height", value.getHeight());
        data.putInt("priority", value.getPriority());

        // Values equal to UNSET_UPLOADER_ID are left out, so JS sees a missing key rather than the
        // unset marker; the same holds for customerDesignId and order.
        int albumId = value.getAlbumId();
        if (albumId != UNSET_UPLOADER_ID) {
          data.putInt("albumId", albumId);
        }

        int customerDesignId = value.getCustomerDesignId();
        if (customerDesignId != UNSET_UPLOADER_ID) {
          data.putInt("customerDesignId", customerDesignId);
        }

        int order = value.getOrder();
        if (order != UNSET_UPLOADER_ID) {
          data.putInt("order", order);
        }

        ReadableMap result = value.getResult();
        if (result != null) {
          // The stored result is typed as ReadableMap; this cast throws ClassCastException at
          // runtime unless the object is actually a WritableMap.
          data.putMap("result", (WritableMap) result);
        }
        files.putMap(key, data);
      }

      status.putInt("activeTasks", _tasksCounter);
      status.putInt("queuedTasks", queued);
      // Queued tasks plus active ones; for example 3 queued and 2 active give 5 uncompleted.
      status.putInt("uncompletedTasks", queued + _tasksCounter);
      status.putMap("tasks", files);

      // The event is emitted from the native modules queue thread rather than from the timer or
      // handler thread that built it.
      _reactContext.runOnNativeModulesQueueThread(new Runnable() {
        @Override
        public void run() {
          Log.d("NativeUploader", "UPLOAD_STATUS_EVENT_NAME EXEC :" + getThreadSignature());
          _reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit("ImageUploadStatus", status);
        }
      });
    }

    /**
     * Starts reports only when no timer exists and work is outstanding. The timer fires at once
     * (delay 0) and then every MINIMAL_INTERVAL_BETWEEN_REPORTS ms. The direct call below means
     * the first report can run twice; the hash check drops the second one if nothing changed.
     */
    private void runStatusReportTimer() {
      if (reportTimer == null && notFinishedTasksCount > 0) {
        reportTimer = new Timer();
        reportTimer.scheduleAtFixedRate(new TimerTask() {
          @Override
          public void run() {
            reportStatusExecute();
          }
        }, 0, MINIMAL_INTERVAL_BETWEEN_REPORTS);

        reportStatusExecute();
      }
    }

    /**
     * Stopping sends one last report, so JS receives the final states after periodic reporting
     * ends; it is called only when runQueuedTasks finds no pending or running task.
     */
    private void stopStatusReportTimer() {
      if (reportTimer != null) {
        reportTimer.cancel();
        reportTimer.purge();
        reportTimer = null;

        reportStatusExecute();
      }
    }

    /**
     * Does nothing until configured and online; onNetworkBecomeAvailable and configure call it
     * again later. It counts in-progress tasks against the thread limit, keeps only pending tasks,
     * sorts them by priority and spawns as many threads as the limit leaves. When no task is
     * pending or running, it stops the report timer.
     */
    private void runQueuedTasks() {
        if (!isConfigured()) {
            return;
        }

       if (!watcher.isNetworkAvailable()) {
            Log.w("NativeUploader", "network is not available now");

            return;
        }

      // Each in-progress task uses up one slot. With a limit of 3 and 3 tasks in progress, the
      // count reaches 0 at the third task and the method returns, before notFinishedTasksCount is
      // updated.
      int threadsLimitLeft = _numberOfAllowedThreads;
      int running = 0;

      HashSet<Map.Entry<String, UploadTask>> entries = new HashSet<>(tasks.entrySet());

      for (Map.Entry<String, UploadTask> set : entries) {
        UploadTask value = set.getValue();

        if (value.isInProgress()) {
          running++;
          threadsLimitLeft--;

          if (threadsLimitLeft <= 0) {
            Log.i("NativeUploader", "no available threads");

            return;
          }
        }
      }

      if (threadsLimitLeft <= 0) {
        return;
      }

      // A private copy, so the filter, the comparator and the spawn loop all see the same tasks
      // even if JS removes or adds entries meanwhile.
      final Map<String, UploadTask> snapshot = new ConcurrentHashMap<>(tasks);
      ArrayList<String> keysList = new ArrayList<>(snapshot.keySet());

      Iterator<String> keysIterator = keysList.iterator();

      while(keysIterator.hasNext()) {
        String key = keysIterator.next();
        UploadTask task = snapshot.get(key);

        // Tasks that are running, finished or cancelling are dropped, so only pending tasks
        // compete for the free slots.
        if (!task.isPending()) {
          keysIterator.remove();
        }
      }

      final int qSize = keysList.size();

      // For example, 4 pending and 2 running give 6; only 0 pending and 0 running stops the report
      // timer.
      notFinishedTasksCount = qSize + running;

      if (notFinishedTasksCount == 0) {
        Log.d("NativeUploader", "there is no active tasks");

        stopStatusReportTimer();

        return;
      }

      // Sorts by descending priority: priorities 1, 5, 3 become 5, 3, 1. Equal priorities compare
      // as 0, so their relative order is whatever the sort leaves.
      Collections.sort(keysList, new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
          UploadTask lh = snapshot.get(lhs);
          UploadTask rh = snapshot.get(rhs);
          int lp = lh.getPriority();
          int rp = rh.getPriority();

          if (lp > rp) {
            return -1;
          } else if (lp == rp) {
            return 0;
          }

          return 1;
        }

      });

      // With a limit of 4 and 1 running, 3 slots are left; with 5 pending tasks, only the 3
      // highest-priority ones get a thread now, and the rest wait for a later call.
      final int threadsToCreate = Math.min(threadsLimitLeft, keysList.size());
      Log.d("NativeUploader", "Tasks in queue: " + Integer.toString(qSize) + " (" + Integer.toString(threadsToCreate) + " thread will be created)");

      for (int i = 0; i < threadsToCreate; i++) {
        String key = keysList.get(i);
        UploadTask task = snapshot.get(key);

        runTaskAsync(task, _startDelay);

        Log.d("NativeUploader", "Execute task with priority: " + Integer.toString(task.getPriority()));
      }

      runStatusReportTimer();
    }

    /**
     * Posted to the handler thread, so the state change and counter increment happen after the
     * task thread has already started running.
     */
    private void handleTaskStarted(final UploadTask task) {
        _uploaderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (task) {
                    task.setState(STATE.FETCHING_SOURCE);

                    _tasksCounter++;
                    Log.d("NativeUploader", "Active tasks " + Integer.toString(_tasksCounter));

                    runStatusReportTimer();
                }
            }
        });
    }

    /**
     * Marks the task as UPLOADING once its bytes are ready, just before the HTTP request is sent.
     */
    private void handleTaskUploadStarted(final UploadTask task) {
        _uploaderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (tasks) {
                    task.setState(STATE.UPLOADING);

                    runStatusReportTimer();
                }
            }
        });
    }

    /**
     * Lets the task be picked again: prepareRetry resets the task, the active counter drops, and
     * runQueuedTasks may restart it or a higher-priority task in the freed slot.
     */
    private void handleTaskRetry(final UploadTask task) {
        _uploaderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (task) {
                    task.prepareRetry();

                    _tasksCounter--;

                    runQueuedTasks();
                    runStatusReportTimer();
                }
            }
        });
    }

    /**
     * Records the final state and error, drops the thread reference and frees a slot. It then
     * sends analytics, which clears the task's error after copying it, and starts the next queued
     * tasks.
     */
    private void handleTaskEnded(final UploadTask task, final boolean success, final String error, final String errorName) {
        Log.d("NativeUploader", "Task (" + task.getUri() + ") ended with success: " + (success ? "YES" : "NO") + ", error: " + error);

        _uploaderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (task) {
                    task.setState(success ? STATE.COMPLETED : STATE.FAILED);
                    task.setError(error);
                    task.setErrorName(errorName);
                    task.setThread(null);
                    _tasksCounter--;
                    sendAnalytics(task);
                    runQueuedTasks();

                    runStatusReportTimer();
                }
            }
        });
    }

    /**
     * Frees the slot the task held and marks it CANCELLED, then lets waiting tasks take the slot.
     */
    private void handleTaskCancelled(final UploadTask task) {
        _uploaderThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (task) {
              _tasksCounter--;

              task.setState(STATE.CANCELLED);

              runQueuedTasks();

              runStatusReportTimer();
            }
          }
        });
    }

    /**
     * Applies only when both requested dimensions differ from defaultSizeValue (the -1 that
     * queueOneItem uses for absent sizes). Any larger requested dimension replaces the whole size:
     * 800x600 asked as 1000x300 becomes 1000x300. A smaller size is applied only while the current
     * size is preliminary, and only that branch updates the preliminary flag. When nothing
     * changes, the incoming result is returned unchanged.
     */
    private Config.UPLOAD_REQUEST_RESULT updateImageSize(boolean sizePreliminary, int defaultSizeValue, int width, int height, UploadTask task, Config.UPLOAD_REQUEST_RESULT result) {
      if (width != defaultSizeValue && height != defaultSizeValue) {
        int taskWidth = task.getWidth();
        int taskHeight = task.getHeight();

        if (taskWidth < width || taskHeight < height) {
          Log.d("NativeUploader", "Size up requested, #");
          task.setSize(width, height);
          result = Config.UPLOAD_REQUEST_RESULT.OPTIONS_CHANGED;
        }
        else if (task.sizeIsPreliminary && (taskWidth > width || taskHeight > height)) {
          Log.d("NativeUploader", "Size down requested");
          task.setSize(width, height);
          task.sizeIsPreliminary = sizePreliminary;
          result = Config.UPLOAD_REQUEST_RESULT.OPTIONS_CHANGED;
        }
      }

      return result;
    }

    /**
     * Creates new thread and run uploading or re-run error tasks.
     */
    private void runTaskAsync(final UploadTask task, final int delay) {
      Log.d("NativeUploader", "runTaskAsync T :" + getThreadSignature());

      Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
          Log.d("NativeUploader", "runTask T :" + getThreadSignature());
          runTask(task, delay);
        }
      });

      // The thread is stored on the task before start, so the task already holds it when the new
      // thread begins running.
      task.setThread(thread);

      thread.setPriority(UPLOADER_TASK_THREAD_PRIORITY);
      thread.start();
    }

    /**
     * Runs on the task's own thread: optional delay, then either a remote import for http(s) URIs
     * or a local read or fetch followed by the multipart upload. Each outcome ends in exactly one
     * handleTaskEnded, handleTaskRetry or handleTaskCancelled post.
     */
    private void runTask(final UploadTask task, int delay) {
      Log.d("NativeUploader", "Run task with delay " + Integer.toString(delay));

      // Posted before the delay, so the task already counts as active and FETCHING_SOURCE while it
      // sleeps.
      handleTaskStarted(task);

      // An interrupt during the sleep is treated as a cancellation: the task becomes CANCELLED and
      // its thread reference is cleared without any fetch or upload.
      if (delay > 0) {
        try {
          Log.d("NativeUploader", "Sleep");
          Thread.sleep(delay);
          Log.d("NativeUploader", "Unsleep");
        } catch (InterruptedException e) {
          handleTaskCancelled(task);

          synchronized (tasks) {
            task.setThread(null);
          }

          return;
        }
      }

      final String uri = task.getUri();

      // A web URL is not downloaded here; the import endpoint is asked to fetch it, and this path
      // counts upload attempts, not fetch attempts.
      if (isRemoteUrl(uri)) {
        task.uploadAttempt++;

        UploadErrorHolder errorHolder = new UploadErrorHolder();

        RemoteImportForTask request = new RemoteImportForTask();

        ReadableMap response = request.requestRemoteImportForTask(
            _importFromUrlEndpoint,
            _userAgent,
            _cookie,
            task,
            errorHolder
        );

        if (response != null) {
          task.setResult(response);

          handleTaskEnded(task, true, "", "");

          return;
        }

        // The comparison is strict, so the task fails only once its counter is above
        // MAX_UPLOAD_ATTEMPTS; any lower count is sent back to the queue through handleTaskRetry.
        if (task.uploadAttempt > MAX_UPLOAD_ATTEMPTS) {
          handleTaskEnded(task, false, errorHolder.toString(), errorHolder.getError().getName());
        } else {
          handleTaskRetry(task);
        }

        return;
      }

      Uri parsedUri = Uri.parse(uri);

      // The starting size is the task's own size. If an exception occurs before getSizeForImage
      // returns, that fallback stays and the sizes count as equal.
      long calculatedFileSize = 0;
      Size fileSize = new Size(task.getWidth(), task.getHeight());
      InputStream inputStream = null;

      try {

        // For content URIs, available() on a freshly opened stream is used as the byte size; any
        // other URI is treated as a file path and measured with File.length.
        if (parsedUri.getScheme().equals("content")) {

          inputStream = _reactContext.getContentResolver().openInputStream(parsedUri);
          if (inputStream != null) {
            calculatedFileSize = inputStream.available();
            inputStream.close();
          }
        } else {

          File image = new File(uri);
          calculatedFileSize = image.length();
        }

        // Any exception here, including from the MediaStore lookup, is logged and stored on the
        // task, and the method continues with whatever sizes were obtained.
        fileSize = getSizeForImage(parsedUri);
      } catch (Exception e) {
        Log.e("NativeUploader", "Get local image file size exception ", e);
        task.setError(Utilities.exceptionToString(e));
      }

      Log.d("NativeUploader", "Original file size: " + Long.toString(calculatedFileSize));

      boolean isEqualSize = false;

      if (fileSize != null) {
        Log.d("NativeUploader", "Original image: " + Integer.toString(fileSize.getWidth()) + "x" + Integer.toString(fileSize.getHeight()));
        Log.d("NativeUploader", "Task size: " + Integer.toString(task.getWidth()) + "x" + Integer.toString(task.getHeight()));

        // Swapped dimensions also count as equal: an original of 3000x4000 matches a task size of
        // 4000x3000.
        isEqualSize = (fileSize.getWidth() == task.getWidth() && fileSize.getHeight() == task.getHeight()) ||
          (fileSize.getWidth() == task.getHeight() && fileSize.getHeight() == task.getWidth());
      }

      // If local file size is less than 1mb or image has same size with original file size then we fetch this image from storage file and it will not be resized,
      // because it's size almost equal with original resolution anyway.
      boolean readImageDirect = (isEqualSize || calculatedFileSize < MAX_NON_RESIZED_FILE_SIZE) && calculatedFileSize > 0;

      FetchErrorHolder fetchErrorHolder = new FetchErrorHolder();

      // Counted before the fetch, and the check below uses >=, so the task fails on the fetch
      // whose number reaches MAX_FETCH_ATTEMPTS.
      task.fetchAttempt++;

      // A byte size of 0, whether unmeasured or from a failed lookup, always takes the Glide path,
      // which resizes to the task's width and height.
      byte[] jpegImageData = readImageDirect ? readImageDirectlyForTask(task, calculatedFileSize, fetchErrorHolder) : fetchImageForTask(task, fetchErrorHolder);

      // Thread.interrupted also clears the flag. An interrupt that arrived during the fetch is
      // seen here, before a missing image is retried and before any bytes are sent.
      if (Thread.interrupted()) {
        handleTaskCancelled(task);
        synchronized (task) {
          task.setThread(null);
        }

        return;
      }

      // A null result means the read or decode failed; the FetchErrorHolder tells which, and that
      // name becomes the task's errorName when the attempts run out.
      if (jpegImageData == null) {
        Log.d("NativeUploader", "jpegImageData null");

        if (task.fetchAttempt >= MAX_FETCH_ATTEMPTS) {
          handleTaskEnded(task, false, fetchErrorHolder.toString(), FetchErrorHolder.getError(fetchErrorHolder).getName());
        } else {
          handleTaskRetry(task);
        }

        return;
      }

      Log.d("NativeUploader", "Proceed with upload");

      handleTaskUploadStarted(task);

      // A fresh holder per attempt, so an error kind from an earlier attempt cannot leak into this
      // one.
      UploadErrorHolder error = new UploadErrorHolder();
      error.reset();

      task.uploadAttempt++;

      // Returns the server's data map on success; on null, the holder explains the failure, and
      // the same strict MAX_UPLOAD_ATTEMPTS rule as the import path applies.
      ReadableMap response = uploadImage(uri, task, jpegImageData, task._pageNr, error);

      if (response == null) {
        if (task.uploadAttempt > MAX_UPLOAD_ATTEMPTS) {
          handleTaskEnded(task, false, error.toString(), error.getError().getName());
        } else {
          handleTaskRetry(task);
        }

        return;
      }

      // The result is stored before the task is ended, so the status report that marks it
      // COMPLETED already carries the server data.
      task.setResult(response);

      handleTaskEnded(task, true, "", "");
    }

    /**
     * Allocates exactly the measured byte count and fills it with readFully. A stream shorter than
     * that throws EOFException and gives READ_ERROR with null; bytes beyond the measured size are
     * not read.
     */
    private byte[] readImageDirectlyForTask(UploadTask task, long fileSize, FetchErrorHolder fetchErrorHolder) {
      Log.d("NativeUploader", "readImageDirectlyForTask started");
      String uri = task.getUri();

        Uri parsedUri = Uri.parse(uri);

        byte[] jpegImageData = new byte[(int) fileSize];
        InputStream inputStream = null;

        try {
            if (parsedUri.getScheme().equals("content")) {
                inputStream = _reactContext.getContentResolver().openInputStream(parsedUri);
                new DataInputStream(inputStream).readFully(jpegImageData);
                inputStream.close();
            } else {
                File image = new File(uri);
                FileInputStream fs = new FileInputStream(image);
                new DataInputStream(fs).readFully(jpegImageData);
                fs.close();
            }

            Log.d("NativeUploader", "Read completed");
        } catch (Exception e) {
            fetchErrorHolder.set(FETCH_ERROR.READ_ERROR);
            task.setError(Utilities.exceptionToString(e));
            Log.d("NativeUploader", "Local fetch attempt error ", e);
            return null;
        }

        return jpegImageData;
    }

    /**
     * Starts an asynchronous Glide load, resized to the task's size and encoded as JPEG, and
     * blocks the task thread until a listener callback reports success or failure through the
     * shared lock.
     */
    private byte[] fetchImageForTask(final UploadTask task, final FetchErrorHolder fetchErrorHolder) {
      Log.d("NativeUploader", "fetchImageForTask started");

      final RequestOptions requestOptions = new RequestOptions()
        .encodeFormat(Bitmap.CompressFormat.JPEG)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        // The bitmap is recycled below, so it must not stay in Glide's memory cache: a retry would
        // get it back recycled, and synchronously, before the wait below.
        .skipMemoryCache(true)
        .encodeQuality(_jpegCompression)
        .override(task.getWidth(), task.getHeight())
        .priority(Priority.LOW)
        .dontAnimate();

      // done is a one-element array so the anonymous listener can set it. Waiting in a loop on it
      // covers a callback that fires before wait starts, as well as spurious wakeups.
      final Object lock = new Object();
      final JpegImageHolder jpegImageHolder = new JpegImageHolder();
      final boolean[] done = new boolean[1];

      _glideRequestBuilder
        .asBitmap()
        .load(task.getUri())
        .apply(requestOptions)
        .listener(new RequestListener<Bitmap>() {
          // A failed load records IMAGE_IS_NULL and Glide's exception text, then wakes the waiting
          // thread with no bytes set.
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            Log.e("NativeUploader", "Bitmap loading failed: loading image uri - " + task.getUri(), e);
            synchronized (lock) {
              fetchErrorHolder.set(FETCH_ERROR.IMAGE_IS_NULL);
              task.setError(Utilities.exceptionToString(e));
              Log.e("NativeUploader", "Bitmap is null");
              done[0] = true;
              lock.notify();
            }

            // Returning false lets Glide also deliver the outcome to its own target, which here is
            // the future created by submit.
            return false;
          }

          // Only a live bitmap is compressed; a null or already-recycled bitmap sets its own error
          // kind, and the waiter is woken either way.
          @Override
          public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            synchronized (lock) {
              if (resource == null) {
                fetchErrorHolder.set(FETCH_ERROR.IMAGE_IS_NULL);
                Log.e("NativeUploader", "Bitmap is null");
              } else if (resource.isRecycled()) {
                fetchErrorHolder.set(FETCH_ERROR.IMAGE_ALREADY_RECYCLED);
                Log.e("NativeUploader", "Bitmap is recycled");
              } else {
                // The bitmap is compressed again at _jpegCompression and then recycled, so its
                // pixel memory is freed as soon as the bytes exist.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resource.compress(Bitmap.CompressFormat.JPEG, _jpegCompression, stream);
                jpegImageHolder.jpegData = stream.toByteArray();
                resource.recycle();

                Log.d("NativeUploader", "Bitmap fetched successfully");
              }

              done[0] = true;
              lock.notify();
            }

            return false;
          }
        })
        .submit();

      // An interrupt ends the wait early and stays set on the thread for runTask's check. The
      // holder's data is returned as is, null unless a callback already set it.
      synchronized (lock) {
        try {
          while (!done[0]) {
            lock.wait();
          }
        } catch (InterruptedException e) {
          Log.e("NativeUploader", "Thread was interrupted", e);
          Thread.currentThread().interrupt();
        }
      }

      // Reads the holder after the wait ends, which is null on failure or on an interrupt that
      // came before a successful callback.
      return jpegImageHolder.jpegData;
    }

    /**
     * Both the upload endpoint and the cookie must be set; the import endpoint is not checked
     * here.
     */
    private boolean isConfigured() {
        return _uploadEndpoint != null && _cookie != null;
    }

    private boolean isRemoteUrl(String url) {
        return url.startsWith("https://") || url.startsWith("http://");
    }

    /**
     * Emits a SendAnalytics event with the task's URI and state, and its error details when it has
     * any. The task's error is cleared once copied, so later status reports no longer carry that
     * message.
     */
    private void sendAnalytics(UploadTask task) {
        Log.d("NativeUploader", "SendAnalytics");

        final WritableMap analytics = Arguments.createMap();
        analytics.putString("uri", task.getUri());
        analytics.putString("status", Config.ID_STATE.get(task.getState()));

        if (task.hasErrors()) {
            Log.d("NativeUploader", task.getErrors());
            analytics.putString("errorMessage", task.getErrors());
            analytics.putString("errorName", String.valueOf(task.getErrorName()));

            task.setError(null);
        }

        _reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
              _reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit("SendAnalytics", analytics);
            }
        });
    }

    /**
     * Thread name, id, priority and group, used only in log lines that show which thread ran a
     * step.
     */
    private static String getThreadSignature() {
        Thread t = Thread.currentThread();
        return t.getName() + ":(id)" + t.getId() + ":(priority)" + t.getPriority() + ":(group)" + t.getThreadGroup().getName();
    }

    /**
     * Runs on the calling thread under globalMutex rather than being posted. It removes entries
     * whatever their state and does not stop threads that are still running. An empty key list
     * resolves emptyArray, an empty task map resolves notInitializedYet, and otherwise the result
     * is done.
     */
    @ReactMethod
    public void removeMultiFromState(final ReadableArray keys, final Promise promise) {
      synchronized (globalMutex) {
        Log.d("NativeUploader", "removeMultiFromState: start with keys: " + keys.toString());

        if (keys.size() == 0) {
          Log.d("NativeUploader", "removeMultiFromState: keys size is 0");
          promise.resolve("emptyArray");
          return;
        }

        if (tasks.size() == 0) {
          Log.d("NativeUploader", "removeMultiFromState: there is no any task yet");
          promise.resolve("notInitializedYet");
          return;
        }

        for (int i = 0; i < keys.size(); i++) {
          try {
            String key = keys.getString(i);

            UploadTask task = tasks.remove(key);

            if (task != null) {
              Log.d("NativeUploader", "removeMultiFromState: key " + key + " was successfully removed");
            } else {
              Log.d("NativeUploader", "removeMultiFromState: key " + key + " not exists in uploaders tasks stack");
            }
          } catch (Exception e) {
            String errorMsg = "removeMultiFromState: Error while process removeMultiFromState on key #" + i + "with error message: " + e.getMessage();
            Log.e("NativeUploader", errorMsg, e);
          }
        }

        promise.resolve("done");

        runStatusReportTimer();
      }
    }

    /**
     * Posted to the handler thread. Unknown keys and completed tasks are rejected with their error
     * codes. Otherwise cancellation is only scheduled and the promise resolves onHold; queueing
     * the same key again while it is cancelling calls cancelTimer and keeps the task.
     */
    @ReactMethod
    public void cancelUpload(final String key, final Promise promise) {
        Log.d("NativeUploader", "cancelUpload " + key);

        _uploaderThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (globalMutex) {
              UploadTask task = tasks.get(key);

              if (task == null) {
                promise.reject("Item not found", Integer.toString(ERROR_NOT_FOUND_CODE));
              } else if (task.isCompleted()) {
                promise.reject("Image already uploaded, nothing to cancel", Integer.toString(ERROR_ALREADY_UPLOADED_CODE));
              } else {
                task.scheduleCancellation();

                Log.d("NativeUploader", "upload on hold");
                promise.resolve("onHold");
              }
            }
          }
        });
    }

    /**
     * Schedules cancellation for every known, not-yet-completed key, skips the others silently,
     * and always resolves cancelled.
     */
    @ReactMethod
    public void cancelMultiUploads(final ReadableArray keys, final Promise promise) {
        Log.d("NativeUploader", "uploadMultiFiles");

        _uploaderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (globalMutex) {
                    synchronized (tasks) {

                        for (int i = 0; i < keys.size(); i++) {
                            String key = keys.getString(i);
                            UploadTask task = tasks.get(key);

                            if (task != null && !task.isCompleted()) {
                                task.scheduleCancellation();
                            }
                        }
                    }

                    promise.resolve("cancelled");
                }
            }
        });
    }

    /**
     * Cancels every unfinished task, then empties the map and zeroes the active counter in one
     * handler step. The following report shows an empty task list.
     */
    @ReactMethod
    public void clearState(final Promise promise) {
        _uploaderThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (globalMutex) {
              synchronized (tasks) {

                Iterator<Map.Entry<String, UploadTask>> iterator = tasks.entrySet().iterator();
                while (iterator.hasNext()) {
                  UploadTask task = iterator.next().getValue();
                  if (!task.isCompleted()) {
                    task.cancel();
                  }
                }

                _tasksCounter = 0;

                tasks.clear();

                runStatusReportTimer();

                promise.resolve("Cleared");
              }
            }
          }
        });
    }

    /**
     * Runs on the calling thread. Each endpoint is checked by building a java.net.URL. A malformed
     * one rejects the promise and returns at once, but fields already applied stay set. For
     * example, a valid uploadEndpoint with a malformed importFromUrlEndpoint keeps the new upload
     * endpoint while the queue is not restarted.
     */
    @ReactMethod
    public void configure(final ReadableMap options, final Promise promise) {
        synchronized (globalMutex) {
            try {
                if (options != null) {

                    if (options.hasKey("uploadEndpoint")) {
                        try {
                            String endpoint = options.getString("uploadEndpoint");
                            new URL(endpoint);
                            _uploadEndpoint = endpoint;
                            Log.d("NativeUploader", "config endpoint " + _uploadEndpoint);
                        } catch (MalformedURLException e) {
                            promise.reject("MalformedURLException", e);
                            return;
                        }
                    }
                    if (options.hasKey("importFromUrlEndpoint")) {
                        try {
                            String requestRemoteImportEndpoint = options.getString("importFromUrlEndpoint");
                            new URL(requestRemoteImportEndpoint);
                            _importFromUrlEndpoint = requestRemoteImportEndpoint;
                        } catch (MalformedURLException e) {
                            promise.reject("MalformedURLException", e);
                            return;
                        }
                    }
                    if (options.hasKey("cookie")) {
                      _cookie = options.getString("cookie");
                      Log.d("NativeUploader", "config cookie set");
                    }
                    if (options.hasKey("jpegCompression")) {
                        _jpegCompression = options.getInt("jpegCompression");
                        Log.d("NativeUploader", "config jpeg compression " + Integer.toString(_jpegCompression));
                    }

                    // Once endpoint and cookie are set, this call starts any tasks queued before
                    // configuration.
                    runQueuedTasks();

                    promise.resolve("config_set");
                } else {
                    promise.reject("Provided data is not valid", Integer.toString(ERROR_DATA_NOT_VALID_CODE));
                }
            } catch (Exception e) {
                Log.e("NativeUploader", "Config exception: ", e);
                promise.reject("Provided data is not valid", Integer.toString(ERROR_DATA_NOT_VALID_CODE));
            }
        }
    }

    /**
     * Posted to the handler thread. Each map is queued through queueOneItem, whose per-item result
     * is not passed back. The promise is settled on the native modules thread. The finally block
     * starts the queue even if reading the array failed partway.
     */
    @ReactMethod
    public void uploadMultiFiles(final ReadableArray options, final Promise promise) {
        Log.d("NativeUploader", "uploadMultiFiles T :" + getThreadSignature());

        _uploaderThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (globalMutex) {
              try {
                Log.d("NativeUploader", "uploadMultiFiles executor T :" + getThreadSignature());

                final ReadableArray imageOptions = options;

                Log.d("NativeUploader", "uploadMultiFiles (" + Integer.toString(imageOptions.size()) + ") files");

                for (int i = 0; i < imageOptions.size(); i++) {
                  ReadableMap map = imageOptions.getMap(i);
                  queueOneItem(map);
                }

                _reactContext.runOnNativeModulesQueueThread(new Runnable() {
                  @Override
                  public void run() {
                    promise.resolve("request_executed");
                  }
                });
              } catch (Exception e) {
                Log.e("NativeUploader", "Upload multi files exception: ", e);
                _reactContext.runOnNativeModulesQueueThread(new Runnable() {
                  @Override
                  public void run() {
                    promise.reject("Provided data is not valid", Integer.toString(ERROR_DATA_NOT_VALID_CODE));
                  }
                });
              } finally {
                runQueuedTasks();

                runStatusReportTimer();
              }
            }
          }
        });
    }

    /**
     * Returns credentials only when a credentials map with an accessToken exists; every other case
     * gives null.
     */
    private Credentials getCredentials(ReadableMap options) {
        if (options.hasKey("credentials")) {
            ReadableMap credentials = options.getMap("credentials");
            if (credentials.hasKey("accessToken")) {
                String accessToken = credentials.getString("accessToken");
                return new Credentials(accessToken);
            }
        }
        return null;
    }

    /**
     * Reads the item's options, with width, height and pageNr defaulting to -1 when absent. An
     * item under a key that is being cancelled keeps its task (cancelTimer, CONTINUED). An
     * unfinished task reports DUPLICATED, or OPTIONS_CHANGED when it is still pending, has no
     * upload attempt yet and its priority or size changed. Otherwise, including for a finished
     * task, a new task replaces the entry. Any exception gives FAILED.
     */
    private UPLOAD_REQUEST_RESULT queueOneItem(ReadableMap options) {
        try {
            if (options.hasKey("uri") && !options.isNull("uri")) {
                String uri = options.getString("uri");
                String storageType = options.getString("storageType");
                Credentials credentials = getCredentials(options);
                // Without an explicit key, the URI is the key, so the same URI queued twice maps
                // to one entry.
                String key = options.hasKey("key") ? options.getString("key") : uri;
                int width;
                int height;
                int pageNr = options.hasKey("pageNr") ? options.getInt("pageNr") : -1;
                String imageKey = options.hasKey("originalUri") ? options.getString("originalUri") : null;
                boolean sizeIsPreliminary = options.getBoolean("sizeIsPreliminary");
                width = options.hasKey("width") ? options.getInt("width") : -1;
                height = options.hasKey("height") ? options.getInt("height") : -1;
                int priority = options.hasKey("priority") ? options.getInt("priority") : DEFAULT_PRIORITY;

                UploadTask task = tasks.get(key);

                if (task != null) {

                    if (task.isCancelling()) {
                        task.cancelTimer();
                        return UPLOAD_REQUEST_RESULT.CONTINUED;
                    }

                    if (!task.isFinished()) {
                        UPLOAD_REQUEST_RESULT result = UPLOAD_REQUEST_RESULT.DUPLICATED;

                        // Options may only change before the first upload attempt; once
                        // uploadAttempt is above 0, a repeated request just reports DUPLICATED.
                        if (task.isPending() && task.uploadAttempt == 0) {

                            if (task.getPriority() != priority) {
                                task.setPriority(priority);
                                result = UPLOAD_REQUEST_RESULT.OPTIONS_CHANGED;
                            }

                            result = updateImageSize(sizeIsPreliminary, -1, width, height, task, result);
                        }

                        return result;
                    }
                }

                Log.d("NativeUploader", "Added to upload queue: " + uri);
                Log.d("NativeUploader", "Priority " + Integer.toString(priority) + ", size is preliminary: " + (sizeIsPreliminary ? "YES" : "NO"));

                task = new UploadTask(uri, imageKey, width, height, sizeIsPreliminary, pageNr, priority, credentials, storageType);

                addFields(task, options);

                tasks.put(key, task);

                return UPLOAD_REQUEST_RESULT.QUEUED;
            } else {
                Log.d("NativeUploader", "Upload source uri is empty");

                return UPLOAD_REQUEST_RESULT.FAILED;
            }
        } catch (Exception e) {
            Log.e("NativeUploader", "Upload file exception: ", e);

            return UPLOAD_REQUEST_RESULT.FAILED;
        }
    }

    /**
     * Sends a multipart POST with a JSON data field and the JPEG file to the upload endpoint, with
     * pageNr as a query parameter. On status 200 or 201 it returns the data object of the JSON
     * reply if checkPayload accepts it. In every other case it sets an error kind in the holder.
     */
    private ReadableMap uploadImage(String uri, UploadTask task, byte[] jpegImageData, int pageNr, UploadErrorHolder error) {
      if (_uploadEndpoint == null) {
        error.set(UPLOAD_ERROR.NOT_CONFIGURED);
        return null;
      }

      ReadableMap map = null;
      HttpsURLConnection connection = null;

      String fileName = UploaderUtilitiesKt.extractFileName(uri);

      try {
        connection = UploaderUtilitiesKt.createNewConnection(_uploadEndpoint + "?pageNr=" + pageNr, _userAgent, _cookie);
        String data = UploaderUtilitiesKt.createStringifiedJson(
            "filename", fileName,
            "photoSourceId", String.valueOf(task.getPhotoSourceId()),
            "sourcePictureId", String.valueOf(task.getSourcePictureId()),
            "sourcePictureUrl", String.valueOf(task.getSourcePictureUrl()),
            "customerPictureId", String.valueOf(task.getCustomerPictureId()),
            "albumId", String.valueOf(task.getAlbumId()),
            "customerDesignId", String.valueOf(task.getCustomerDesignId()),
            "albumOrder", String.valueOf(task.getOrder()),
            "mediaId", String.valueOf(task.getMediaId())
        );
        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
        RequestMultipartUtils.addStringFieldToMultipart(outputStream, "data", data);
        RequestMultipartUtils.addFileFieldToMultipart(outputStream, "file", fileName, "image/jpeg", jpegImageData);
        RequestMultipartUtils.addEndDataToMultipart(outputStream);
        outputStream.flush();
        outputStream.close();

        int statusCode = connection.getResponseCode();

        Log.d("NativeUploader", "Upload completed, status " + Integer.toString(statusCode));

        // Only 200 and 201 count as success; any other status, redirects included, is reported as
        // SITE_INTERNAL.
        if (statusCode == 200 || statusCode == 201) {
          String result = UploaderUtilitiesKt.readStringFromRequest(connection);
          Log.d("NativeUploader", "upload completed with success, result is: " + result);

          ReadableMap json = ReactNativeJSONUtils.jsonStringToNativeMap(result);

          if (json == null) {
            Log.d("NativeUploader", "Error, missing result");

            error.set(UPLOAD_ERROR.SITE_INTERNAL);
            return null;
          }

          map = json.getMap("data");

          UPLOAD_ERROR checkPayloadResult = UploaderUtilitiesKt.checkPayload(map);
          if (checkPayloadResult != UPLOAD_ERROR.NONE) {
            error.set(checkPayloadResult);
            return null;
          }
        } else {

          error.set(UPLOAD_ERROR.SITE_INTERNAL);
          return null;
        }
      } catch (SocketTimeoutException e) {
        Log.d("NativeUploader", "uploadImage / Socket timeout");
        error.set(UPLOAD_ERROR.TIMEOUT);
        task.setError(Utilities.exceptionToString(e));
      } catch (IOException e) {
        Log.e("NativeUploader", "uploadImage / IO exception", e);
        error.set(UPLOAD_ERROR.IO);
        task.setError(Utilities.exceptionToString(e));
      } catch (JSONException e) {
        Log.e("NativeUploader", "uploadImage / Payload parsing exception: ", e);
        error.set(UPLOAD_ERROR.PARSE_FAIL);
        task.setError(Utilities.exceptionToString(e));
        return null;
      } catch (Exception e) {

        Log.e("NativeUploader", "uploadImage / Other exception :", e);
        error.set(UPLOAD_ERROR.UNKNOWN);
        task.setError(Utilities.exceptionToString(e));
      } finally {
        // The connection is disconnected on every path, including after the early returns inside
        // the try.
        if (connection != null) {
          connection.disconnect();
        }
      }
      return map;
    }

    /**
     * Two lookups on the content resolver. The first column of the URI's first row is taken as
     * text, and whatever follows the last colon is used as the media id; for example image:42
     * gives 42. The MediaStore images table is then queried for that id's width and height. Either
     * value missing gives null, while an empty cursor throws to runTask's catch.
     */
    private Size getSizeForImage(Uri uri) {

        String image_id = null;
        String width = null;
        String height = null;

        Cursor cursor = _reactContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            image_id = document_id;
        }

        // If the first query returned no cursor, image_id is still null and is passed as the
        // selection argument.
        cursor = _reactContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{image_id}, null);
        if (cursor != null) {
            cursor.moveToFirst();
            width = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
            height = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
            cursor.close();
        }

        if (width == null || height == null) {
            return null;
        } else {
            int intWidth = Integer.parseInt(width);
            int intHeight = Integer.parseInt(height);
            Size imageSize = new Size(intWidth, intHeight);

            return imageSize;
        }
    }

    /**
     * Posted to the handler thread. The requested number is clamped to ALLOWED_THREADS_MIN and
     * ALLOWED_THREADS_MAX, but the early return compares the raw, unclamped value. Only an
     * increase starts more tasks right away. A decrease takes effect as running tasks finish,
     * because runQueuedTasks counts in-progress tasks against the new limit.
     */
    @ReactMethod
    public void changeThreadsNumber(final int newNumber) {
        _uploaderThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (globalMutex) {
              if (_numberOfAllowedThreads == newNumber) {
                return;
              }

              int correctedThreadsCount = newNumber;
              if (correctedThreadsCount < ALLOWED_THREADS_MIN) {
                correctedThreadsCount = ALLOWED_THREADS_MIN;
              } else if (correctedThreadsCount > ALLOWED_THREADS_MAX) {
                correctedThreadsCount = ALLOWED_THREADS_MAX;
              }

              boolean increase = correctedThreadsCount > _numberOfAllowedThreads;

              _numberOfAllowedThreads = correctedThreadsCount;

              if (increase) {
                runQueuedTasks();
              }
            }
          }
        });
    }

    /**
     * Runs on the calling thread; tasks already sleeping keep the delay they started with.
     */
    @ReactMethod
    public void changeStartDelay(final int msec) {
        synchronized (globalMutex) {
            _startDelay = msec;
        }
    }

    /**
     * The name under which JS finds this module.
     */
    @Override
    public String getName() {
        return "GelatoUploadManager";
    }

    /**
     * Called by ConnectionWatcher. It retries the queue that runQueuedTasks left untouched while
     * offline, on the handler thread under globalMutex.
     */
    @Override
    public void onNetworkBecomeAvailable() {
      _uploaderThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (globalMutex) {
            runQueuedTasks();
          }
        }
      });
    }
  }
