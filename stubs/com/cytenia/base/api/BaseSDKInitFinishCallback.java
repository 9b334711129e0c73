// Stand-in for the publisher SDK's init callback, which is not served here.
package com.cytenia.base.api;

public interface BaseSDKInitFinishCallback {
    void onInitFinish();
}
