/*
 * Replaces toArrayList on every JavaOnlyArray with a recursive walk that reads each slot by the
 * type it reports and rebuilds it as plain Java values.
 */
package com.jaltafen.bridge;

import com.facebook.react.bridge.JavaOnlyArray;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Bridge stand-in: JavaOnlyArray.toArrayList (JavaOnlyArray stands for the app's WritableNativeArray here) converts
 * nested maps and arrays and numbers (to Double) as the native array does. Used by the modules' tests, with
 * ShadowJavaOnlyMap.
 */
@Implements(JavaOnlyArray.class)
public class ShadowJavaOnlyArray {
  /**
   * Robolectric injects the array whose toArrayList was called, and every read goes through it.
   */
  @RealObject private JavaOnlyArray realArray;

  @Implementation
  protected ArrayList<Object> toArrayList() {
    ArrayList<Object> result = new ArrayList<>();
    for (int i = 0; i < realArray.size(); i++) {
      // Number slots always come out as Double, so an int 2 put in reads back as 2.0. Nested maps
      // and arrays recurse through their own toHashMap and toArrayList, which ShadowJavaOnlyMap
      // also replaces.
      switch (realArray.getType(i)) {
        case Null: result.add(null); break;
        case Boolean: result.add(realArray.getBoolean(i)); break;
        case Number: result.add(realArray.getDouble(i)); break;
        case String: result.add(realArray.getString(i)); break;
        case Map: result.add(realArray.getMap(i).toHashMap()); break;
        case Array: result.add(realArray.getArray(i).toArrayList()); break;
      }
    }
    return result;
  }
}
