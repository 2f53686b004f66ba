package com.quavolia.BlockPuzzle;

import android.app.Activity;
import android.os.Bundle;

/** Orders the coin tier in BlockPuzzleAndroid.YD_BUY_Tier; closes once the game has its answer. */
public class IAPActivity extends Activity {
    private static IAPActivity mOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOpen = this;
        BlockPuzzleAndroid.mThis.YD_Buy(BlockPuzzleAndroid.YD_BUY_Tier, this);
    }

    public static void CloseSelf() {
        if (mOpen != null) {
            mOpen.finish();
            mOpen = null;
        }
    }
}
