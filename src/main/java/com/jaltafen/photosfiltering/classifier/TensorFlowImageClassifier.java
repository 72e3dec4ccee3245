/*
 * Memory-maps a TensorFlow Lite model from the assets and reads its labels once at construction.
 * doRecognize scales a bitmap to the input size and writes each pixel as three normalised floats
 * into a direct buffer. It runs the interpreter and pairs output column i with label i, then
 * returns the three highest scores. The label count must equal the model's output width, and
 * doRecognize needs the interpreter, so it must not be called after destroyClassifier.
 */
package com.jaltafen.photosfiltering.classifier;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Labels a bitmap with a TensorFlow Lite image classification model (float input, one score per
 * label) read from the app's assets, with its labels file (one label a line).
 */
public class TensorFlowImageClassifier {
    private static final int MAX_RESULTS = 3;
    /**
     * With a mean and a std of 128, a channel in 0..255 maps to about -1..1: 0 gives -1 and 255
     * gives 127/128 = 0.9921875.
     */
    private static final float IMAGE_MEAN = 128f;
    private static final float IMAGE_STD = 128f;

    private final int inputWidth;
    private final int inputHeight;
    private final List<String> labels;
    private Interpreter interpreter;

    public TensorFlowImageClassifier(Context context, int inputWidth, int inputHeight, String modelAsset, String labelAsset) throws IOException {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.labels = loadLabels(context, labelAsset);
        this.interpreter = new Interpreter(loadModel(context, modelAsset));
    }

    private static MappedByteBuffer loadModel(Context context, String modelAsset) throws IOException {
        try (AssetFileDescriptor fd = context.getAssets().openFd(modelAsset);
             FileInputStream input = new FileInputStream(fd.getFileDescriptor())) {
            // Maps only the asset's own byte range, from its start offset for its declared length,
            // since the descriptor may cover a larger file.
            return input.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
        }
    }

    private static List<String> loadLabels(Context context, String labelAsset) throws IOException {
        List<String> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(labelAsset)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped and the rest trimmed, so label index i lines up with
                // output column i only when the labels file has no blank lines between labels.
                if (!line.trim().isEmpty()) {
                    result.add(line.trim());
                }
            }
        }
        return result;
    }

    /**
     * Scales the bitmap to the model's input size and returns the best labels, highest
     * confidence first.
     */
    public Collection<Recognition> doRecognize(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, inputWidth, inputHeight, true);
        // getPixels fills this row by row with ARGB ints, one per pixel.
        int[] pixels = new int[inputWidth * inputHeight];
        scaled.getPixels(pixels, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        // Four bytes per float and three channels per pixel, so a 224x224 input needs 602112
        // bytes; the buffer is direct and in native order for the interpreter.
        ByteBuffer input = ByteBuffer.allocateDirect(4 * 3 * inputWidth * inputHeight).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            // Red, green and blue come from ARGB bits 16-23, 8-15 and 0-7, in that order, and
            // alpha is dropped.
            input.putFloat((((pixel >> 16) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            input.putFloat((((pixel >> 8) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            input.putFloat(((pixel & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
        }

        // One batch row holding one score per label.
        float[][] output = new float[1][labels.size()];
        interpreter.run(input, output);

        List<Recognition> results = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // The id is the label's index as text, for example "2" for the third label.
            results.add(new Recognition(String.valueOf(i), labels.get(i), output[0][i]));
        }
        // Sorts by confidence, highest first.
        Collections.sort(results, (a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
        // The top three, or fewer when there are fewer labels (two labels give two), copied into a
        // new list so it does not depend on the sorted one.
        return new ArrayList<>(results.subList(0, Math.min(MAX_RESULTS, results.size())));
    }

    public void destroyClassifier() {
        if (interpreter != null) {
            interpreter.close();
            // Set to null so that a second call does nothing.
            interpreter = null;
        }
    }
}
