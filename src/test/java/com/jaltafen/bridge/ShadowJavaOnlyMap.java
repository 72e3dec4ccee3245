package com.jaltafen.bridge;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Bridge stand-in: Arguments.createMap() hands out a JavaOnlyMap here where the app gets a WritableNativeMap, and
 * JavaOnlyMap.merge only takes another JavaOnlyMap. This merge copies any ReadableMap (a native map from
 * ReactNativeJSONUtils too), as WritableNativeMap.merge does natively. Added for the modules' tests (issue 8).
 */
@Implements(JavaOnlyMap.class)
public class ShadowJavaOnlyMap {
  @RealObject private JavaOnlyMap realMap;

  @Implementation
  protected void merge(ReadableMap source) {
    ReadableMapKeySetIterator keys = source.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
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

  private static ReadableMap copy(ReadableMap map) {
    JavaOnlyMap copy = new JavaOnlyMap();
    copy.merge(map);
    return copy;
  }
}
