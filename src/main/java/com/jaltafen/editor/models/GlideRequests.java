/*
 * Wraps a Glide RequestManager so that its requests come back as GlideRequest builders.
 */
package com.jaltafen.editor.models;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

/**
 * The request manager that Glide's annotation processor generates for {@link EditorGlideAppModule}, in its
 * shape (requests typed as {@link GlideRequest}), with only what the editor calls. It hands the work to the
 * RequestManager of the fragment, view or context it was made for.
 */
public class GlideRequests {
    /**
     * Fixed at creation; every request goes through it.
     */
    private final RequestManager requestManager;

    GlideRequests(@NonNull RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // Re-types Glide's bitmap builder so the caller decodes to a Bitmap instead of a Drawable.
        return new GlideRequest<>(Bitmap.class, requestManager.asBitmap());
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The string goes to Glide unchanged; the request decodes to a Drawable.
        return new GlideRequest<>(Drawable.class, requestManager.load(string));
    }
}
