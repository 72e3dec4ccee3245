/*
 * Callback that receives bytes read and total length for a request id.
 */
package com.jaltafen.image;

public interface ResponseProgressListener {
    void update(String requestId, long bytesRead, long contentLength);
}
