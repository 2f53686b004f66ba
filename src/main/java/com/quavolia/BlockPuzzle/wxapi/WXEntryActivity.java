/*
 * Turns a WeChat app message that carries extInfo into a pending level open. It records type 11
 * and the level text in BlockPuzzleAndroid's static fields, then brings the existing game activity
 * to the front instead of stacking a new one. Messages of any other kind are ignored.
 */
package com.quavolia.BlockPuzzle.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.quavolia.BlockPuzzle.BlockPuzzleAndroid;

/** WeChat opens this for a level that ShareLevelToFriend shared; the game gets it when BlockPuzzleAndroid resumes. */
public class WXEntryActivity extends WechatHandlerActivity {
    public static int mOpenType = 0;

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg.mediaObject instanceof WXAppExtendObject) {
            mOpenType = 11;
            BlockPuzzleAndroid.mPauseOpenType = 11;
            BlockPuzzleAndroid.mPauseShareLevel = ((WXAppExtendObject) msg.mediaObject).extInfo;
            startActivity(new Intent(this, BlockPuzzleAndroid.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
