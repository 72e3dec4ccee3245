/*
 * Builds a multipart/form-data request body by hand on a DataOutputStream. Call
 * setMultipartContentType on the connection before writing. Then add each field; every field opens
 * with "--" plus the boundary. Finish with addEndDataToMultipart, which writes the closing
 * delimiter.
 */
package com.jaltafen.uploader;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class RequestMultipartUtils {
    /**
     * The boundary never changes, so no uploaded bytes or field values may contain a line made of
     * "--" and this text.
     */
    private static final String REQUEST_BOUNDARY = "==MULTIPART_BOUNDARY==";
    private static final String REQUEST_LINE_END = "\r\n";
    private static final String REQUEST_BODY_FILE_PATTERN = "Content-Disposition: form-data; name=\"%1$s\"; filename=\"%2$s\"";
    private static final String REQUEST_BODY_IMAGE_CONTENT_TYPE = "Content-Type: %s";
    private static final String REQUEST_BODY_NAME_PATTERN = "Content-Disposition: form-data; name=\"%s\"";
    private static final String REQUEST_BODY_STRING_CONTENT_TYPE = "Content-Type: text/plain; charset=UTF-8";

    private RequestMultipartUtils() {
    }

    /**
     * The boundary named in this header must match the one the add methods write, so both read
     * REQUEST_BOUNDARY.
     */
    public static void setMultipartContentType(HttpURLConnection connection) {
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + REQUEST_BOUNDARY);
    }

    /**
     * writeBytes keeps only the low byte of each char, so field and file names should be ASCII.
     * For fieldName "file", fileName "a.jpg" and fileType "image/jpeg", the result is a boundary
     * line, the disposition line, "Content-Type: image/jpeg", the encoding line, an empty line,
     * then the bytes.
     */
    public static void addFileFieldToMultipart(DataOutputStream dos, String fieldName, String fileName, String fileType, byte[] uploadData) throws IOException {
        dos.writeBytes("--" + REQUEST_BOUNDARY + REQUEST_LINE_END);
        dos.writeBytes(String.format(REQUEST_BODY_FILE_PATTERN, fieldName, fileName) + REQUEST_LINE_END);
        dos.writeBytes(String.format(REQUEST_BODY_IMAGE_CONTENT_TYPE, fileType) + REQUEST_LINE_END);
        dos.writeBytes("Content-Transfer-Encoding: binary" + REQUEST_LINE_END);
        dos.writeBytes(REQUEST_LINE_END);
        // write, not writeBytes, sends the raw bytes unchanged, so binary image data survives.
        dos.write(uploadData);
        dos.writeBytes(REQUEST_LINE_END);
    }

    /**
     * The value goes through writeBytes, so only its low byte per char is sent.
     */
    public static void addStringFieldToMultipart(DataOutputStream dos, String name, String value) throws IOException {
        dos.writeBytes("--" + REQUEST_BOUNDARY + REQUEST_LINE_END);
        dos.writeBytes(String.format(REQUEST_BODY_NAME_PATTERN, name) + REQUEST_LINE_END);
        dos.writeBytes(REQUEST_LINE_END);
        dos.writeBytes(value + REQUEST_LINE_END);
    }

    /**
     * Must be the last write; it closes the body with the boundary followed by "--".
     */
    public static void addEndDataToMultipart(DataOutputStream dos) throws IOException {
        dos.writeBytes(REQUEST_LINE_END);
        dos.writeBytes("--" + REQUEST_BOUNDARY + "--");
    }
}
