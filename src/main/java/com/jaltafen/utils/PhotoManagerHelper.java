/*
 * Helpers that turn a JavaScript query map into a PhotoQueryHelper query and turn query results
 * back into React Native structures. getQuery fills a builder from the keys present in the map.
 * groupImages sorts images into date-keyed lists for day, month or year sections, and the two
 * mapping methods convert grouped or flat results into a WritableMap or WritableArray.
 */
package com.jaltafen.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.jaltafen.utils.dto.QueryImageData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoManagerHelper {

  public static String getDefaultAlbumName(){
    return "Camera";
  }

  /**
   * The patterns go from fine to coarse, so a DAY key has the form yyyy-MM-dd and a YEAR key only
   * yyyy; keys follow the default locale.
   */
  private static SimpleDateFormat createSimpleDateFormat(GroupType groupType) {
    String pattern = null;
    switch (groupType) {
      case DAY:
        pattern = "yyyy-MM-dd";
        break;
      case MONTH:
        pattern = "yyyy-MM";
        break;
      case YEAR:
        pattern = "yyyy";
        break;
    }
    return new SimpleDateFormat(pattern, Locale.getDefault());
  }

  /**
   * Compares two dates at the grouping's level of detail. DAY checks day of year and year through
   * Calendar, MONTH checks month and year, and YEAR checks only the year.
   */
  private static boolean equalsTwoDatesInQuery(GroupType groupType, Date date1, Date date2) {
    Calendar d1 = Calendar.getInstance();
    Calendar d2 = Calendar.getInstance();
    boolean isEqual = false;
    switch (groupType) {
      case DAY:
        d1.setTime(date1);
        d2.setTime(date2);
        isEqual = d1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR)
          && d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR);
        break;
      case MONTH:
        isEqual = date1.getMonth() == date2.getMonth()
          && date1.getYear() == date2.getYear();
        break;
      case YEAR:
        isEqual = date1.getYear() == date2.getYear();
        break;
    }
    return isEqual;

  }

  /**
   * Only keys present in the map are applied, so absent keys leave the builder defaults. A missing
   * or null albumName becomes "Camera", and an unknown groupBy string falls back to DAY through
   * GroupType.fromString.
   */
  public static PhotoQueryHelper.Query getQuery(ReadableMap query) {
    String albumName = query.hasKey("albumName") && !query.isNull("albumName") ?
                          query.getString("albumName") :
                          getDefaultAlbumName();
    String groupBy = query.hasKey("groupBy") && !query.isNull("groupBy") ?
                      query.getString("groupBy") :
                      null;
    PhotoQueryHelper.Query.Builder queryBuilder = new PhotoQueryHelper.Query.Builder()
      .setAlbumName(albumName);
    if (groupBy != null) {
      queryBuilder = queryBuilder.setGroupType(GroupType.fromString(groupBy));
    }
    if (query.hasKey("newestFirst")) {
      queryBuilder.setNewestFirst(query.getBoolean("newestFirst"));
    }
    if (query.hasKey("startDate")) {
      // JavaScript numbers arrive as doubles, so the value is cast to long milliseconds before it
      // becomes a Date.
      Date startDate = new Date((long) query.getDouble("startDate"));
      queryBuilder.setStartDate(startDate);
    }
    if (query.hasKey("endDate")) {
      Date endDate = new Date((long) query.getDouble("endDate"));
      queryBuilder.setEndDate(endDate);
    }
    if (query.hasKey("offset")) {
      queryBuilder.setOffset(query.getInt("offset"));
    }
    if (query.hasKey("batchCount")) {
      queryBuilder.setCount(query.getInt("batchCount"));
    }
    Log.v(PhotoManagerHelper.class.getSimpleName(), "Query builder: " + queryBuilder);
    return queryBuilder.build();
  }

  @NonNull
  public static HashMap<String, List<QueryImageData>> groupImages(List<QueryImageData> images, GroupType groupType) {
    HashMap<String, List<QueryImageData>> groupedImages = new HashMap<>();
    SimpleDateFormat simpleSectionDateFormat = createSimpleDateFormat(groupType);
    // An empty list returns an empty map right away, after the formatter has been built.
    if (images.size() == 0) {
      return groupedImages;
    }

    String currentKey = null;
    Date currentDate = null;
    for (QueryImageData image : images) {
      long dateTaken = image.date_taken;
      // A taken time of zero or less falls back to the added time, so such images are grouped by
      // when they were added.
      if (dateTaken <= 0) {
        dateTaken = image.date_added;
      }
      Date d = new Date(dateTaken);
      List<QueryImageData> imagesForKey;
      // The key is reformatted only when the date leaves the previous image's period. With MONTH,
      // two images from the same month share one key and list, and a third from the next month
      // gets a new key; a later image from the first month is found again by lookup.
      if (currentDate == null || !equalsTwoDatesInQuery(groupType, currentDate, d)) {
        currentKey = simpleSectionDateFormat.format(d);
        imagesForKey = groupedImages.get(currentKey);
        if (imagesForKey == null) {
          imagesForKey = new LinkedList<>();
          groupedImages.put(currentKey, imagesForKey);
        }
      } else {
        // The current key's list was created when that key was first formatted, so this lookup
        // returns a list.
        imagesForKey = groupedImages.get(currentKey);
      }
      imagesForKey.add(image);
      // update currentDate object
      currentDate = d;
    }
    return groupedImages;
  }

  @NonNull
  public static WritableMap mapSectionsToWritebleMap(HashMap<String, List<QueryImageData>> groupedImages) {
    WritableMap result = Arguments.createMap();
    // Each section key maps to an array of image maps in list order; the HashMap gives no order
    // among keys.
    for (Map.Entry<String, List<QueryImageData>> entry : groupedImages.entrySet()) {
      WritableArray imageData = Arguments.createArray();
      for (QueryImageData image : entry.getValue()) {
        imageData.pushMap(image.toWritableMap());
      }
      result.putArray(entry.getKey(), imageData);
    }

    return result;
  }

  @NonNull
  public static WritableArray mapToWritableArray(List<QueryImageData> images) {
    WritableArray result = Arguments.createArray();
    for (QueryImageData imageData : images) {
      result.pushMap(imageData.toWritableMap());
    }
    return result;
  }
}
