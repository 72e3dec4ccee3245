/*
 * Broadcast actions exchanged through NotificationCenter, named by each constant.
 */
package com.jaltafen.utils;

public enum NotificationType {
    ExecuteJSCode,
    CheckAlbums,
}
