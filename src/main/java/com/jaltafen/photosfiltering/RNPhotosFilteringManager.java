/*
 * React Native module that queries device images and sorts them into usable photos and rejected
 * ones. getPhotos fetches images through PhotoQueryHelper and submits one labelling task per image
 * to a fixed pool. A separate thread waits for all tasks with invokeAll, then resolves the promise
 * with "unusedPhotos" and day-grouped "photos". The pool, the static counter, numberOfImages and
 * photoQualityChecker outlive a single call, so currentProgress reads the running job and cancel
 * stops its pool.
 */
package com.jaltafen.photosfiltering;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.jaltafen.photosfiltering.classifier.Recognition;
import com.jaltafen.photosfiltering.classifier.TensorFlowImageClassifier;
import com.jaltafen.utils.PhotoManagerHelper;
import com.jaltafen.utils.PhotoQueryHelper;
import com.jaltafen.utils.dto.QueryImageData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class RNPhotosFilteringManager extends ReactContextBaseJavaModule {

    /**
     * Images are cropped to this size before classification, and the classifier is built with the
     * same size.
     */
    private static final Size DESIRED_PREVIEW_SIZE = new Size(224, 224);
    private static final int INPUT_SIZE = 224;
    public static final int MINIMUM_DPI = 140;
    /**
     * Pool size, so at most this many images are labelled at once.
     */
    private static final int THREADS = 4;
    /**
     * While false, processImage labels by print resolution only and never decodes a bitmap or runs
     * the classifier.
     */
    private static final boolean isMachineLearningEnabled = false;
    private static final String LABEL_FILE = "labels.txt";
    private static final String MODEL_FILE = "photo-non-photo.mobilenet_v1_100_224.lr-0.005.steps-5000.tflite";
    private static final String TAG = "PhotosFilteringManager";

    private final ReactApplicationContext reactContext;
    /**
     * Pool of the current run. It is null when none exists and is set back to null by cancel or
     * when the run finishes.
     */
    private ExecutorService executorService;
    private int numberOfImages;
    private PhotoQualityChecker photoQualityChecker;
    /**
     * Static, so every instance shares it. It is reset only when getPhotos creates a new pool.
     */
    private static AtomicInteger counter;

    public RNPhotosFilteringManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNPhotosFilteringManager";
    }

    public static class Result {
        public final String title;

        public Result(final String title) {
            this.title = title;
        }
    }

    /**
     * Labels NON_PHOTO when getResult finds a non photo score above 0.9, and PHOTO otherwise. A
     * null bitmap only logs and leaves the label as it was. Returns true when interrupted before
     * classification.
     */
    private boolean assignLabel(QueryImageData imageData, InputStream imgStream, @Nullable Bitmap bm)
            throws IOException {
        if (bm != null) {
            ImagePreprocessor ip = new ImagePreprocessor(DESIRED_PREVIEW_SIZE.getWidth(),
                    DESIRED_PREVIEW_SIZE.getHeight());

            // Crop and scale the bitmap to the classifier's input size
            bm = ip.preprocessImage(bm);

            if (imgStream != null) {
                imgStream.close();
            }

            // Checked after preprocessing so a cancelled run doesn't go on to load and run the
            // model.
            if (Thread.currentThread().isInterrupted()) {
                return true;
            }

            Result result = getResult(bm, MODEL_FILE, LABEL_FILE, 0.9d);
            if (result != null) { // NON_PHOTO
                imageData.setLabel(PhotoLabel.NON_PHOTO.toString());
            } else {
                imageData.setLabel(PhotoLabel.PHOTO.toString());
            }
        } else {
            Log.i(TAG, "Couldnt get bitmap for" + imageData.getUri());
        }
        return false;
    }

    /**
     * Counts a task as started, not finished, so progress can run ahead of completed work by up to
     * the pool size.
     */
    private static void incrementCounter() {
        System.out.println(Thread.currentThread().getName() + ": " + counter.getAndIncrement());
    }

    /**
     * Example: "20x30 cm" has each run of characters other than digits, '-', '?' and dots followed
     * by a digit replaced by a space, giving "20 30". Each number is multiplied by 10 to get the
     * millimetres the checker uses, here 200 by 300.
     */
    private void initPhotoQualityChecker(@Nullable ReadableMap params) {
        if (params.hasKey("productSize") && !params.isNull("productSize")) {
            List<String> sizes = Arrays
                    .asList(params.getString("productSize").replaceAll("(?:[^-?0-9.]|\\.(?![0-9]))+", " ").trim().split(" "));
            if (sizes.size() > 1) {
                float width = Float.valueOf(sizes.get(0));
                float height = Float.valueOf(sizes.get(1));
                photoQualityChecker = new PhotoQualityChecker(width * 10, height * 10, MINIMUM_DPI);
            }
        }
    }

    /**
     * PHOTO results go to day-grouped photos with no duplicate removal, and every other label goes
     * to unusedPhotos. A task that was cancelled or threw, or that returned null or no label,
     * lands in the catch and appears in neither list.
     */
    private WritableMap mapListQueryImageData(List<Future<QueryImageData>> futures) {
        List<QueryImageData> rejectedPictures = new ArrayList<>();
        List<QueryImageData> selectedPhotos = new ArrayList<>();

        for (Future<QueryImageData> future : futures) {
            QueryImageData queryImageData;
            try {
                queryImageData = future.get();
                if (queryImageData.getLabel().equals(PhotoLabel.PHOTO.toString())) {
                    selectedPhotos.add(queryImageData);
                } else {
                    rejectedPictures.add(queryImageData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WritableMap returnMap = Arguments.createMap();
        returnMap.putArray("unusedPhotos", PhotoManagerHelper.mapToWritableArray(rejectedPictures));
        returnMap.putMap("photos", DuplicatesFinder.groupPhotosByDay(selectedPhotos, false));

        return returnMap;
    }

    /**
     * Returns null without labelling if the worker was already interrupted, as cancel's
     * shutdownNow does. Otherwise it returns the same imageData with its label set. An IOException
     * is logged and the image is still returned. With no checker, every image counts as PHOTO.
     */
    @Nullable
    private QueryImageData processImage(final ContentResolver contentResolver, final QueryImageData imageData) {
        InputStream imgStream;
        try {
            if (Thread.currentThread().isInterrupted()) {
                return null;
            }

            if (isMachineLearningEnabled) {
                imgStream = contentResolver.openInputStream(imageData.getUri());
                Bitmap bm = BitmapFactory.decodeStream(imgStream);
                assignLabel(imageData, imgStream, bm);
            } else {

                // Example: 3000×2000 px at 200×300 mm gives about 381 and 169 dpi, both above 140,
                // so the image is labelled PHOTO.
                if (photoQualityChecker == null || photoQualityChecker.isAboveMinimumDpi(imageData.width, imageData.height)) {
                    imageData.setLabel(PhotoLabel.PHOTO.toString());
                } else {
                    imageData.setLabel(PhotoLabel.BAD_QUALITY.toString());
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Result of IOException", e);
            e.printStackTrace();
        }

        return imageData;
    }

    @ReactMethod
    public void cancel(@Nullable ReadableMap params, final Promise promise) {
        if (executorService != null) {
            // Interrupts running workers and drops queued tasks. Clearing the field lets the next
            // getPhotos create a new pool and reset the counter.
            executorService.shutdownNow();
            executorService = null;
        }
    }

    @ReactMethod
    public void currentProgress(@Nullable ReadableMap params, final Promise promise) {
        WritableMap returnValue = Arguments.createMap();
        // Tasks started divided by images queried, e.g. 50 of 200 gives 0.25. It is 0 before any
        // run or when the query found nothing.
        returnValue.putDouble("progress", (counter == null || numberOfImages <= 0) 
            ? 0 : ((double) counter.get() / numberOfImages));
        promise.resolve(returnValue);
    }

    @ReactMethod
    public void getPhotos(@Nullable ReadableMap params, final Promise promise) {
        if (params == null) {
            promise.reject("Null params", "Params couldn't be null");
            return;
        }
        // A new pool and a zeroed counter are made only when no pool exists. A call made while a
        // run still holds the pool shares both.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(THREADS);
            counter = new AtomicInteger(0);
        }

        // Photo quality checker
        initPhotoQualityChecker(params);

        // Query photos
        PhotoQueryHelper.Query query = PhotoManagerHelper.getQuery(params);
        List<QueryImageData> imageDataList = PhotoQueryHelper.getImages(reactContext, query);
        numberOfImages = imageDataList.size();

        // An empty query resolves at once with empty results and submits nothing.
        if (numberOfImages == 0) {
            WritableMap returnMap = Arguments.createMap();
            returnMap.putMap("photos", Arguments.createMap());
            returnMap.putArray("unusedPhotos", Arguments.createArray());
            promise.resolve(returnMap);
            return;
        }

        // Iterate over photos
        final long startTime = SystemClock.uptimeMillis();
        List<Callable<QueryImageData>> callables = new ArrayList<>();
        final ContentResolver contentResolver = reactContext.getContentResolver();
        for (final QueryImageData imageData : imageDataList) {
            callables.add(() -> {
                incrementCounter();
                return processImage(contentResolver, imageData);
            });
        }

        // Captured so the waiting thread keeps using this run's pool even if cancel clears the
        // field.
        final ExecutorService executor = executorService;
        new Thread(() -> {
            try {
                // Submits every task and blocks until all are done. Futures come back in input
                // order.
                List<Future<QueryImageData>> futures = executor.invokeAll(callables);
                promise.resolve(mapListQueryImageData(futures));
                Log.i(TAG, "Total time " + (SystemClock.uptimeMillis() - startTime));
                // Shuts the pool down only if the field still points at it, leaving alone any pool
                // created after a cancel.
                if (executorService == executor) {
                    executorService = null;
                    executor.shutdown();
                }
            } catch (InterruptedException e) {
                promise.reject(e);
                e.printStackTrace();
            } catch (RejectedExecutionException e) {
                Log.i(TAG, "Cancelled before start");
            }
        }).start();
    }

    /**
     * Example: with a threshold of 0.9, a non photo score of 0.95 returns a Result. A score of
     * 0.85 returns null, which assignLabel turns into PHOTO.
     */
    @Nullable
    public Result getResult(Bitmap croppedBitmap, String modelFile, String labelFile, Double detectionThreshold)
            throws IOException {
        final Collection<Recognition> results = processImage(croppedBitmap, modelFile, labelFile);
        if (results.size() > 0) {
            for (Recognition r : results) {
                if (r.getTitle().equals(PhotoLabel.NON_PHOTO.toString()) && r.getConfidence() > detectionThreshold) {
                    return new Result(r.getTitle());
                }
            }
        }

        return null;
    }

    /**
     * A classifier is built and destroyed for each bitmap. The results are taken before
     * destroyClassifier runs.
     */
    private Collection<Recognition> processImage(Bitmap croppedBitmap, String modelFile, String labelFile)
            throws IOException {
        final TensorFlowImageClassifier classifier = new TensorFlowImageClassifier(this.reactContext,
                DESIRED_PREVIEW_SIZE.getWidth(), DESIRED_PREVIEW_SIZE.getHeight(), modelFile, labelFile);
        final Collection<Recognition> results = classifier.doRecognize(croppedBitmap);
        classifier.destroyClassifier();
        return results;
    }
}
