/*
 * Callback that receives byte progress for a request and reports its granularity percentage.
 */
package com.jaltafen.image;

public interface ProgressListener {
    void onProgress(String request, long bytesRead, long contentLength);

    float getGranularityPercentage();
}
