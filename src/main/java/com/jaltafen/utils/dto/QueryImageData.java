/*
 * Holds one image's media-store metadata plus an optional fingerprint, label and similar-photos
 * array, and turns it into a React Native map. Callers fill the public fields first; mediaId must
 * be set before getUri or toWritableMap, since the content URI is built by appending it.
 */
package com.jaltafen.utils.dto;

import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.jaltafen.utils.OptimalprintPhotosManager;
import com.jaltafen.utils.UUIDv5;

public class QueryImageData {
  public long     date_taken;
  public long     date_added;
  public String   mediaId;
  public String   mime_type;
  public String   path;
  /**
   * Width and height stay -1 until set, and toWritableMap passes that value through unchanged.
   */
  public int      width    = -1;
  public int      height   = -1;
  public String   bucket_name;
  public String   bucket_id;
  public double   latitude;
  public double   longitude;
  private long    fingerprint;
  private String  label;
  private WritableArray similarPhotos;
  
  public Uri getUri() {
    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.mediaId);
  }
  
  public long getFingerprint() {
    return fingerprint;
  }
  
  public void setFingerprint(long fingerprint) {
    this.fingerprint = fingerprint;
  }
  
  public void setLabel(String label) {
    this.label = label;
  }
  
  public String getLabel() {
    return label;
  }
  
  public void setSimilarPhotos(WritableArray arr) {
    similarPhotos = arr;
  }
  
  public WritableArray getSimilarPhotos() {
    return similarPhotos;
  }
  
  public WritableMap toWritableMap() {
    WritableMap map     =   Arguments.createMap();
    // A positive date_taken uses long division before widening, so 1500999 becomes 1500.0;
    // otherwise date_added is used as is.
    double cTimeInMs    =   date_taken > 0
                            ? date_taken / 1000
                            : date_added;
    
    map.putString("uri",          getUri().toString());
    // The id comes from the file path and the album namespace, not from mediaId.
    map.putString("id",           UUIDv5.nameUUIDFromNamespaceAndString(OptimalprintPhotosManager.ALBUM_NAMESPACE, this.path).toString());
    map.putString("filePath",     path);
    map.putString("mimeType",     mime_type);
    map.putInt(   "width",        width);
    map.putInt(   "height",       height);
    map.putDouble("timestamp",    cTimeInMs);
    map.putString("bucketName",   bucket_name);
    map.putString("bucketId",     bucket_id);
    WritableMap location = Arguments.createMap();
    location.putDouble("latitude", this.latitude);
    location.putDouble("longitude", this.longitude);
    map.putMap("location", location);
    
    // The key is added only when an array was set, so the map leaves it out rather than holding
    // null.
    if (getSimilarPhotos() != null) {
      map.putArray("similarPhotos", getSimilarPhotos());
    }
    
    return map;
  }
}
