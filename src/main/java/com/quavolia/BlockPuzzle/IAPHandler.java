package com.quavolia.BlockPuzzle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/** Brings a billing answer to the game on the main thread: paid for the ordered tier, or failed. */
public class IAPHandler extends Handler {
    public IAPHandler(Activity activity) {
        super(activity.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        String paycode = String.valueOf(BlockPuzzleAndroid.YD_BUY_Tier);
        if (msg.what == OnSMSPurchaseListener.ORDER_OK) {
            BlockPuzzleAndroid.BuyCoinsSuccess(paycode, (String) ((Map<?, ?>) msg.obj).get(OnSMSPurchaseListener.TRADEID));
        } else {
            BlockPuzzleAndroid.BuyCoinsFailed(paycode);
        }
    }
}
