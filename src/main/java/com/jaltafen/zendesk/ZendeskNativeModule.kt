/*
 * Bridges JavaScript to the Zendesk Chat SDK and shows a local notification for new chat messages.
 * Both startChat overloads set the chat department before opening the chat screen, and the
 * four-argument one also sets visitor details first. As lifecycle callbacks, resumes and pauses
 * keep a count of activities in front. scheduleNotification reads that count under the same lock
 * and posts nothing while it is above zero.
 */
package com.jaltafen.zendesk

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jaltafen.Optimalprint.R
import com.jaltafen.utils.Constants
import zendesk.chat.Chat
import zendesk.chat.ChatActivity
import zendesk.chat.VisitorInfo

class ZendeskNativeModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context),
    Application.ActivityLifecycleCallbacks {
    /**
     * Activities of the app that are resumed now; 0 means the app is not in front.
     */
    private var resumedActivities = 0

    override fun getName(): String = "ZendeskNativeModule"

    /**
     * Set the department before showing the chat, so the session opens with it.
     */
    private fun startChat(department: String) {
        Chat.INSTANCE.providers().chatProvider().setDepartment(department)
        // Uses the application context when no activity is attached.
        ChatActivity.show(currentActivity ?: context.applicationContext)
    }

    @ReactMethod
    fun startNewChat(department: String) {
        startChat(department)
    }

    /**
     * JavaScript numbers arrive as Double; toLong truncates, so 12345.0 becomes "customerId:
     * 12345".
     */
    @ReactMethod
    fun startChat(customerId: Double, name: String, email: String, department: String) {
        val profile = Chat.INSTANCE.providers().profileProvider()
        profile.setVisitorInfo(VisitorInfo.builder().withName(name).withEmail(email).build())
        profile.setVisitorNote("customerId: ${customerId.toLong()}")
        startChat(department)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Guarded by the same lock that scheduleNotification reads under.
        synchronized(this) { resumedActivities++ }
    }

    override fun onActivityPaused(activity: Activity) {
        // Keeps the count at zero or above if a pause arrives without a matching resume.
        synchronized(this) { if (resumedActivities > 0) resumedActivities-- }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Tells of a new chat message from authorName with a notification, only while no activity of
     * the app is in front; a tap opens the chat.
     */
    fun scheduleNotification(authorName: String) {
        if (synchronized(this) { resumedActivities > 0 }) {
            return
        }
        val appContext = context.applicationContext
        // Posts nothing if the notification service is unavailable.
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        // Channels exist only from Android O on; creating one that already exists with the same id
        // does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(Constants.NOTIFICATION_CHANNEL_ID, Constants.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(appContext, ChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE exists only from API 23; newer Android versions reject a PendingIntent
        // that states no mutability.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        // Falls back to a system icon when the application declares none, which shows as 0.
        val notification = NotificationCompat.Builder(appContext, Constants.NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(if (appContext.applicationInfo.icon != 0) appContext.applicationInfo.icon else android.R.drawable.sym_def_app_icon)
            .setContentTitle(appContext.getString(R.string.zendesk_new_message_title))
            .setContentText(appContext.getString(R.string.zendesk_new_message_text, authorName))
            .setContentIntent(PendingIntent.getActivity(appContext, NOTIFICATION_ID, intent, flags))
            .setAutoCancel(true)
            .build()
        // The fixed id makes each new message replace the previous notification instead of
        // stacking.
        manager.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val NOTIFICATION_ID = 0x2e4d
    }
}
