// Stand-in for the publisher SDK's log helper, which is not served here.
package com.cytenia.base.common.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
