/*
 * A small in-process publish/subscribe layer over LocalBroadcastManager. Each NotificationType
 * name serves as an intent action; addObserver stores the React context that postNotification and
 * removeObserver later use.
 */
package com.jaltafen.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

public class NotificationCenter {
    private static ReactContext _ReactContext;

    static public void addObserver(ReactContext context, NotificationType notificationType, BroadcastReceiver observerReceiver){
        _ReactContext = context;
        // Storing the context here means posting and removing depend on an earlier addObserver
        // call.
        LocalBroadcastManager.getInstance(_ReactContext).registerReceiver(observerReceiver, new IntentFilter(notificationType.name()));
    }

    static public void postNotification(NotificationType notificationType, HashMap<String, String> userInfo) {
        // The action is the enum name, so only receivers registered for the same type get it.
        Intent notification = new Intent(notificationType.name());
        // Each user-info entry becomes a string extra; an empty map sends a bare action.
        for (Map.Entry<String, String> entry : userInfo.entrySet()) {
            notification.putExtra(entry.getKey(), entry.getValue());
        }
        LocalBroadcastManager.getInstance(_ReactContext).sendBroadcast(notification);
    }

    static public void removeObserver(BroadcastReceiver observerReceiver) {
        LocalBroadcastManager.getInstance(_ReactContext).unregisterReceiver(observerReceiver);
    }
}
