/*
 * Backs a React Native image component with Glide and reports loading progress per view. setSource
 * registers each view under its URL string and starts a bitmap load. The manager registers with
 * DispatchingProgressListener only for the first view of a URL. forgetView undoes this when the
 * source changes, is cleared, or the view is dropped, and unregisters the URL when its last view
 * goes. onProgress fans progress for a URL out to every view registered under it.
 */
package com.jaltafen.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * View manager of the "GelatoImage" component: an ImageViewWithUrl that Glide fills from the source
 * prop ({uri, headers?, priority?}, read by GelatoImageConverter). GelatoRequestListener sends onLoad
 * or onError, then onLoadEnd; byte progress that DispatchingProgressListener dispatches for the URL
 * is sent as onProgress {loaded, total}.
 */
public class GelatoImageManager extends SimpleViewManager<ImageViewWithUrl> implements ProgressListener {

    private static final String REACT_CLASS = "GelatoImage";
    /**
     * One transparent placeholder is shared by all views, so a loading image shows nothing instead
     * of its previous picture.
     */
    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    private final ReactApplicationContext reactContext;
    /** The views showing each URL, by the URL string that progress is keyed with. */
    private final Map<String, List<ImageViewWithUrl>> viewsForUrlsMap = new HashMap<>();

    public GelatoImageManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nonnull
    @Override
    protected ImageViewWithUrl createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new ImageViewWithUrl(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(ImageViewWithUrl view, @Nullable ReadableMap source) {
        // A missing or null uri counts the same as no source.
        if (source == null || !source.hasKey("uri") || source.isNull("uri")) {
            // No source: clears the view and any request still running for it.
            forgetView(view);
            Glide.with(view.getContext().getApplicationContext()).clear(view);
            view.setImageDrawable(null);
            return;
        }
        GlideUrl glideUrl = GelatoImageConverter.getGlideUrl(source);
        Priority priority = GelatoImageConverter.getPriority(source);
        if (priority == null) {
            priority = Priority.NORMAL;
        }
        // Unregisters the view from its previous URL first, so a view that changes source never
        // stays in two lists or keeps an old listener alive.
        forgetView(view);
        view.glideUrl = glideUrl;
        // The same string keys the map, the listener registration and the load below.
        final String key = glideUrl.toStringUrl();
        List<ImageViewWithUrl> views = viewsForUrlsMap.get(key);
        // Only the first view for a URL adds the listener; later views join the existing list, so
        // two views showing one URL share one entry.
        if (views == null) {
            views = new ArrayList<>();
            viewsForUrlsMap.put(key, views);
            DispatchingProgressListener.getsInstance().addListener(key, this);
        }
        views.add(view);

        // ARGB_8888 decodes full colour with alpha; AUTOMATIC lets Glide choose what to keep on
        // disk for the kind of source.
        RequestOptions options = new RequestOptions()
                .placeholder(TRANSPARENT_DRAWABLE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(priority);
        // Like the preload of GelatoImage: only "http" sources go through the GlideUrl with its
        // headers, any other string (file, content, asset) loads as it is.
        Glide.with(view.getContext().getApplicationContext())
                .asBitmap()
                .load(key.startsWith("http") ? glideUrl : key)
                .apply(options)
                .listener(new GelatoRequestListener())
                .into(view);
    }

    @Override
    public void onDropViewInstance(@Nonnull ImageViewWithUrl view) {
        // Forgets the view before clearing it, so no progress events reach a dropped view.
        forgetView(view);
        Glide.with(view.getContext().getApplicationContext()).clear(view);
        super.onDropViewInstance(view);
    }

    private void forgetView(ImageViewWithUrl view) {
        // A null URL means the view is not registered, so calling this again does nothing.
        if (view.glideUrl == null) {
            return;
        }
        String key = view.glideUrl.toStringUrl();
        List<ImageViewWithUrl> views = viewsForUrlsMap.get(key);
        if (views != null) {
            views.remove(view);
            // When the last view of a URL leaves, the map entry and the listener registration are
            // removed together, keeping both in step.
            if (views.isEmpty()) {
                viewsForUrlsMap.remove(key);
                DispatchingProgressListener.getsInstance().removeListener(key);
            }
        }
        view.glideUrl = null;
    }

    @Override
    public void onProgress(String key, long bytesRead, long contentLength) {
        List<ImageViewWithUrl> views = viewsForUrlsMap.get(key);
        if (views == null) {
            return;
        }
        // Loops over a copy, so the list may change while events are sent without disturbing the
        // loop.
        for (ImageViewWithUrl view : new ArrayList<>(views)) {
            // Each view gets its own event, sent to the JS component with that view's id through
            // its themed context.
            WritableMap event = Arguments.createMap();
            event.putInt("loaded", (int) bytesRead);
            event.putInt("total", (int) contentLength);
            ((ThemedReactContext) view.getContext()).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onProgress", event);
        }
    }

    @Override
    public float getGranularityPercentage() {
        return 0.5f;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event name is also the JS prop that receives it; for example, onLoad maps to
        // registrationName onLoad.
        Map<String, Object> events = new HashMap<>();
        for (String name : new String[]{"onLoad", "onError", "onLoadEnd", "onProgress"}) {
            events.put(name, MapBuilder.of("registrationName", name));
        }
        return events;
    }
}
