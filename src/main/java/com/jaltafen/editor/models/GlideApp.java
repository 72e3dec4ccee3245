/*
 * Static factory for the editor's Glide requests, with one overload per Glide scope.
 */
package com.jaltafen.editor.models;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * The entry point that Glide's annotation processor generates for {@link EditorGlideAppModule}, written by hand
 * in the generated shape, with only what the editor calls: with(...) gives the editor's {@link GlideRequests}.
 */
public final class GlideApp {
    /**
     * Only static methods; never instantiated.
     */
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Each call wraps Glide's RequestManager for the scope in a new GlideRequests; Glide ties
        // requests to a fragment's or view's lifecycle when one is given.
        return new GlideRequests(Glide.with(context));
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return new GlideRequests(Glide.with(view));
    }
}
