package com.jaltafen.uploader;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers of the upload module.
 */
public final class Utilities {
    private Utilities() {
    }

    /**
     * The throwable's stack trace as text (its class, message, frames and causes), so an upload
     * task can keep its error as a string; "" for null.
     */
    public static String exceptionToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
