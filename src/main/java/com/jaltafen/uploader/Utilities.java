/*
 * Turns a throwable into the text of its printed stack trace.
 */
package com.jaltafen.uploader;

import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers shared by the upload code.
 */
public final class Utilities {

    /**
     * Private constructor: the class has only static helpers and is never instantiated.
     */
    private Utilities() {
    }

    /**
     * The throwable's stack trace as text, for the error a task reports to JS. A null throwable
     * gives "", which UploadTask.setError ignores.
     */
    public static String exceptionToString(@Nullable Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // printStackTrace writes the full trace, including causes, into the StringWriter.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
