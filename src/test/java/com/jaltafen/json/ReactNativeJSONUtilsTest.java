/*
 * Converts a JSON string to a ReadableMap and back with ReactNativeJSONUtils, and saves a map to a
 * named file in the application's storage and reads it back. The first test mixes numbers,
 * strings, booleans and a nested object in one array. The second checks that a null entry keeps
 * its place and that numbers beyond int range lose no digits.
 */
package com.jaltafen.json;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeJSONUtilsTest {
  @Test
  public void jsonWithNestedArrayBecomesAMapAndBack() throws Exception {
    String json = "{\"name\":\"album\",\"count\":3,\"ok\":true,\"ids\":[1,\"two\",{\"x\":2.5}]}";
    // The array holds an int, a string and an object, each read back with its own getter.
    ReadableMap map = ReactNativeJSONUtils.jsonStringToNativeMap(json);

    assertEquals("album", map.getString("name"));
    assertEquals(3, map.getInt("count"));
    assertEquals("two", map.getArray("ids").getString(1));
    assertEquals(2.5, map.getArray("ids").getMap(2).getDouble("x"), 0);
    // Converted back to a string and parsed again with org.json.
    JSONObject back = new JSONObject(ReactNativeJSONUtils.nativeMapToJsonString(map));
    assertEquals("album", back.getString("name"));
    assertEquals(true, back.getBoolean("ok"));
    assertEquals(2.5, back.getJSONArray("ids").getJSONObject(2).getDouble("x"), 0);
  }

  @Test
  public void savedMapIsReadBackFromStorage() throws Exception {
    ReadableMap map = ReactNativeJSONUtils.jsonStringToNativeMap("{\"a\":[true,null]}");
    ReactNativeJSONUtils.saveNativeMapToStorage(map, "state.json", RuntimeEnvironment.getApplication());

    ReadableMap read = ReactNativeJSONUtils.getNativeMapFromStorage("state.json", null, RuntimeEnvironment.getApplication());
    assertEquals(true, read.getArray("a").getBoolean(0));
    // A size of 2 shows that the null entry is kept in the array.
    assertEquals(2, read.getArray("a").size());

    // A millisecond timestamp keeps all its digits, in a map and in an array.
    ReactNativeJSONUtils.saveNativeMapToStorage(
        ReactNativeJSONUtils.jsonStringToNativeMap("{\"taken\":1709294400000,\"all\":[1709294400000]}"), "times.json", RuntimeEnvironment.getApplication());
    ReadableMap times = ReactNativeJSONUtils.getNativeMapFromStorage("times.json", null, RuntimeEnvironment.getApplication());
    // The value is larger than an int can hold, and it reads back as an exact double, with a delta
    // of 0, in both the map and the array.
    assertEquals(1709294400000.0, times.getDouble("taken"), 0);
    assertEquals(1709294400000.0, times.getArray("all").getDouble(0), 0);
  }
}
