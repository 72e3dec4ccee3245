/*
 * Exposes the device's MediaStore image albums to React Native and tracks, for each listened
 * album, which images are new, used, ignored or deleted. Every bridge call, broadcast and
 * file-system event posts its work onto one HandlerThread, so scans and JSON reads and writes run
 * one at a time in posting order. The listened album ids live in albumsList.json, and each
 * listened album's image statuses live in a file named after the album id plus .json.
 * updateAlbumsList must load the id list before any album scan, because fillAlbums and the diffing
 * both read it. A check compares a fresh MediaStore scan with the stored file, rewrites the file
 * and emits the result as an AlbumListener event.
 */
package com.jaltafen.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.jaltafen.json.ReactNativeJSONUtils;
import com.jaltafen.utils.dto.QueryImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OptimalprintPhotosManager extends ReactContextBaseJavaModule {

    /**
     * Namespace passed to UUIDv5 with a name: album ids are computed from the album title and
     * image ids from the file path. Changing it would change every computed id, so the stored
     * files and the listened list would stop matching fresh scans.
     */
    private static final String ALBUM_NAMESPACE_UUID = "f121e3d6-0bb0-4eb6-8d69-3389f15ed05f";
    public static final UUID ALBUM_NAMESPACE = UUID.fromString(ALBUM_NAMESPACE_UUID);

    /**
     * JSON array of listened album ids, written by setAlbumIdsToListen and reread by
     * updateAlbumsList before each check or mark.
     */
    private static final String FOLDERS_LIST_DATA_FILE = "albumsList.json";

    private static final String EXECUTOR_THREAD_NAME = "OptimalprintPhotosManager";
    /**
     * Java thread priority below the default of 5, so the long MediaStore scans yield to
     * normal-priority threads.
     */
    private static final int EXECUTOR_THREAD_PRIORITY = 3;

    private static final String NATIVE_MODULE_NAME = "OptimalprintPhotosManager";
    private static final String REPORT_EVENT_NAME = "AlbumListener";
    private static final String TAG = "OPPhotosManager";

    /**
     * Static, so only the first module instance constructed in the process registers its
     * checkerReceiver; later instances skip the registration.
     */
    private static Boolean observerRegistered = false;

    private static final int INVALID_VALUE = -1;
    /**
     * Shares the value -1 with INVALID_VALUE; passed as take to getImagesForAlbum, it means no row
     * limit.
     */
    private static final int ALL_ITEMS = -1;

    /**
     * Stored per image: a scan marks unseen images new, markItemsAs sets any of new, used or
     * ignored, setAlbumIdsToListen sets ignored, and a scan marks stored images missing from the
     * device as deleted and turns a deleted image that reappears back into new.
     */
    private static final String STATUS_NEW = "new";
    private static final String STATUS_USED = "used";
    private static final String STATUS_IGNORED = "ignored";
    private static final String STATUS_DELETED = "deleted";

    /**
     * Keyed by watched directory path, so each directory gets one observer. Holding the reference
     * matters because a garbage-collected FileObserver stops delivering events; nothing here
     * removes an entry.
     */
    private Map<String, FileObserver> observers = new HashMap<>();

    /**
     * All posted work runs on the single looper thread created in the constructor, which is what
     * serialises scans and JSON file access.
     */
    private final Handler _executorThreadHandler;

    private ReactApplicationContext _reactContext;

    /**
     * Reloaded from albumsList.json by updateAlbumsList; read by fillAlbums for listenerIsActive,
     * by the check and mark passes, and by tryToRegisterListeners.
     */
    private WritableArray _albumIdsToListen;

    public OptimalprintPhotosManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this._reactContext = reactContext;

        // getLooper waits until the started thread has created its looper, so start must come
        // before it.
        HandlerThread thread = new HandlerThread(EXECUTOR_THREAD_NAME);
        thread.setPriority(EXECUTOR_THREAD_PRIORITY);
        thread.start();
        Looper looper = thread.getLooper();
        _executorThreadHandler = new Handler(looper);
        Log.d(TAG, "permissionGranted: " + (permissionGranted() ? "YES" : "NO"));

        // Field initialisers run before the constructor body, so checkerReceiver is already set
        // when it is handed to NotificationCenter.
        if (!observerRegistered) {
            NotificationCenter.addObserver(reactContext, NotificationType.CheckAlbums, this.checkerReceiver);
            observerRegistered = true;
        }

        // Posted first on the new thread, so every later task finds _albumIdsToListen loaded
        // before any album scan reads it.
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAlbumsList();
            }
        });
    }

    /**
     * Receives the CheckAlbums notification and hands it to the worker thread; handleCheckChanges
     * then posts again, so the actual check runs behind any work queued in between.
     */
    private BroadcastReceiver checkerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "checkerReceiver");
            _executorThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        handleCheckChanges();
                    }
                }
            });
        }
    };

    /**
     * Called by checkerReceiver and by every FileObserver event. Each call queues its own full
     * check with a forced report, so a burst of file events produces one check per event.
     */
    private void handleCheckChanges() {
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    Log.d(TAG, "handleCheckChanges");
                    checkChangesAndForceReport(true);
                }
            }
        });
    }

    @Override
    public String getName() {
        return NATIVE_MODULE_NAME;
    }

    /**
     * Permission is checked on the calling thread before posting. Without it, the promise is
     * rejected with code access_denied and message 403; with it, the promise resolves to the array
     * built by getAlbumsData.
     */
    @ReactMethod
    public void getAvailableAlbums(ReadableMap options, final Promise promise) {

        if (permissionGranted()) {
            _executorThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        promise.resolve(getAlbumsData());
                    }
                }
            });
        } else {
            promise.reject("access_denied", "403");
        }
    }

    /**
     * Builds the query from options through PhotoManagerHelper and resolves the matching images as
     * a bridge array. The permission gate is the same as in getAvailableAlbums.
     */
    @ReactMethod
    public void getImages(final ReadableMap options, final Promise promise) {

        if (permissionGranted()) {
            _executorThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        PhotoQueryHelper.Query query = PhotoManagerHelper.getQuery(options);
                        List<QueryImageData> images = PhotoQueryHelper.getImages(_reactContext, query);
                        promise.resolve(PhotoManagerHelper.mapToWritableArray(images));
                    }
                }
            });
        } else {
            promise.reject("access_denied", "403");
        }
    }

    /**
     * Same flow as getImages, except that the worker resolves the map built from the grouped query
     * result; the query is logged before running.
     */
    @ReactMethod            
    public void getImagesGroupedBy(ReadableMap options, final Promise promise) {

        if (permissionGranted()) {
            _executorThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    PhotoQueryHelper.Query query = PhotoManagerHelper.getQuery(options);

                    Log.d(TAG, "query is: "+ query.toString());
                    
                    WritableMap result = PhotoManagerHelper.mapSectionsToWritebleMap(
                            PhotoQueryHelper.getGroupedImages(_reactContext, query));
                    promise.resolve(result);
                }
            });
        } else {
            promise.reject("access_denied", "403");
        }
    }

    /**
     * Runs without a permission check. Resolves with whether any stored entry matched one of the
     * identifiers, and options' shouldReport decides whether an AlbumListener event is also sent.
     */
    @ReactMethod
    public void markAsIgnored(final ReadableArray identifiers, final ReadableMap options, final Promise promise) {
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    Log.d(TAG, "markAsIgnored");
                    promise.resolve(markItemsAsIgnored(identifiers, options.getBoolean("shouldReport")));
                }
            }
        });
    }

    /**
     * Same as markAsIgnored but sets the matched stored entries back to new.
     */
    @ReactMethod
    public void markAsNew(final ReadableArray identifiers, final ReadableMap options, final Promise promise) {
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    Log.d(TAG, "markAsNew");
                    promise.resolve(markItemsAsNew(identifiers, options.getBoolean("shouldReport")));
                }
            }
        });
    }

    /**
     * Resolves true even when permission is missing and the check is skipped. Listeners are
     * registered here and again inside updateAlbumsList; the second pass does nothing for paths
     * already watched.
     */
    @ReactMethod
    public void checkChanges(@Nullable ReadableMap options, final Promise promise) {
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    Log.d(TAG, "checkChanges");
                    tryToRegisterListeners();
                    checkChangesAndForceReport(true);
                    promise.resolve(true);
                }
            }
        });
    }

    @ReactMethod
    public void setAlbumIdsToListen(final ReadableArray albumIds, final Promise promise) {
        _executorThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    Log.d(TAG, "setAlbumIdsToListen");
                    // Saved before updateAlbumsList runs, because that method rereads the list
                    // from this file rather than from the argument.
                    ReactNativeJSONUtils.saveNativeArrayToStorage(albumIds, FOLDERS_LIST_DATA_FILE, _reactContext);
                    // Baselines each chosen album so that every image now on the device is stored
                    // as ignored; only images that appear after this call show up as new in a
                    // later check.
                    markAllPhotosAsIgnored(albumIds);
                    updateAlbumsList();
                    promise.resolve(true);
                }
            }
        });
    }

    /**
     * Flattens the album map into an array; the order follows HashMap iteration and is not sorted.
     */
    public ReadableArray getAlbumsData() {
        Map<String, WritableMap> rawAlbums = getAlbums();
        WritableArray array = Arguments.createArray();
        Iterator<String> iterator = rawAlbums.keySet().iterator();

        while (iterator.hasNext()) {
            String id = iterator.next();
            WritableMap album = rawAlbums.get(id);
            array.pushMap(album);
        }

        return array;
    }

    /**
     * Scans every external image row and builds one map entry per album title, keyed by the
     * title-derived id. Any exception is printed and the map gathered so far is returned, which is
     * empty if the query itself failed.
     */
    private Map<String, WritableMap> getAlbums() {
        Map<String, WritableMap> map = new HashMap<>();
        Cursor cursor;
        ContentResolver contentResolver = _reactContext.getContentResolver();


        try {
            String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,  MediaStore.Images.Media.DATA};
            // The provider places the selection inside parentheses after WHERE; this text closes
            // that parenthesis and appends a GROUP BY on the leading projection columns, so rows
            // come back grouped instead of one per image.
            String selection = "1) GROUP BY 1,(2";
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(queryUri, projection, selection, null, null);
            // A null cursor leaves the map empty.
            if (cursor != null) {
                fillAlbums(map, cursor);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Reads the grouped rows into album maps. Rows with the same title share one id, so a later
     * row for a title only adds its bucket id and directory to the existing entry.
     */
    private void fillAlbums(Map<String, WritableMap> map, Cursor cursor) {
        final int columnBucketName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        final int columnBucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        final int columnImagePath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        while (cursor.moveToNext()) {
            String name = cursor.getString(columnBucketName);
            String bucketId = cursor.getString(columnBucketId);
            String filePath = cursor.getString(columnImagePath);
            // Keeps the directory part, for example /a/b/c.jpg gives /a/b. A path without a
            // separator makes substring throw, and getAlbums catches it, ending the scan with the
            // albums filled so far.
            String directoryPath = filePath.substring(0, filePath.lastIndexOf(File.separator));

            // One extra query per row; it counts every image with this title across all buckets
            // and yields -1 when there are none or the query fails.
            int photoCount = getImageCountInAlbum(name);
            // Computed from the title alone, which is why buckets with equal titles merge into one
            // album.
            String id = UUIDv5.nameUUIDFromNamespaceAndString(OptimalprintPhotosManager.ALBUM_NAMESPACE, name).toString();

            if (!map.containsKey(id)) {
                WritableMap albumInfo = Arguments.createMap();

                albumInfo.putString("id", id);

                boolean isActive = false;
                // Marks the album active when its id appears in the listened list loaded by
                // updateAlbumsList.
                for (int i = 0; i < _albumIdsToListen.size(); i += 1) {
                    String itemId = _albumIdsToListen.getString(i);
                    if (itemId.equals(id)) {
                        isActive = true;
                    }
                }
                albumInfo.putBoolean("listenerIsActive", isActive);

                albumInfo.putString("title", name);
                albumInfo.putInt("count", photoCount);
                // Path of whichever grouped row came first for this title.
                albumInfo.putString("firstImage", filePath);
                WritableArray bucketIdsArray = Arguments.createArray();
                bucketIdsArray.pushString(bucketId);
                albumInfo.putArray("bucketIDs", bucketIdsArray);

                WritableArray albumPaths = Arguments.createArray();
                albumPaths.pushString(directoryPath);
                albumInfo.putArray("albumPaths", albumPaths);

                map.put(id, albumInfo);
            } else {
                // Same album name in several buckets: append bucket id and directory
                WritableMap album = map.get(id);
                // Bridge arrays read back from a map are not appendable, so the old entries are
                // copied into a new array before the new bucket id is pushed; albumPaths is
                // rebuilt the same way below.
                ReadableArray bucketIds = album.getArray("bucketIDs");
                WritableArray newBucketIDs = Arguments.createArray();

                ArrayList<String> oldBucketIDs = (ArrayList<String>) (ArrayList) bucketIds.toArrayList();

                for (String ID: oldBucketIDs) {
                    newBucketIDs.pushString(ID);
                }

                newBucketIDs.pushString(bucketId);
                album.putArray("bucketIDs", newBucketIDs);


                ReadableArray albumPaths = album.getArray("albumPaths");
                WritableArray newAlbumPaths = Arguments.createArray();

                ArrayList<String> oldAlbumPaths = (ArrayList<String>) (ArrayList) albumPaths.toArrayList();

                for (String path: oldAlbumPaths) {
                    newAlbumPaths.pushString(path);
                }

                newAlbumPaths.pushString(directoryPath);
                album.putArray("albumPaths", newAlbumPaths);
            }
        }
    }

    /**
     * Maps each identifier, either an album id or an album title, to the first album whose id or
     * title equals it. Unmatched identifiers are dropped, and a repeated identifier adds its album
     * again.
     */
    private ArrayList<String> findAlbumIDsForData(ReadableArray data) {
        Map<String, WritableMap> albums = getAlbums();
        ArrayList<String> albumIds = new ArrayList<>();
        for (int i = 0; i < data.size(); i += 1) {
            String identifier = data.getString(i);
            // Match either the album id or the album title
            for (String albumId : albums.keySet()) {
                String title = albums.get(albumId).getString("title");
                if (identifier.equals(albumId) || identifier.equals(title)) {
                    albumIds.add(albumId);
                    break;
                }
            }
        }
        return albumIds;
    }

    /**
     * Counts image rows whose bucket title equals the argument. For example, 12 matching rows give
     * 12, while zero rows, a null cursor or an exception all give -1.
     */
    private int getImageCountInAlbum(String bucket) {
        ContentResolver contentResolver = _reactContext.getContentResolver();
        int result = INVALID_VALUE;
        Cursor cursor = null;
        try {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String orderBy = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";

            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

            // A null projection returns all columns, but only the row count is used.
            cursor = contentResolver.query(queryUri, null, selection, new String[]{bucket}, orderBy);
            if (cursor == null) {
                return INVALID_VALUE;
            }

            int count = cursor.getCount();
            if (count > 0) {
                result = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns up to take images of one album title, starting at row skip of the date-taken order
     * (newest first when newestFirst is set), as maps with uri, id, path, mime type, size,
     * timestamp and location.
     */
    private WritableArray getImagesForAlbum(String bucket, int skip, int take, boolean newestFirst) {
        WritableArray result = Arguments.createArray();

        // take of 0, take below -1 or a negative skip yields an empty array; take -1 means every
        // row from skip onward.
        if (take == 0 || take < ALL_ITEMS || skip < 0) {
            return result;
        }

        try {
            String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.LATITUDE
            };

            String descending = newestFirst ? " DESC" : "";
            String sortOrder = MediaStore.Images.Media.DATE_TAKEN + descending;

            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

            ContentResolver contentResolver = _reactContext.getContentResolver();
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // A null cursor makes the next line throw, and the catch below turns that into an
            // empty result.
            Cursor cursor = contentResolver.query(queryUri, projection, selection, new String[]{bucket}, sortOrder);

            final int columnImagePath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final int columnId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int columnMime = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            final int columnWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            final int columnHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            final int columnTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            final int columnDateAdded  = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            final int columnLat  = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
            final int columnLon  = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);

            // A skip at or beyond the row count returns the empty array. For example, skip 5 with
            // 5 rows returns nothing, while skip 4 returns only the last row.
            if (skip >= cursor.getCount()) {
                return result;
            }
            // Position before the first requested row; moveToNext advances onto it
            cursor.moveToPosition(skip - 1);

            // i counts down the remaining quota. With take 2, rows one and two pass with i at 2
            // and 1, and row three sees 0 and stops, so exactly take rows are emitted.
            int i = take;
            while (cursor.moveToNext()) {
                if (take != ALL_ITEMS) {
                    if (i-- <= 0) {
                        break;
                    }
                }

                WritableMap map = Arguments.createMap();
                
                String filePath = cursor.getString(columnImagePath);
                String id = cursor.getString(columnId);
                // The content URI is the external images URI with the row id appended.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                map.putString("uri", uri.toString());
                // The id depends on the file path, so a file moved to a new path gets a new id:
                // the next check treats it as an unseen image and marks the old id deleted.
                map.putString("id", UUIDv5.nameUUIDFromNamespaceAndString(OptimalprintPhotosManager.ALBUM_NAMESPACE, filePath).toString());
                map.putString("filePath", filePath);
                map.putString("mimeType", cursor.getString(columnMime));
                String widthStr = cursor.getString(columnWidth);
                String heightStr = cursor.getString(columnHeight);


                // A missing size becomes -1. A non-numeric string throws, and the catch below ends
                // the loop with the rows already pushed.
                int width = widthStr != null ? Integer.parseInt(widthStr) : INVALID_VALUE;
                int height = heightStr != null ? Integer.parseInt(heightStr) : INVALID_VALUE;
                map.putInt("width", width);
                map.putInt("height", height);

                // Omitted when both date columns are null.
                Double timestamp = getTimestamp(cursor, columnTaken, columnDateAdded);
                if (timestamp != null) {
                    map.putDouble("timestamp", timestamp);
                }

                // Always present, and empty unless both coordinates are non-null.
                WritableMap locationMap = Arguments.createMap();


                String latStr = cursor.getString(columnLat);
                String lonStr = cursor.getString(columnLon);

                if (latStr != null && lonStr != null) {
                    locationMap.putDouble("latitude", Double.parseDouble(latStr));
                    locationMap.putDouble("longitude", Double.parseDouble(lonStr));
                }
                map.putMap("location", locationMap);

                result.pushMap(map);
            }

            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "getImagesForAlbum failed", e);
        }

        return result;
    }

    /**
     * Filters a fresh getAlbums scan down to the given ids. Ids with no album on the device are
     * simply absent, and a repeated id overwrites the same key.
     */
    private Map<String, WritableMap> getAlbumsWithIds(ReadableArray albumIds) {
        Map<String, WritableMap> output = new HashMap<>();
        Map<String, WritableMap> albums = getAlbums();
        Iterator<String> idsIterator = albums.keySet().iterator();
        while (idsIterator.hasNext()) {
            String albumId = idsIterator.next();

            for (int i = 0; i < albumIds.size(); i += 1) {
                String itemId = albumIds.getString(i);
                if (itemId.equals(albumId)) {
                    output.put(albumId, albums.get(albumId));
                }
            }
        }
        return output;
    }

    /**
     * Picks the image-read permission for the device's Android level, then checks it in the way
     * the app's target SDK calls for. A missing package info counts as not granted.
     */
    private boolean permissionGranted() {
        int targetSdkVersion;
        try {
            PackageInfo info = _reactContext.getPackageManager().getPackageInfo(
                                   _reactContext.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "PackageManager", e);
            return false;
        }

        String permissionName;
        // From Android 13, image access is governed by READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            permissionName = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else { 
            permissionName = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // For targets below Android 6 the androidx PermissionChecker is used, which also reports
        // an app-op denial as not granted.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            return _reactContext.checkSelfPermission(permissionName)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(_reactContext, permissionName)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * Core diff. For each listened album found on the device, the current images are compared with
     * the stored status file, and the file is rewritten with new, kept, revived and deleted
     * entries. The report, keyed by album id, carries the album info and its images split by
     * status. Listened ids with no album become deleted entries. hasDifferences is the starting
     * flag, so passing true always sends the report. Returns false only when permission is
     * missing.
     */
    private boolean checkChanges(boolean hasDifferences, boolean reportingEnabled) {
        if (!permissionGranted()) {
            return false;
        }

        // Reloads the listened list and registers observers for any new directories before
        // scanning.
        updateAlbumsList();

        WritableMap reportNoDiff = Arguments.createMap();

        Map<String, WritableMap> map = getAlbumsWithIds(_albumIdsToListen);

        Iterator<String> iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            boolean albumHasDifferences = false;

            String bucketId = iterator.next();
            WritableMap localAlbumMap = map.get(bucketId);

            localAlbumMap.putBoolean("deleted", false);

            // The per-album status file is keyed by image id; each value holds at least status.
            String albumFileName = bucketId+".json";
            ReadableMap albumInfoMap = ReactNativeJSONUtils.getNativeMapFromStorage(
                    albumFileName,
                    null,
                    _reactContext
            );

            // Starts as every stored id; each image still on the device is removed below, leaving
            // only ids that have disappeared.
            ReadableMapKeySetIterator keySetIterator = albumInfoMap.keySetIterator();
            ArrayList<String> arrayIDS = new ArrayList<>();

            while (keySetIterator.hasNextKey()) {
                String key = keySetIterator.nextKey();
                arrayIDS.add(key);
            }

            WritableMap outputMap = Arguments.createMap();

            WritableMap images = Arguments.createMap();
            String albumTitle = localAlbumMap.getString("title");

            // Full scan, newest first. Its size replaces the count from fillAlbums, so an empty
            // album reports 0 here rather than -1.
            ReadableArray imagesArray = getImagesForAlbum(albumTitle, 0, ALL_ITEMS, true);
            localAlbumMap.putInt("count", imagesArray.size());

            WritableArray newArray = Arguments.createArray();
            WritableArray usedArray = Arguments.createArray();
            WritableArray ignoredArray = Arguments.createArray();
            WritableArray deletedArray = Arguments.createArray();

            // loop over images
            for (int i = 0; i < imagesArray.size(); i += 1) {

                ReadableMap imageMap = imagesArray.getMap(i);
                WritableMap imageWritableMap = Arguments.createMap();
                imageWritableMap.merge(imageMap);

                String imageId = imageMap.getString("id");

                arrayIDS.remove(imageId);

                // An id absent from the stored file is a new image; its full image data plus
                // status is stored.
                if (!albumInfoMap.hasKey(imageId)) {
                    imageWritableMap.putString("status", STATUS_NEW);
                    WritableMap mapToWrite = Arguments.createMap();
                    mapToWrite.merge(imageWritableMap);
                    newArray.pushMap(imageWritableMap);
                    outputMap.putMap(imageId, mapToWrite);
                    albumHasDifferences = true;
                } else {
                    ReadableMap localMap = albumInfoMap.getMap(imageId);
                    String localStatus = localMap.getString("status");
                    imageWritableMap.putString("status", localStatus);
                    WritableMap mapToWrite = Arguments.createMap();

                    // A stored status outside the four known values gets an empty stored entry and
                    // lands in none of the arrays.
                    if (localStatus.equals(STATUS_NEW)) {
                        mapToWrite.merge(imageWritableMap);
                        newArray.pushMap(imageWritableMap);
                    } else if (localStatus.equals(STATUS_USED)) {
                        mapToWrite.merge(imageWritableMap);
                        usedArray.pushMap(imageWritableMap);
                    } else if (localStatus.equals(STATUS_IGNORED)) {
                        mapToWrite.merge(imageWritableMap);
                        ignoredArray.pushMap(imageWritableMap);
                    } else if (localStatus.equals(STATUS_DELETED)) {
                        // A deleted image that is back on the device becomes new again and counts
                        // as a difference.
                        imageWritableMap.putString("status", STATUS_NEW);
                        mapToWrite.merge(imageWritableMap);
                        newArray.pushMap(imageWritableMap);
                        albumHasDifferences = true;
                    }

                    outputMap.putMap(imageId, mapToWrite);
                }

            }

            // mark stored images that are no longer present as deleted
            ReadableMapKeySetIterator keysIterator = albumInfoMap.keySetIterator();

            // Stored ids left in arrayIDS are gone from the device. Entries already stored as
            // deleted are listed and flagged again, so such an album reports differences on every
            // check.
            while (keysIterator.hasNextKey()) {
                String key = keysIterator.nextKey();
                int index = arrayIDS.indexOf(key);

                if(index != -1){

                    ReadableMap localMap = albumInfoMap.getMap(key);
                    WritableMap imageWritableMap = Arguments.createMap();
                    imageWritableMap.merge(localMap);
                    imageWritableMap.putString("status", STATUS_DELETED);

                    WritableMap mapToWrite = Arguments.createMap();
                    mapToWrite.merge(imageWritableMap);
                    deletedArray.pushMap(imageWritableMap);
                    outputMap.putMap(key, mapToWrite);
                    albumHasDifferences = true;
                }
            }


            // Overwrites the whole file, so ids dropped from both the device and storage vanish
            // and statuses stay as decided above.
            ReactNativeJSONUtils.saveNativeMapToStorage(outputMap, albumFileName, _reactContext);

            images.putArray("new", newArray);
            images.putArray("used", usedArray);
            images.putArray("ignored", ignoredArray);
            images.putArray("deleted", deletedArray);
            localAlbumMap.putMap("images", images);

            // Keyed by album id, as markItemsAs keys its report and the check below reads it.
            reportNoDiff.putMap(bucketId, localAlbumMap);

            if (albumHasDifferences) {
                hasDifferences = true;
            }
        }

        // detect listened albums that are missing from the report
        for (int i = 0; i < _albumIdsToListen.size(); i += 1) {
            // A listened id with no album in the report, for example after the folder was removed,
            // is reported with only id and deleted set to true.
            String albumId = _albumIdsToListen.getString(i);
            if (!reportNoDiff.hasKey(albumId)) {
                WritableMap deletedAlbum = Arguments.createMap();
                deletedAlbum.putString("id", albumId);
                deletedAlbum.putBoolean("deleted", true);
                reportNoDiff.putMap(albumId, deletedAlbum);
                hasDifferences = true;
            }
        }

        if (hasDifferences && reportingEnabled) {
            sendReport(reportNoDiff);
        }

        return true;
    }

    /**
     * The argument seeds hasDifferences, so true forces an event whenever permission is granted.
     */
    private boolean checkChangesAndForceReport(boolean forceReport) {
        return checkChanges(forceReport, true);
    }

    private boolean markItemsAsUsed(ReadableArray identifiers, boolean shouldReport) {
        return markItemsAs(identifiers, STATUS_USED, shouldReport);
    }

    private boolean markItemsAsNew(ReadableArray identifiers, boolean shouldReport) {
        return markItemsAs(identifiers, STATUS_NEW, shouldReport);
    }

    private boolean markItemsAsIgnored(ReadableArray identifiers, boolean shouldReport) {
        return markItemsAs(identifiers, STATUS_IGNORED, shouldReport);
    }

    /**
     * Updates statuses in the stored files of listened albums without rescanning MediaStore.
     * Identifiers may be an image id, uri or file path. Every album gets a report entry rebuilt
     * from its stored entries, and the file is saved only when something in it matched.
     */
    private boolean markItemsAs(ReadableArray identifiers, String status, boolean shouldReport) {
        updateAlbumsList();

        WritableMap report = Arguments.createMap();

        Map<String, WritableMap> map = getAlbumsWithIds(_albumIdsToListen);

        Iterator<String> iterator = map.keySet().iterator();

        // Returns true only if there was any emelent with new status
        boolean hasMarkedItems = false;

        while (iterator.hasNext()) {
            String bucketId = iterator.next();
            WritableMap localAlbumMap = map.get(bucketId);

            String albumFileName = bucketId + ".json";
            ReadableMap albumInfoMap = ReactNativeJSONUtils.getNativeMapFromStorage(
                    albumFileName,
                    null,
                    _reactContext
            );

            // Flag indicates if there was any image in this album with new status, in order to rewrite the array
            boolean hasMarkedLocalItems = false;

            WritableMap outputMap = Arguments.createMap();
            WritableArray newArray = Arguments.createArray();
            WritableArray usedArray = Arguments.createArray();
            WritableArray ignoredArray = Arguments.createArray();
            WritableArray deletedArray = Arguments.createArray();
            ReadableMapKeySetIterator keySetIterator = albumInfoMap.keySetIterator();

            while (keySetIterator.hasNextKey()) {
                String key = keySetIterator.nextKey();
                ReadableMap imageMap = albumInfoMap.getMap(key);
                WritableMap imageWritableMap = Arguments.createMap();
                imageWritableMap.merge(imageMap);
                String imageId = key;
                String uri = imageMap.getString("uri");
                String filePath = imageMap.getString("filePath");
                for (int i = 0; i < identifiers.size(); i += 1) {
                    String identifier = identifiers.getString(i);
                    // Entries written by markAllPhotosAsIgnored hold only status, so for them uri
                    // and filePath are null and only the id key can match.
                    if (imageId.equals(identifier) || (uri != null && uri.equals(identifier)) || (filePath != null && filePath.equals(identifier))) {
                        imageWritableMap.putString("status", status);
                        hasMarkedLocalItems = true;
                        hasMarkedItems = true;
                        break;
                    }
                }

                WritableMap mapToWrite = Arguments.createMap();
                mapToWrite.merge(imageWritableMap);
                // Buckets each entry by its possibly updated status; the stored copy keeps all of
                // its fields.
                if (imageWritableMap.getString("status").equals(STATUS_NEW)) {
                    newArray.pushMap(mapToWrite);
                } else if (imageWritableMap.getString("status").equals(STATUS_USED)) {
                    usedArray.pushMap(mapToWrite);
                } else if (imageWritableMap.getString("status").equals(STATUS_IGNORED)) {
                    ignoredArray.pushMap(mapToWrite);
                } else if (imageWritableMap.getString("status").equals(STATUS_DELETED)) {
                    deletedArray.pushMap(mapToWrite);
                }

                outputMap.putMap(imageId, imageWritableMap);
            }

            // Update local json file if there was any new marked local item
            if (hasMarkedLocalItems) {
                ReactNativeJSONUtils.saveNativeMapToStorage(outputMap, albumFileName, _reactContext);
            }

            WritableMap images = Arguments.createMap();
            // Deleted entries are listed but excluded from count; for example, 3 new, 1 used, 2
            // ignored and 4 deleted give a count of 6.
            localAlbumMap.putInt("count", newArray.size() + usedArray.size() + ignoredArray.size());
            images.putArray("new", newArray);
            images.putArray("used", usedArray);
            images.putArray("ignored", ignoredArray);
            images.putArray("deleted", deletedArray);
            localAlbumMap.putMap("images", images);

            report.putMap(bucketId, localAlbumMap);
        }

        if (shouldReport) {
            sendReport(report);
        }

        return hasMarkedItems;
    }

    /**
     * Replaces each given album's status file with every current image set to ignored. Earlier
     * used, new or deleted states are lost, and ids with no album on the device get no file.
     */
    private void markAllPhotosAsIgnored(ReadableArray identifiers) {
        Map<String, WritableMap> map = getAlbumsWithIds(identifiers);
        Iterator<String> iterator = map.keySet().iterator();

        while (iterator.hasNext()) {

            String bucketId = iterator.next();
            WritableMap localAlbumMap = map.get(bucketId);

            localAlbumMap.putBoolean("deleted", false);

            String albumFileName = bucketId + ".json";

            WritableMap outputMap = Arguments.createMap();
            String albumTitle = localAlbumMap.getString("title");

            ReadableArray imagesArray = getImagesForAlbum(albumTitle, 0, ALL_ITEMS, true);

            for (int i = 0; i < imagesArray.size(); i += 1) {
                ReadableMap imageMap = imagesArray.getMap(i);
                WritableMap imageWritableMap = Arguments.createMap();

                String imageId = imageMap.getString("id");

                // Only the status is stored, without uri or path.
                imageWritableMap.putString("status", STATUS_IGNORED);

                outputMap.putMap(imageId, imageWritableMap);
            }

            ReactNativeJSONUtils.saveNativeMapToStorage(outputMap, albumFileName, _reactContext);
        }
    }

    /**
     * Must run before any album scan, because fillAlbums and the check and mark passes read
     * _albumIdsToListen; it also starts watching the directories of the reloaded list.
     */
    private void updateAlbumsList() {
        _albumIdsToListen = ReactNativeJSONUtils.getNativeArrayFromStorage(
                FOLDERS_LIST_DATA_FILE,
                null,
                _reactContext
        );

        tryToRegisterListeners();
    }

    /**
     * Watches every directory of every listened album; an album merged from several buckets
     * contributes each of its directories. Does nothing without permission.
     */
    private void tryToRegisterListeners() {
        if (!permissionGranted()) {
            return;
        }

        Map<String, WritableMap> albums = getAlbumsWithIds(_albumIdsToListen);
        String id;
        Iterator<String> idsIterator;

        idsIterator = albums.keySet().iterator();
        while (idsIterator.hasNext()) {
            id = idsIterator.next();
            WritableMap albumMap = albums.get(id);
            ReadableArray paths = albumMap.getArray("albumPaths");
            for (int index = 0 ; index < paths.size(); index += 1) {
                String path = paths.getString(index);
                registerListenerForPath(path);
            }
        }
    }

    /**
     * Starts one observer per directory path; an already watched path returns at once.
     * FileObserver watches only that directory, not its subdirectories.
     */
    private void registerListenerForPath(String path) {
        if (this.observers.containsKey(path)) {
            return;
        }
        Log.d(TAG, "registerListenerForPath " + path);
        // Reacts to files appearing, disappearing or moving in the directory, and to the directory
        // itself being moved or deleted.
        int mask = FileObserver.CREATE | FileObserver.DELETE
        | FileObserver.MOVE_SELF |
        FileObserver.MOVED_FROM | FileObserver.MOVED_TO|
        FileObserver.DELETE_SELF;
        // onEvent runs on FileObserver's own thread, so the event is handed to the worker through
        // handleCheckChanges. Every event, for any file, triggers a full check.
        FileObserver observer =  new FileObserver(path,  mask) {
            @Override
            public void onEvent(int event, @Nullable String filePath) {
              
              Log.d(TAG, "Event happened! " + Integer.toString(event) + " at " + path);
                handleCheckChanges();
        
            }
        };

        this.observers.put(path, observer);
        observer.startWatching();
  
    }

    /**
     * Emits the report as an AlbumListener event through the app event emitter, running on the
     * native modules queue thread.
     */
    private void sendReport(WritableMap map) {
        final WritableMap report = map;
        _reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                _reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(
                        REPORT_EVENT_NAME, report
                );
            }
        });
    }

    /**
     * Prefers DATE_TAKEN, which MediaStore stores in milliseconds, converted to seconds (5000
     * becomes 5.0). Otherwise it falls back to DATE_ADDED, which is already in seconds and is
     * returned as is, or null when both are missing.
     */
    private Double getTimestamp(Cursor cursor, int dateTakenIdx, int dateAddedIdx) {
        Double takenResult = getTimestamp(cursor, dateTakenIdx);
        if (takenResult != null) {
            // date taken is stored in milliseconds
            return takenResult / 1000.0;
        }
        return getTimestamp(cursor, dateAddedIdx);
    }

    /**
     * A null column gives null. A failing read, such as a column index of -1, is logged as a
     * warning under the tag Lack of date and also gives null.
     */
    private Double getTimestamp(Cursor cursor, int dateIdx) {
        try {
            if (cursor.isNull(dateIdx)) {
                return null;
            }
            return (double) cursor.getLong(dateIdx);
        } catch (Exception e) {
            Log.w("Lack of date", e);
            return null;
        }
    }

}
