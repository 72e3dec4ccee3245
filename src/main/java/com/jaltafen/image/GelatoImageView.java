/*
 * React Native module named GelatoImage whose preload method fetches images ahead of display. Each
 * map in the array is converted to a GlideUrl and an optional priority. Each image is then
 * requested at original size on a single low-priority background thread, and each request finishes
 * before the next starts. Failures are printed and skipped, so one bad entry does not stop the
 * rest.
 */
package com.jaltafen.image;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.Nonnull;

public class GelatoImageView extends ReactContextBaseJavaModule {

    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    private static final String REACT_CLASS = "GelatoImage";

    public GelatoImageView(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void preload(final ReadableArray maps) {
        final Activity activity = getCurrentActivity();
        // With no current activity nothing is preloaded and the call returns silently; the
        // activity is used only to reach the application context.
        if (activity == null) {
            return;
        }
        final RequestOptions options = new RequestOptions()
                .placeholder(TRANSPARENT_DRAWABLE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Thread t = new Thread() {
            @Override
            public void run() {
                // Load each image into Glide's cache, one after another
                for (int i = 0 ; i < maps.size(); i++) {
                    ReadableMap params = maps.getMap(i);
                    GlideUrl source = GelatoImageConverter.getGlideUrl(params);
                    Priority priority  = GelatoImageConverter.getPriority(params);
                    if (priority == null) {
                        priority = Priority.NORMAL;
                    }
                    // Cloning leaves the shared options untouched, so one entry's priority does
                    // not carry over to the next.
                    RequestOptions opts = options.clone().priority(priority);
                    final String url = source.toString();
                    // URLs starting with http are loaded as the GlideUrl itself, so any headers it
                    // holds are sent; anything else is loaded from its string form.
                    Future<Drawable> future = Glide.with(activity.getApplicationContext())
                            .load(url.startsWith("http")? source : url)
                            .apply(opts)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        // Blocking here keeps the loads sequential and keeps the thread alive
                        // until each one finishes or fails.
                        future.get();
                    } catch (InterruptedException | ExecutionException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
