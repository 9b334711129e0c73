/*
 * Base for the Robolectric tests. Before each test it clears process-wide state, launches the app
 * the way the launcher would, and keeps the controller and the AppActivity for subclasses.
 * nextReached and logs read back what reached the game's native side and what the SDK classes
 * logged.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Starts the app as the launcher does: GameApplication from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected ActivityController<? extends Activity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // A new process: the count of started activities starts at zero.
        GameApplication.activity_ref = 0;
        // ShadowJniHelper keeps its state in static fields that outlive a test, so it is reset
        // before the activity starts.
        ShadowJniHelper.reset();
        controller = start();
        // Assumes the launcher activity is AppActivity. Any other activity throws
        // ClassCastException here.
        activity = (AppActivity) controller.get();
    }

    protected ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest instead of naming AppActivity, so the
        // test starts whatever the manifest launches.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launched =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity is in the
        // foreground when a test body begins.
        return Robolectric.buildActivity(launched, launcher).setup();
    }

    /** The next call that reached the game's native side, waiting for the GL thread. */
    protected static String nextReached() throws InterruptedException {
        // Gives null when nothing arrives within 5 seconds, so the caller's assertEquals fails
        // instead of hanging.
        return ShadowJniHelper.reached.poll(5, TimeUnit.SECONDS);
    }

    protected static List<String> logs(String tag) {
        // Only the message texts, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
