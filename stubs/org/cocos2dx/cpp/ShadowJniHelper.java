// Stand-in for the game's native side (the engine's C++ code), which implements JniHelper's native
// methods and is not in this project. A Robolectric shadow, named in robolectric.properties.
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

@Implements(JniHelper.class)
public class ShadowJniHelper {

    /** What reached the game, in order, as "name arguments...". */
    public static final BlockingQueue<String> reached = new LinkedBlockingQueue<>();

    private static final Map<Integer, Integer> localPushTimes = new ConcurrentHashMap<>();

    /** The game sets the time of a local push, in seconds from going to the background. */
    public static void setLocalPushTimeSec(int pushId, int timeSec) {
        localPushTimes.put(pushId, timeSec);
    }

    @Implementation
    protected static int getLocalPushTimeSec(int pushId) {
        return localPushTimes.getOrDefault(pushId, 0);
    }

    @Implementation
    protected static void onPurchasedNative(String product, String orderId) {
        reach("onPurchased " + product + " " + orderId);
    }

    @Implementation
    protected static void onPurchaseFailNative(int errCode) {
        reach("onPurchaseFail " + errCode);
    }

    @Implementation
    protected static void onRVFinishNative(boolean value) {
        reach("onRVFinish " + value);
    }

    @Implementation
    protected static void onRVLoadedNative() {
        reach("onRVLoaded");
    }

    @Implementation
    protected static void onLoginFacebookNative(String token) {
        reach("onLoginFacebook " + token);
    }

    @Implementation
    protected static void onLoginGoogleNative(String token) {
        reach("onLoginGoogle " + token);
    }

    private static void reach(String call) {
        Log.d(GameApplication.TAG, "native:" + call);
        reached.add(call);
    }

    /** Clears what a run left, as a new process of the game would. */
    public static void reset() {
        reached.clear();
        localPushTimes.clear();
    }
}
