/*
 * Converts a JS image source map into the URL-with-headers and the priority that Glide needs, as
 * two independent static lookups.
 */
package com.jaltafen.image;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

/**
 * Turns an image source map from JS ({uri, headers?, priority?}) into what Glide loads: the URL with
 * its request headers, and the request priority.
 */
public final class GelatoImageConverter {

    private static final String URI = "uri";
    private static final String HEADERS = "headers";
    private static final String PRIORITY = "priority";

    /**
     * Static helpers only.
     */
    private GelatoImageConverter() {
    }

    public static GlideUrl getGlideUrl(ReadableMap source) {
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        // Missing or null headers yield an empty header set, not an error.
        if (source.hasKey(HEADERS) && !source.isNull(HEADERS)) {
            ReadableMap map = source.getMap(HEADERS);
            ReadableMapKeySetIterator keys = map.keySetIterator();
            while (keys.hasNextKey()) {
                String name = keys.nextKey();
                // Every header value is read as a string.
                headers.addHeader(name, map.getString(name));
            }
        }
        // Expects uri to be present; GelatoImageManager checks for it before calling.
        return new GlideUrl(source.getString(URI), headers.build());
    }

    /** The priority named by the source ("low", "normal", "high" or "immediate"), or null when it names none. */
    @Nullable
    public static Priority getPriority(ReadableMap source) {
        if (!source.hasKey(PRIORITY) || source.isNull(PRIORITY)) {
            return null;
        }
        // Matching is exact and case-sensitive: "High" or "urgent" fall to the default and give
        // null.
        switch (source.getString(PRIORITY)) {
            case "low":
                return Priority.LOW;
            case "normal":
                return Priority.NORMAL;
            case "high":
                return Priority.HIGH;
            case "immediate":
                return Priority.IMMEDIATE;
            default:
                // The caller picks the fallback; GelatoImageManager uses NORMAL.
                return null;
        }
    }
}
