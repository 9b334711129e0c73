/*
 * Robolectric tests of the activity's lifecycle duties: creating the default notification channel
 * and joining JniHelper, scheduling local-push alarms when the game goes to the background, and
 * cancelling them when it returns. They also cover posting the notification when an alarm fires,
 * and the link and email intents. Push times are set through ShadowJniHelper before the controller
 * pauses and stops the activity. Alarms and notifications are then read back from Robolectric's
 * shadows of AlarmManager and NotificationManager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.yunbu.monsterdefense.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

public class AppTest extends GameTest {

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class));
    }

    /**
     * Reads the pushId extra from the PendingIntent the alarm would fire. -1 means the extra is
     * absent.
     */
    private static int pushId(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra("pushId", -1);
    }

    @Test
    public void startCreatesTheChannelAndJoinsTheBridge() {
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("channel-default"));
        assertSame(activity, JniHelper.app);
        assertEquals("1.0.0", JniHelper.getAppVersion());
    }

    @Test
    public void backgroundSchedulesAnExactAlarmPerPushTime() {
        // Push 102 is due in 60 s and 104 in 3600 s, so each should get its own alarm.
        ShadowJniHelper.setLocalPushTimeSec(102, 60);
        ShadowJniHelper.setLocalPushTimeSec(104, 3600);
        // Trigger times are checked against a window because scheduling reads the clock somewhere
        // between before and after. For example, push 102 must land between before+60000 and
        // after+60000 ms.
        long before = System.currentTimeMillis();
        controller.pause().stop();
        long after = System.currentTimeMillis();

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ScheduledAlarm alarm : scheduled) {
            // Seconds become milliseconds: 60 s gives 60_000 and 3600 s gives 3_600_000.
            long delay = pushId(alarm) == 102 ? 60_000 : 3_600_000;
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // RTC_WAKEUP with allow-while-idle means the alarm fires at wall-clock time even while
            // the device is idle.
            assertTrue(alarm.isAllowWhileIdle());
            assertTrue(alarm.getTriggerAtMs() >= before + delay && alarm.getTriggerAtMs() <= after + delay);
        }

        // 101 takes precedence over the others.
        ShadowJniHelper.setLocalPushTimeSec(101, 30);
        // restart and resume bring the activity back to the foreground, which clears the earlier
        // alarms. pause and stop then schedule anew, while 102 and 104 are still set.
        controller.restart().resume().pause().stop();
        scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(101, pushId(scheduled.get(0)));
    }

    @Test
    public void comingBackCancelsAlarmsAndClearsNotifications() {
        ShadowJniHelper.setLocalPushTimeSec(105, 60);
        controller.pause().stop();
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Posts notification 105 directly, as if its alarm had fired, so the next start can be
        // checked to remove it.
        activity.getSystemService(NotificationManager.class).notify(105,
                new Notification.Builder(activity, "channel-default").setSmallIcon(R.drawable.ic_notification_0).build());

        // start alone, without resume, is enough to cancel the alarms and clear the notifications.
        controller.start();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void alarmPostsThePushNotification() throws Exception {
        ShadowJniHelper.setLocalPushTimeSec(103, 60);
        controller.pause().stop();
        // Fires the alarm's PendingIntent and idles the main looper so the broadcast is delivered
        // and the receiver runs.
        alarms().getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = notifications().getNotification(103);
        assertEquals(activity.getString(R.string.local_push_103), shadowOf(notification).getContentText());
        assertEquals("channel-default", notification.getChannelId());
        // Tapping the notification must reopen AppActivity with the same pushId.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(103, tap.getIntExtra("pushId", -1));

        // Calls with no pushId, and with ids 106 and 100, must post nothing, leaving only
        // notification 103.
        LocalPushReceiver receiver = new LocalPushReceiver();
        receiver.onReceive(activity, new Intent());
        receiver.onReceive(activity, new Intent().putExtra("pushId", 106));
        receiver.onReceive(activity, new Intent().putExtra("pushId", 100));
        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void linksStartTheirIntents() {
        JniHelper.openAppStore("com.example.game");
        // getNextStartedActivity takes the started intents in order, so each check sees the intent
        // from the call just before it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        JniHelper.openFacebookPage("https://www.facebook.com/example");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/example", page.getDataString());

        JniHelper.sendEmail();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Game 1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
