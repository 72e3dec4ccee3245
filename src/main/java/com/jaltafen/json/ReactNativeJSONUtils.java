/*
 * Converts between org.json values and React Native bridge arrays and maps, and stores them as
 * JSON text in the app's private files. Reading goes from file to string through
 * getStringFromStorage, then to parsed JSON, then through JSONToNativeArray and JSONToNativeMap,
 * which call each other for nested values. Writing goes the other way: bridge value, then JSON
 * string, then saveStringToStorage. Read failures fall back to a default supplied by the caller,
 * or an empty one, instead of throwing. Write failures come back as false.
 */
package com.jaltafen.json;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactNativeJSONUtils {

    /**
     * Copies the JSON array element by element into a bridge array, recursing into nested arrays
     * and objects, so shape and order are kept. Floats become doubles. JSON null and any type not
     * matched above become bridge nulls.
     */
    private static WritableNativeArray JSONToNativeArray(JSONArray jsonArray) throws JSONException {
        WritableNativeArray nativeArray = new WritableNativeArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);
            if (object instanceof JSONArray) {
                nativeArray.pushArray(JSONToNativeArray((JSONArray) object));
            } else if (object instanceof JSONObject) {
                nativeArray.pushMap(JSONToNativeMap((JSONObject) object));
            } else if (object instanceof Boolean) {
                nativeArray.pushBoolean((Boolean) object);
            } else if (object instanceof Double) {
                nativeArray.pushDouble((Double) object);
            } else if (object instanceof Float) {
                nativeArray.pushDouble((Float) object);
            } else if (object instanceof Integer) {
                nativeArray.pushInt((Integer) object);
            } else if (object instanceof Long) {
                // Long values are widened to a double, the bridge's number type.
                nativeArray.pushDouble(((Long) object).doubleValue());
            } else if (object instanceof String) {
                nativeArray.pushString((String) object);
            } else if (object == JSONObject.NULL) {
                nativeArray.pushNull();
            } else {
                nativeArray.pushNull();
            }
        }
        return nativeArray;
    }

    /**
     * Same conversion as JSONToNativeArray, applied to each key of the object. Key order follows
     * the iterator returned by keys().
     */
    private static WritableNativeMap JSONToNativeMap(JSONObject object) throws JSONException {
        WritableNativeMap writableMap = new WritableNativeMap();
        Iterator iterator = object.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                writableMap.putArray(key, JSONToNativeArray((JSONArray) value));
            } else if (value instanceof JSONObject) {
                writableMap.putMap(key, JSONToNativeMap((JSONObject) value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                writableMap.putDouble(key, (Float) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                // Long values are widened to a double here as well.
                writableMap.putDouble(key, ((Long) value).doubleValue());
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value == JSONObject.NULL) {
                writableMap.putNull(key);
            } else {
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    /**
     * Returns defaultValue, or a new empty array when it is null, if the file can't be read or its
     * text doesn't parse as a JSON array. Otherwise it returns a newly parsed array, not
     * defaultValue. Example: a file holding an object makes the JSONArray constructor throw, so
     * the default is returned.
     */
    public static WritableArray getNativeArrayFromStorage(String filename, @Nullable WritableArray defaultValue,
            Context context) {
        WritableArray array = defaultValue == null ? Arguments.createArray() : defaultValue;
        String settingsString = getStringFromStorage(filename, context);
        if (settingsString == null) {
            return array;
        } else {
            try {
                return jsonStringToNativeArray(settingsString);
            } catch (JSONException e) {
                return array;
            }
        }
    }

    /**
     * Map version of getNativeArrayFromStorage with the same fallbacks: an unreadable file, or
     * text that isn't a JSON object, gives the default map.
     */
    public static WritableMap getNativeMapFromStorage(String filename, @Nullable WritableMap defaultValue,
            Context context) {
        WritableMap map = defaultValue == null ? Arguments.createMap() : defaultValue;
        String settingsString = getStringFromStorage(filename, context);
        if (settingsString == null) {
            return map;
        } else {
            try {
                return jsonStringToNativeMap(settingsString);
            } catch (JSONException e) {
                return map;
            }
        }
    }

    /**
     * Joins the file's lines without separators, so line breaks are dropped. Any exception,
     * including a missing file, returns null, which the callers above treat as no stored value.
     * Bytes are decoded with the platform default charset, the same one getBytes() uses when
     * saving.
     */
    public static String getStringFromStorage(String filename, Context context) {
        StringBuilder returnString = new StringBuilder();

        // Try-with-resources closes all three readers even when reading throws.
        try (InputStream inputStream = context.openFileInput(filename);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            return null;
        }

        return returnString.toString();
    }

    @Nullable
    public static WritableNativeArray jsonStringToNativeArray(@Nullable String settingString) throws JSONException {
        if (settingString == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray(settingString);
        if (jsonArray != JSONObject.NULL) {
            return JSONToNativeArray(jsonArray);
        }
        return null;
    }

    @Nullable
    public static WritableNativeMap jsonStringToNativeMap(@Nullable String settingString) throws JSONException {
        if (settingString == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(settingString);
        if (jsonObject != JSONObject.NULL) {
            return JSONToNativeMap(jsonObject);
        }
        return null;
    }

    /**
     * Goes through toArrayList, so nested bridge values become Java lists and maps that JSONArray
     * renders. A null array yields an empty string rather than JSON text.
     */
    public static String nativeArrayToJsonString(@Nullable ReadableArray nativeArray) {
        if (nativeArray == null) {
            return "";
        }
        return new JSONArray(nativeArray.toArrayList()).toString();
    }

    public static String nativeMapToJsonString(@Nullable ReadableMap nativeMap) {
        if (nativeMap == null) {
            return "";
        }
        return new JSONObject(nativeMap.toHashMap()).toString();
    }

    public static boolean saveNativeArrayToStorage(ReadableArray nativeArray, String filename, Context context) {
        return saveStringToStorage(nativeArrayToJsonString(nativeArray), filename, context);
    }

    public static boolean saveNativeMapToStorage(ReadableMap nativeMap, String filename, Context context) {
        return saveStringToStorage(nativeMapToJsonString(nativeMap), filename, context);
    }

    /**
     * MODE_PRIVATE replaces any earlier contents of the file instead of appending. Any exception,
     * including one from a null string, returns false. True means the write and the close both
     * completed.
     */
    public static boolean saveStringToStorage(String toSave, String filename, Context context) {
        FileOutputStream outputStream;

        try {
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(toSave.getBytes());
            outputStream.close();
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
