/*
 * Glide listener that reports bitmap load results to JavaScript as React view events. Both
 * callbacks act only on ImageViewTarget targets. They expect the view to be an ImageViewWithUrl
 * whose context is a ThemedReactContext, and they address events by view id. A load sends onError
 * or onLoad, then onLoadEnd. Returning false lets Glide go on to set the image or error drawable
 * itself.
 */
package com.jaltafen.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class GelatoRequestListener implements RequestListener<Bitmap> {

    public GelatoRequestListener() {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        if (!(target instanceof ImageViewTarget)) {
            // Targets that are not image views, such as futures from submit, produce no events.
            return false;
        }
        ImageView view = (ImageViewWithUrl) ((ImageViewTarget<?>) target).getView();
        RCTEventEmitter eventEmitter =
                ((ThemedReactContext) view.getContext()).getJSModule(RCTEventEmitter.class);
        int viewId = view.getId();
        // onLoadEnd follows in both callbacks, so JavaScript sees an end event whether the load
        // succeeded or failed.
        eventEmitter.receiveEvent(viewId, "onError", null);
        eventEmitter.receiveEvent(viewId, "onLoadEnd", null);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (!(target instanceof ImageViewTarget)) {
            return false;
        }
        ImageView view = (ImageViewWithUrl) ((ImageViewTarget<?>) target).getView();
        RCTEventEmitter eventEmitter =
                ((ThemedReactContext) view.getContext()).getJSModule(RCTEventEmitter.class);
        int viewId = view.getId();
        // The decoded bitmap's size is sent, so a 640 by 480 bitmap yields width 640 and height
        // 480.
        WritableMap event = Arguments.createMap();
        event.putInt("width", resource.getWidth());
        event.putInt("height", resource.getHeight());
        eventEmitter.receiveEvent(viewId, "onLoad", event);
        eventEmitter.receiveEvent(viewId, "onLoadEnd", null);
        return false;
    }

}
