/*
 * Typed Glide request builder, created by GlideRequests, which copies an existing builder into it.
 */
package com.jaltafen.editor.models;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;

/**
 * The request builder that Glide's annotation processor generates for {@link EditorGlideAppModule}: a
 * RequestBuilder carrying another builder's model and options.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only classes in this package create it.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
}
