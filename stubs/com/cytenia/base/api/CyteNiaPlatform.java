// Stand-in for the publisher SDK's platform and its billing service, which are not served here.
// It answers unpaid: only a test's own call to setPaying makes it pay.
package com.cytenia.base.api;

import android.content.Context;

import com.cytenia.base.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CyteNiaPlatform {

    public interface PayCallback {
        void onPaySuccess(String productId, String orderId);

        void onPayFail(int errCode);
    }

    public static final int ERR_NOT_PAID = 1;

    private static final String TAG = "CyteNiaPlatform";
    private static final CyteNiaPlatform sInstance = new CyteNiaPlatform();

    private boolean mPaying;
    /** Paid orders not consumed yet: order id to product id. */
    private final Map<String, String> mPaidOrders = new HashMap<>();

    public static CyteNiaPlatform getInstance() {
        return sInstance;
    }

    public void init(Context context, boolean debug, BaseSDKInitFinishCallback callback) {
        LogUtils.d(TAG, "init debug:" + debug);
        callback.onInitFinish();
    }

    public void setPaying(boolean paying) {
        mPaying = paying;
    }

    public void pay(String productId, String orderId, PayCallback callback) {
        LogUtils.d(TAG, "pay " + productId + " order:" + orderId + " paying:" + mPaying);
        if (!mPaying) {
            callback.onPayFail(ERR_NOT_PAID);
            return;
        }
        mPaidOrders.put(orderId, productId);
        callback.onPaySuccess(productId, orderId);
    }

    /** Answers success again for a paid order that is not consumed yet. */
    public void queryOrder(String orderId, PayCallback callback) {
        String productId = mPaidOrders.get(orderId);
        if (productId == null) {
            callback.onPayFail(ERR_NOT_PAID);
        } else {
            callback.onPaySuccess(productId, orderId);
        }
    }

    public void consume(String orderId) {
        LogUtils.d(TAG, "consume order:" + orderId);
        mPaidOrders.remove(orderId);
    }
}
