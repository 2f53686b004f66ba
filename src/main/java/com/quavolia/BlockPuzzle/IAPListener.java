package com.quavolia.BlockPuzzle;

import android.content.Context;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/** The SMS purchase SDK's answers: the init code is kept, a billing answer goes to IAPHandler. */
public class IAPListener implements OnSMSPurchaseListener {
    private final IAPHandler iapHandler;

    public IAPListener(Context context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    @Override
    public void onInitFinish(int code) {
        BlockPuzzleAndroid.YD_IniCode = code;
    }

    @Override
    public void onBillingFinish(int code, HashMap<String, String> result) {
        iapHandler.obtainMessage(code, result).sendToTarget();
    }
}
