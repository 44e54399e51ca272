package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the billing library's store. No billing service is here, so every purchase stays
 * unpaid: the billing handler logs each request under the tag "Store" and the goods'
 * onPurchaseSuccess is never called.
 */
public class Store {
    private static final String TAG = "Store";
    private final Goods goods;
    private final Handler billingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "purchase " + msg.what + " of " + goods.sku + ": unpaid, no billing service");
        }
    };

    public Store(String purchaseId, Goods goods) {
        this.goods = goods;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate: no billing service");
    }

    public Handler getBillingHandler() {
        return billingHandler;
    }
}
