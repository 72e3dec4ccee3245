/*
 * Robolectric shadows that keep the contents of React Native's native maps and arrays in Java
 * collections. Static initialisation and native library loading become no-ops. Writable shadows
 * store each put or push in the values collection inherited from the matching readable shadow. The
 * readable shadows serve the import methods the Java classes call to copy contents out, with each
 * value's type computed by typeOf. They only act when listed as shadows in a test's Robolectric
 * configuration.
 */
package com.jaltafen.bridge;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.soloader.nativeloader.NativeLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Bridge stand-in: React Native's native maps and arrays keep their values in C++ (libreactnativejni.so), which a
 * JVM does not have. These shadows keep them in Java, behind the same native methods, so the Java code of
 * WritableNativeMap/Array and ReadableNativeMap/Array runs as it is.
 */
public final class NativeShadows {
  private NativeShadows() {}

  /**
   * Anything that is not null, a Boolean, a Number, a String or a ReadableNativeMap is reported as
   * an Array; WritableNativeMap extends ReadableNativeMap, so it counts as a Map.
   */
  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    if (value instanceof ReadableNativeMap) return ReadableType.Map;
    return ReadableType.Array;
  }

  @Implements(ReactBridge.class)
  public static class ShadowReactBridge {
    @Implementation
    protected static void staticInit() {}
  }

  @Implements(NativeLoader.class)
  public static class ShadowNativeLoader {
    @Implementation
    protected static boolean loadLibrary(String name) {
      return true;
    }
  }

  @Implements(ReadableNativeMap.class)
  public static class ShadowReadableNativeMap {
    /**
     * Insertion order keeps the keys, values and types arrays aligned index by index; putting an
     * existing key again keeps its slot.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    @Implementation
    protected String[] importKeys() {
      return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
      return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
      // Types are computed from the values on each call, in the same order as importValues.
      return values.values().stream().map(NativeShadows::typeOf).toArray();
    }
  }

  @Implements(WritableNativeMap.class)
  public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    @Implementation protected void putBoolean(String key, boolean value) { values.put(key, value); }
    @Implementation protected void putDouble(String key, double value) { values.put(key, value); }
    /**
     * Ints are stored as doubles, so reading a stored 3 back gives Number type and a Double of
     * 3.0.
     */
    @Implementation protected void putInt(String key, int value) { values.put(key, (double) value); }
    /**
     * A null value is kept under the key, and typeOf reports it as Null.
     */
    @Implementation protected void putNull(String key) { values.put(key, null); }
    @Implementation protected void putString(String key, String value) { values.put(key, value); }
    @Implementation protected void putNativeMap(String key, ReadableNativeMap value) { values.put(key, value); }
    @Implementation protected void putNativeArray(String key, ReadableNativeArray value) { values.put(key, value); }
  }

  @Implements(ReadableNativeArray.class)
  public static class ShadowReadableNativeArray {
    /**
     * Push order is kept, so the values and types arrays line up.
     */
    final List<Object> values = new ArrayList<>();

    @Implementation
    protected Object[] importArray() {
      return values.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
      return values.stream().map(NativeShadows::typeOf).toArray();
    }
  }

  @Implements(WritableNativeArray.class)
  public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
    @Implementation protected void pushNull() { values.add(null); }
    @Implementation protected void pushBoolean(boolean value) { values.add(value); }
    @Implementation protected void pushDouble(double value) { values.add(value); }
    /**
     * Like putInt, an int is stored as a double.
     */
    @Implementation protected void pushInt(int value) { values.add((double) value); }
    @Implementation protected void pushString(String value) { values.add(value); }
    @Implementation protected void pushNativeArray(ReadableNativeArray value) { values.add(value); }
    @Implementation protected void pushNativeMap(ReadableNativeMap value) { values.add(value); }
  }
}
