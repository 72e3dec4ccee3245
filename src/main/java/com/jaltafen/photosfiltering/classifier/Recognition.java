/*
 * Value object for one classifier result: an id, a label title and a confidence, all fixed at
 * construction, with a readable text form.
 */
package com.jaltafen.photosfiltering.classifier;

/**
 * One label the classifier gives an image, with its confidence in 0..1.
 */
public class Recognition {
    private final String id;
    private final String title;
    private final Float confidence;

    public Recognition(String id, String title, Float confidence) {
        this.id = id;
        this.title = title;
        this.confidence = confidence;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        // For example, id "0", title "cat" and confidence 0.9f give "[0] cat (0.9)".
        return "[" + id + "] " + title + " (" + confidence + ")";
    }
}
