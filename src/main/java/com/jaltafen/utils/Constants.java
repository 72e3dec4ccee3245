/*
 * Shared notification, channel and user-info settings held as static constants; the private
 * constructor prevents instances.
 */
package com.jaltafen.utils;

public final class Constants {

  private Constants() {}

  public static final String NOTIFICATION_STORAGE_NAME = "local_notifications";
  public static final String NOTIFICATION_CHANNEL_ID = "OptimalPrint";
  public static final String NOTIFICATION_CHANNEL_NAME = "OptimalPrint General Channel";
  public static final int NOTIFICATION_MAX_DELAY = 30_000;
  /**
   * JsCodeExecutorModule uses this as the eventName when a broadcast carries none.
   */
  public static final String DEFAULT_USER_INFO_TYPE = "default";
}
