/*
 * Handles the local-push alarms set by GameApplication. It reads the push id, picks the matching
 * text resource and posts a notification whose tap opens AppActivity. Ids 101 and 102 share a
 * random choice of two texts. Any unknown or missing id, or a failed PendingIntent, posts nothing.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.yunbu.monsterdefense.free.R;

public class LocalPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // -1 marks a null intent or a missing extra, and either case posts nothing.
        int pushId = -1;
        if (intent != null) {
            pushId = intent.getIntExtra("pushId", -1);
        }

        Log.d(GameApplication.TAG, "LocalPushReceiver:" + pushId);
        if (pushId == -1) {
            return;
        }

        int textResId = -1;
        switch (pushId) {
            case 101:
            case 102:
                // Example: a random draw of 0.3 shows the local_push_102 text and 0.8 shows
                // local_push_101, a 60/40 split.
                if (Math.random() < 0.6) {
                    textResId = R.string.local_push_102;
                } else {
                    textResId = R.string.local_push_101;
                }
                break;
            case 103:
                textResId = R.string.local_push_103;
                break;
            case 104:
                textResId = R.string.local_push_104;
                break;

            case 105:
                textResId = R.string.local_push_105;
                break;
        }

        // Ids outside 101 to 105 match no case and end here.
        if (textResId == -1) {
            return;
        }

        String text = context.getString(textResId);
        Log.d("monsterdefense", "LocalPushReceiver:" + text);
        // The pushId extra is passed on so the opened activity can tell which push was tapped.
        Intent launchIntent = new Intent(context, AppActivity.class);
        launchIntent.putExtra("pushId", pushId);

        PendingIntent pending = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pending = PendingIntent.getActivity(context, pushId,
                        launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // pushId as the request code keeps a separate launch intent for each id.
                pending = PendingIntent.getActivity(context, pushId,
                        launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pending == null) {
            return;
        }

        // Only content text is set, with no title; auto-cancel removes the notification on tap.
        Notification.Builder nb = new Notification.Builder(context)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pending);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nb.setSmallIcon(R.drawable.ic_notification_0);
        } else {
            nb.setSmallIcon(R.mipmap.ic_launcher);
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id created in GameApplication.InitLocalPush.
            nb.setChannelId("channel-default");
        } else {
            nb.setPriority(Notification.PRIORITY_HIGH);
        }

        // pushId as the notification id makes a later push with the same id replace the shown one;
        // GameApplication clears them all on foreground.
        nm.notify(pushId, nb.build());
    }
}
