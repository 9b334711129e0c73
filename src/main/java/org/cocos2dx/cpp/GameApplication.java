/*
 * Sets up the application: it starts the platform SDK, creates the default notification channel
 * and tracks activity visibility. A started-activity counter flags the moves between foreground
 * and background. Entering the foreground cancels scheduled local-push alarms and clears shown
 * notifications. Entering the background asks native code for each push delay and sets exact
 * alarms that fire LocalPushReceiver. Cancelling and scheduling rebuild the same PendingIntent, so
 * cancel matches what was scheduled.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cytenia.base.api.BaseSDKInitFinishCallback;
import com.cytenia.base.api.CyteNiaPlatform;

public class GameApplication extends Application {

    /**
     * Also used as the log tag by LocalPushReceiver.
     */
    public static final String TAG = "MonsterDefense";

    /**
     * Assigned in onCreate before the lifecycle callbacks are registered, so the callbacks can
     * reach the instance methods.
     */
    public static GameApplication ins;
    /**
     * Counts started but not yet stopped activities; zero means no activity is visible.
     */
    public static int activity_ref = 0;

    @Override
    public void onCreate() {

        super.onCreate();

        ins = this;

        // The completion callback is empty, so nothing here waits for SDK init.
        CyteNiaPlatform.getInstance().init(ins, false, new BaseSDKInitFinishCallback() {

            @Override
            public void onInitFinish() {
            }
        });

        // Creates the channel before any push can be posted, because LocalPushReceiver sets this
        // channel id on API 26 and above.
        InitLocalPush();

        registerActivityLifecycleCallbacks(new GameLifecycleCallbacks());
    }

    /**
     * Creates the channel only when no channel with this id exists, which makes repeated calls
     * harmless.
     */
    public void InitLocalPush() {

        //setting local notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("channel-default");
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("channel-default",
                        "Default",
                        NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    private static final class GameLifecycleCallbacks
            implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.d(TAG, "GameApplication:onActivityCreated:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A move from zero to one started activity means the app came to the foreground, so
            // pending alarms are cancelled before the count rises.
            if (activity_ref == 0) {
                Log.d(TAG, "GameApplication enter foreground");
                ins.unRegisterLocalPushes();
            }
            activity_ref += 1;
            Log.d(TAG, "GameApplication:onActivityStarted:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "GameApplication:onActivityResumed:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "GameApplication:onActivityPaused:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: A starts (0→1), B starts (1→2), A stops (2→1) and nothing happens, B stops
            // (1→0) and pushes are scheduled.
            activity_ref -= 1;
            if (activity_ref == 0) {
                Log.d(TAG, "GameApplication enter background");
                if (GameApplication.ins != null) {
                    ins.registerLocalPushes();
                }
            }
            Log.d(TAG, "GameApplication:onActivityStopped:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "GameApplication:onActivityDestroyed:" + activity.getLocalClassName());
        }

        /**
         * Nothing is saved here.
         */
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }
    }

    /**
     * Rebuilds the Intent with the same component, action, category and request code as
     * registerLocalPush. Intent matching ignores extras, so each cancel hits the alarm for that
     * id.
     */
    private void unRegisterLocalPushes() {
        Log.d(TAG, "GameApplication:cancelLocalPushes");
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // Covers every id that registerLocalPushes can schedule.
        int[] push_ids = {101,
                102,
                103,
                104,
                105
        };

        for (int pushId : push_ids) {
            Intent intent = new Intent(this, LocalPushReceiver.class);
            intent.putExtra("pushId", pushId);
            intent.setAction("android.intent.action.magic.monster.push.local");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            try {
                PendingIntent pending;
                // Android 12 and later require a mutability flag on a PendingIntent, so
                // FLAG_IMMUTABLE is added there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pending = PendingIntent.getBroadcast(this, pushId,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pending = PendingIntent.getBroadcast(this, pushId,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                alarmManager.cancel(pending);
            } catch (Exception e) {
                // A failure for one id is logged and the loop goes on to the next id.
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Also removes any other notification this app has shown.
            notificationManager.cancelAll();
        }
    }

    /**
     * Runs from onActivityStopped and calls native code directly on that thread. Example: if id
     * 101 returns 3600, only 101 is set for one hour from now; if it returns 0, each of 102 to 105
     * with a positive delay is set.
     */
    private void registerLocalPushes() {

        // push 101 takes precedence over the others
        int timeSec = JniHelper.getLocalPushTimeSec(101);
        if (timeSec > 0) {
            registerLocalPush(101, timeSec);
            return;
        }

        int[] push_ids = {102,
                103,
                104,
                105
        };

        for (int push_id : push_ids) {
            timeSec = JniHelper.getLocalPushTimeSec(push_id);
            // A delay of zero or less means no push for that id.
            if (timeSec > 0) {
                registerLocalPush(push_id, timeSec);
            }
        }
    }

    /**
     * Using pushId as the request code gives each id its own PendingIntent. Registering the same
     * id again replaces its earlier alarm, because AlarmManager replaces an alarm that uses the
     * same PendingIntent.
     */
    private void registerLocalPush(int pushId, int timeSec) {

        Log.d(TAG, "GameApplication:registerLocalPush pushId:" + pushId + ", timeSec:" + timeSec);

        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        Intent intent = new Intent(this, LocalPushReceiver.class);
        intent.putExtra("pushId", pushId);
        intent.setAction("android.intent.action.magic.monster.push.local");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            PendingIntent pending;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pending = PendingIntent.getBroadcast(this, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pending = PendingIntent.getBroadcast(this, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Multiplying by a long avoids int overflow; for example, 7200 seconds gives now plus
            // 7,200,000 ms.
            long timeMillis = System.currentTimeMillis() + timeSec * 1000L;

            // Picks the exact-alarm API by platform level. Marshmallow and later also fire while
            // the device is idle.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pending);
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The same PendingIntent doubles as the alarm-clock show intent.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeMillis, pending), pending);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeMillis, pending);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
