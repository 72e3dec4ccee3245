/*
 * Schedules and delivers local notifications through JobScheduler. getJobInfo flattens the
 * notification data from React Native into a PersistableBundle via generateExtras, adds the
 * notification id, and builds a JobInfo aimed at this service whose window opens at the requested
 * time. When the system runs the job, onStartJob rebuilds a launch Bundle from those extras, turns
 * the JSON-encoded userInfo back into a map, and posts the notification under the same id. All
 * work finishes inside onStartJob.
 */
package com.jaltafen.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledNotificationReceiver extends JobService {
    private static final String KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID";
    private static final String TAG = "ScheduledNotification";

    /**
     * Copies numbers, always as doubles, and strings by key; arrays, booleans and nulls are logged
     * and dropped. A nested map is kept only under the key userInfo: its number and string entries
     * go into a JSON object stored as one string, because a PersistableBundle cannot hold maps.
     * Other nested-map keys are skipped without a log. Example: {title:'Hi', count:3,
     * userInfo:{a:'x'}} gives title='Hi', count=3.0 and userInfo as the string {"a":"x"}.
     */
    static public PersistableBundle generateExtras(ReadableMap notificationData){
        PersistableBundle extras = new PersistableBundle();
        ReadableMapKeySetIterator iter = notificationData.keySetIterator();
        while (iter.hasNextKey()) {
            String key = iter.nextKey();
            switch (notificationData.getType(key)) {
                case Number:
                    extras.putDouble(key, notificationData.getDouble(key));
                    break;
                case String:
                    extras.putString(key, notificationData.getString(key));
                    break;
                case Array:
                    Log.w(TAG, "data in readable map us an array or boolean or null. Check sent data");
                    break;
                case Null:
                    Log.w(TAG, "data in readable map us an array or boolean or null. Check sent data");
                    break;
                case Boolean:
                    Log.w(TAG, "data in readable map us an array or boolean or null. Check sent data");
                    break;
                case Map:
                    switch (key){
                        case "userInfo":
                            try {
                                JSONObject userInfoData = new JSONObject();
                                ReadableMap readableMap = notificationData.getMap(key);
                                ReadableMapKeySetIterator userInfoKeys  = readableMap.keySetIterator();
                                while(userInfoKeys.hasNextKey()){
                                    String userInfoKey = userInfoKeys.nextKey();
                                    switch(readableMap.getType(userInfoKey)){
                                        case Number:
                                            userInfoData.put(userInfoKey,readableMap.getDouble(userInfoKey));
                                            break;
                                        case String:
                                            userInfoData.put(userInfoKey,readableMap.getString(userInfoKey));
                                            break;
                                        default:
                                            Log.i(TAG,"data in user info is not string or number");
                                    }
                                }
                                extras.putString("userInfo",userInfoData.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
            }
        }
        return extras;
    }

    /**
     * The job id and KEY_NOTIFICATION_ID are both the caller's id, and the id is put after the
     * copied data so it overrides any same-named key. Latency is the gap from now to time, and the
     * deadline adds Constants.NOTIFICATION_MAX_DELAY to that gap; e.g. a time 60,000 ms ahead
     * opens the window at 60,000 ms and closes it at 60,000 ms plus the delay. The component is
     * named by string, so it must match this class's full name.
     */
    public static JobInfo getJobInfo(Context context, ReadableMap notificationData, int id, Date time){
        PersistableBundle extras = generateExtras(notificationData);
        extras.putInt(KEY_NOTIFICATION_ID, id);

        return new JobInfo.Builder(
                id, new ComponentName(
                context,
                "com.jaltafen.utils.ScheduledNotificationReceiver"
        ))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setMinimumLatency(time.getTime() - System.currentTimeMillis())
                .setOverrideDeadline(time.getTime() - System.currentTimeMillis() + Constants.NOTIFICATION_MAX_DELAY)
                .setExtras(extras)
                .build();
    }

    /**
     * Reads the id, which is 0 if the key is absent, and copies all extras into a Bundle for the
     * launch. The userInfo string is removed first and replaced by a HashMap parsed from it, so
     * the launched activity gets a map instead of JSON text. On malformed JSON the stack trace is
     * printed and the notification is still posted, without userInfo.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG,"start scheduled notification job");
        int notificationId = params.getExtras().getInt(KEY_NOTIFICATION_ID);


        Class<?> launchActivity = NotificationHelper.getMainActivityClass(getApplicationContext());
        Bundle launchBundle = new Bundle(params.getExtras());
        launchBundle.remove("userInfo");
        try{
            String userInfo = params.getExtras().getString("userInfo");
            if (userInfo != null) {
                JSONObject userInfoData = new JSONObject(userInfo);
                HashMap<String,Object> userInfoHashMap = new HashMap<String,Object>();
                Iterator<String> iter = userInfoData.keys();
                while(iter.hasNext()) {
                    String key = iter.next();
                    userInfoHashMap.put(key,userInfoData.get(key));
                }
                launchBundle.putSerializable("userInfo",userInfoHashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Notification notification = NotificationHelper.createNotification(getApplicationContext(), notificationId, launchActivity, launchBundle);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Notification channels exist only from Android O; the channel is created on each job
            // run, before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("OptimalPrint", "Example General Channel", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(notificationId, notification);
        } else {
            Log.d(TAG, "onReceive: notification manager is null");
        }
        // false tells JobScheduler the work is already done, so jobFinished is never called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "stop job");

        // false asks JobScheduler not to reschedule the job if it is stopped.
        return false;
    }
}
