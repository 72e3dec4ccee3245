/*
 * Throttles download progress per key and delivers it to registered listeners on the main thread.
 * Listeners and the last reported step live in two weak-keyed maps that share keys. update looks
 * up the listener, drops the registration once the download completes, and asks needsDispatch
 * whether a new step was reached before posting to the main looper. Updates for a key with no
 * listener are ignored.
 */
package com.jaltafen.image;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Progress listener that dispatches progress on the main thread only when it
 * reaches a new step of the listener's granularity.
 */
public final class DispatchingProgressListener implements ResponseProgressListener {

    private static DispatchingProgressListener sInstance;

    private final Map<String, ProgressListener> listeners =
            new WeakHashMap<>();
    private final Map<String, Long> progresses = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DispatchingProgressListener() {
    }

    public static DispatchingProgressListener getsInstance() {
        if (sInstance == null) {
            sInstance = new DispatchingProgressListener();
        }

        return sInstance;
    }

    private boolean needsDispatch(String key, long current, long total, float granularity) {
        if (granularity == 0 || current == 0 || total == current) {
            return true;
        }
        // For example, with granularity 5, 230 of 1000 bytes gives 100*230/1000/5 = 4.6, truncated
        // to step 4. A later 240 bytes gives 4.8, still step 4, so nothing is dispatched.
        float percent = 100f * current / total / granularity;
        long currentProgress = (long) percent;
        Long progress = progresses.get(key);
        if (progress == null || currentProgress != progress) {
            progresses.put(key, currentProgress);
            return true;
        }
        return false;
    }

    public void addListener(String key, ProgressListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
        progresses.remove(key);
    }

    @Override
    public void update(final String key, final long bytesRead, final long contentLength) {
        final ProgressListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        // This final update is still dispatched, because the listener was already fetched and,
        // with the stored step removed, needsDispatch returns true.
        if (contentLength <= bytesRead) {
            removeListener(key);
        }
        if (needsDispatch(key, bytesRead, contentLength, listener.getGranularityPercentage())) {
            // The posted task holds the listener weakly, so a listener collected before the main
            // thread runs it is skipped.
            final WeakReference<ProgressListener> weakListener = new WeakReference<>(listener);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressListener target = weakListener.get();
                    if (target != null) {
                        target.onProgress(key, bytesRead, contentLength);
                    }
                }
            });
        }
    }
}
