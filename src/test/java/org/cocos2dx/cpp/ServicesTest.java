/*
 * Exercises the billing, rewarded-video and tracking calls from JniHelper through AppActivity into
 * the SDK classes under stubs, and back. The game's answers are read one at a time with
 * nextReached. The SDK side is checked through its log messages.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.base.api.CyteNiaPlatform;

import org.junit.Test;

import java.util.List;

public class ServicesTest extends GameTest {

    @Test
    public void purchaseReachesTheGame() throws Exception {
        JniHelper.purchase("gems_100", "order-1", 0);
        // The platform starts unpaid, so the first purchase fails with ERR_NOT_PAID.
        assertEquals("onPurchaseFail " + CyteNiaPlatform.ERR_NOT_PAID, nextReached());

        CyteNiaPlatform.getInstance().setPaying(true);
        JniHelper.purchase("gems_100", "order-2", 0);
        assertEquals("onPurchased gems_100 order-2", nextReached());
        // A paid order that has not been consumed answers as purchased again.
        JniHelper.checkPurchase("order-2");
        assertEquals("onPurchased gems_100 order-2", nextReached());
        JniHelper.consumeOrder("order-2");
        // Once consumed, the same order no longer counts as paid.
        JniHelper.checkPurchase("order-2");
        assertEquals("onPurchaseFail " + CyteNiaPlatform.ERR_NOT_PAID, nextReached());
        // The platform is one instance shared across tests, so paying is switched back off for the
        // ones that follow.
        CyteNiaPlatform.getInstance().setPaying(false);
    }

    @Test
    public void rewardedVideoLoadsPlaysAndRewards() throws Exception {
        // With nothing loaded, showing finishes at once without a reward.
        JniHelper.showRV("shop");
        assertEquals("onRVFinish false", nextReached());

        JniHelper.requestRV();
        assertEquals("onRVLoaded", nextReached());
        assertTrue(JniHelper.isRVReady());
        JniHelper.showRV("shop");
        assertEquals("onRVFinish true", nextReached());
        // Showing uses up the loaded video, so a new requestRV is needed before the next show.
        assertFalse(JniHelper.isRVReady());

        // These calls get no answer from the game. They are checked as the last two CyteNiaAds log
        // lines, which follow the showRV lines.
        JniHelper.tjRVButtonShow("shop");
        JniHelper.tjRVButtonClick("shop");
        List<String> tracked = logs("CyteNiaAds");
        assertEquals(List.of("onRVButtonShow shop", "onRVButtonClick shop"),
                tracked.subList(tracked.size() - 2, tracked.size()));
    }

    @Test
    public void trackingReachesAnalytics() {
        // The empty user id must not reach analytics: only player-7 is logged.
        JniHelper.tjSetUserId("");
        JniHelper.tjSetUserId("player-7");
        assertEquals(List.of("setUserId player-7"), logs("FirebaseAnalytics"));

        JniHelper.tjUserRankChanged("stage-5");
        JniHelper.tjGuidePvpStep(3);
        JniHelper.tjEvent("e0");
        JniHelper.tjEventS("e1", "k", "v");
        JniHelper.tjEventSS("e2", "k1", "v1", "k2", "v2");
        JniHelper.tjEventSSS("e3", "k1", "v1", "k2", "v2", "k3", "v3");
        JniHelper.tjEventSI("e4", "k1", "v1", "k2", 2);
        JniHelper.tjEventI("e5", "k", 5);
        JniHelper.tjEventII("e6", "k1", 1, "k2", 2);

        List<String> events = logs("CyteNiaAnalytics");
        // One log line per call, in call order: the rank and guide calls at index 0 and 1, then e0
        // to e6 from index 2.
        assertEquals(9, events.size());
        assertEquals("onUnlockStage stage-5", events.get(0));
        assertEquals("onGuideClick 3", events.get(1));
        assertEquals("logCustomEvent e0", events.get(2));
        String[][] params = {{"e1", "k=v"}, {"e2", "k1=v1", "k2=v2"}, {"e3", "k1=v1", "k2=v2", "k3=v3"},
                {"e4", "k1=v1", "k2=2"}, {"e5", "k=5"}, {"e6", "k1=1", "k2=2"}};
        for (int i = 0; i < params.length; i++) {
            String event = events.get(3 + i);
            // Each key=value is checked on its own with contains, so the test does not depend on
            // the order in which the Bundle prints its keys. For example, the e4 line must contain
            // both k1=v1 and k2=2.
            assertTrue(event, event.startsWith("logCustomEvent " + params[i][0] + " Bundle["));
            for (int p = 1; p < params[i].length; p++) {
                assertTrue(event, event.contains(params[i][p]));
            }
        }
    }
}
