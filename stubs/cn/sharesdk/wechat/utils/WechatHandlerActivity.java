/* Stand-in for ShareSDK's WeChat handler activity: hands on WeChat's message, made from the intent's
   string extra "extInfo", and closes. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXT_INFO = "extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        String extInfo = getIntent().getStringExtra(EXT_INFO);
        if (extInfo != null) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = extInfo;
            msg.mediaObject = app;
        }
        onShowMessageFromWXReq(msg);
        finish();
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
