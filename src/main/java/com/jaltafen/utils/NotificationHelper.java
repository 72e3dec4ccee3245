/*
 * Builds local notifications whose text comes from a Bundle and whose tap reopens the app.
 * getMainActivityClass finds the launcher activity by reflection, and its result can go straight
 * into createNotification as launchActivity. The same bundle then rides along in the tap intent,
 * so the opened activity receives every entry the notification was built from.
 */
package com.jaltafen.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

/**
 * Builds the local notifications of the app on the "OptimalPrint" channel.
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";

    /**
     * The activity the launcher starts for this app, or null when the app has none.
     */
    @Nullable
    public static Class<?> getMainActivityClass(Context context) {
        // Null when the package declares no launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return null;
        }
        try {
            // Loads the class by the component's class name, so this fails only if that class
            // can't be found by this class loader.
            return Class.forName(launchIntent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "launch activity class not found", e);
            return null;
        }
    }

    /**
     * Title and text come from the "title" and "text" entries of the bundle. A tap opens
     * launchActivity (when there is one) with the whole bundle as its extras.
     */
    public static Notification createNotification(Context context, int id, @Nullable Class<?> launchActivity, Bundle bundle) {
        // An application icon of 0 means the manifest sets none, so the platform's default app
        // icon is used. A missing "title" or "text" key gives null, since Bundle.getString returns
        // null for absent keys.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(bundle.getString(KEY_TITLE))
                .setContentText(bundle.getString(KEY_TEXT))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        if (launchActivity != null) {
            Intent intent = new Intent(context, launchActivity);
            intent.putExtras(bundle);
            // CLEAR_TOP clears the activities above an existing launchActivity in its task rather
            // than stacking them under a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent with the same
            // request code. FLAG_IMMUTABLE only exists from API 23, and it keeps the receiver from
            // filling in the intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The notification id doubles as the request code. Notifications with different ids
            // therefore keep separate tap intents, while reusing an id replaces the earlier
            // intent's extras.
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        }

        return builder.build();
    }
}
