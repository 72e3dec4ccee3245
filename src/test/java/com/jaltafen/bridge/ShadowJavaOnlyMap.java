/*
 * Overrides two JavaOnlyMap methods on every instance. merge reads any ReadableMap key by key
 * through its reported type, and toHashMap turns the map into plain Java values recursively.
 * Nested maps met during merge are deep-copied through copy, which calls the shadowed merge on a
 * new JavaOnlyMap, so the two recurse together one nesting level at a time.
 */
package com.jaltafen.bridge;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import java.util.HashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Bridge stand-in: Arguments.createMap() hands out a JavaOnlyMap here where the app gets a WritableNativeMap, which
 * differs in two ways the modules rely on: JavaOnlyMap.merge only takes another JavaOnlyMap, and its toHashMap leaves
 * nested maps and arrays as they are. This merge copies any ReadableMap (a native map from ReactNativeJSONUtils too)
 * and toHashMap converts nested values and numbers (to Double) as the native map does. Used by the modules' tests,
 * with ShadowJavaOnlyArray.
 */
@Implements(JavaOnlyMap.class)
public class ShadowJavaOnlyMap {
  /**
   * The map the intercepted call was made on: merge writes into it and toHashMap reads from it.
   */
  @RealObject private JavaOnlyMap realMap;

  @Implementation
  protected void merge(ReadableMap source) {
    ReadableMapKeySetIterator keys = source.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      // Keys from the source overwrite keys of the same name, and keys found only in the receiver
      // stay. Numbers are always stored as doubles, so an int 5 becomes 5.0. Only nested maps go
      // through copy, while arrays are handed to putArray as they come.
      switch (source.getType(key)) {
        case Null: realMap.putNull(key); break;
        case Boolean: realMap.putBoolean(key, source.getBoolean(key)); break;
        case Number: realMap.putDouble(key, source.getDouble(key)); break;
        case String: realMap.putString(key, source.getString(key)); break;
        case Map: realMap.putMap(key, copy(source.getMap(key))); break;
        case Array: realMap.putArray(key, source.getArray(key)); break;
      }
    }
  }

  @Implementation
  protected HashMap<String, Object> toHashMap() {
    HashMap<String, Object> result = new HashMap<>();
    ReadableMapKeySetIterator keys = realMap.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      // Uses the same conversion as ShadowJavaOnlyArray: numbers become Double, and nested maps
      // and arrays recurse.
      switch (realMap.getType(key)) {
        case Null: result.put(key, null); break;
        case Boolean: result.put(key, realMap.getBoolean(key)); break;
        case Number: result.put(key, realMap.getDouble(key)); break;
        case String: result.put(key, realMap.getString(key)); break;
        case Map: result.put(key, realMap.getMap(key).toHashMap()); break;
        case Array: result.put(key, realMap.getArray(key).toArrayList()); break;
      }
    }
    return result;
  }

  /**
   * Fills a fresh JavaOnlyMap through the shadowed merge, so a nested native map comes back as a
   * Java-only one.
   */
  private static ReadableMap copy(ReadableMap map) {
    JavaOnlyMap copy = new JavaOnlyMap();
    copy.merge(map);
    return copy;
  }
}
