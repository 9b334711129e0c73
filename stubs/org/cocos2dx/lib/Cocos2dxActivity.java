// Stand-in for the Cocos2d-x engine's activity, which is not in this project: no rendering, only
// the thread that stands for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor();

    /** Runs the work, in order, on the thread that stands for the GL thread. */
    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x queues this on its GL view instead.
        mGLThread.execute(runnable);
    }
}
