/*
 * Robolectric tests that drive BlockPuzzleAndroid's static entry points and its helper activities.
 * They check what reached the native game under the log tag "game", what was logged under other
 * tags, and which activities were started. Every test goes through start(), which sets the SIM's
 * IMSI, clears the static purchase object and resets the billing stub to unpaid; these are static
 * and would otherwise carry over between tests. nextStarted() consumes started intents one at a
 * time, so the order of calls within a test matters.
 */
package com.quavolia.BlockPuzzle;

import static com.quavolia.BlockPuzzle.BlockPuzzleAndroid.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.quavolia.BlockPuzzle.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BlockPuzzleAndroidTest {
    /**
     * The 460 country code with network 00 is China Mobile, so starting with this IMSI is expected
     * to set up SMS billing.
     */
    private static final String CHINA_MOBILE = "460001234567890";

    /**
     * Grants READ_PHONE_STATE before the activity is built so that the IMSI can be read during
     * setup(), which runs create, start and resume.
     */
    private static ActivityController<BlockPuzzleAndroid> start(String imsi) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        YD_mPurchase = null;
        SMSPurchase.answerPaid(false);
        return Robolectric.buildActivity(BlockPuzzleAndroid.class).setup();
    }

    /** Logged under this tag; under "game", what the native game was told. */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startSetsUpPurchaseOnChinaMobileOnly() {
        // The pause shows that the analytics stub saw exactly one resume and one pause. The later
        // start with a 46001 IMSI must leave YD_mPurchase null, after start() has cleared it.
        start(CHINA_MOBILE).pause();
        assertEquals("0000000000", GetChannel());
        assertNotNull(YD_mPurchase);
        assertEquals(Arrays.asList("onResume", "onPause"), logs("MobclickAgent"));
        start("460011234567890");
        assertNull(YD_mPurchase);
    }

    @Test
    public void getCarrierTellsOperatorsApart() {
        start(null);
        // The expected carriers pair with the IMSIs by index: the 46000, 46001 and 46003 prefixes
        // give 1, 2 and 3, while a US IMSI and no SIM both give 0.
        String[] imsis = {CHINA_MOBILE, "460011234567890", "460031234567890", "310150123456789", null};
        int[] carriers = {1, 2, 3, 0, 0};
        for (int i = 0; i < imsis.length; i++) {
            shadowOf(mThis.getSystemService(TelephonyManager.class)).setSubscriberId(imsis[i]);
            assertEquals(imsis[i], carriers[i], GetCarrier());
        }
    }

    @Test
    public void getLocalMacKeepsOneDeviceId() {
        BlockPuzzleAndroid game = start(null).get();
        // The id must be the name-based UUID of this ANDROID_ID. Clearing ANDROID_ID afterwards
        // must not change it, and a fresh CTDeviceUuidFactory must read the same stored value.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5d4c");
        String id = GetLocalMac();
        assertEquals(UUID.nameUUIDFromBytes("5d4c".getBytes()).toString(), id);
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals(id, GetLocalMac());
        assertEquals(id, new CTDeviceUuidFactory(game).getDeviceUUID());
    }

    @Test
    public void copyToPastboardAndOpenUrl() {
        BlockPuzzleAndroid game = start(null).get();
        CopyToPastboard();
        assertEquals("STomato2013", game.getSystemService(ClipboardManager.class).getText());
        OpenURL("http://example.com/a");
        // The opened URL is expected to be Base64-encoded, without line breaks, in the url
        // parameter of the share link.
        assertEquals("http://share-link.example/openurl.php?url=aHR0cDovL2V4YW1wbGUuY29tL2E=",
                nextStarted().getDataString());
    }

    @Test
    public void openWechatOnlyWhereInstalled() {
        BlockPuzzleAndroid game = start(null).get();
        // With no launcher activity for the WeChat package, nothing starts. Registering one must
        // make OpenWechat start exactly that component.
        OpenWechat();
        assertNull(nextStarted());
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        OpenWechat();
        assertEquals(wechat, nextStarted().getComponent());
    }

    @Test
    public void sharesTellGameOnCompletionOnly() throws Exception {
        start(null);
        String pic = File.createTempFile("pic", ".png").getPath();
        ShareWeibo(pic);
        ShareWeiXin(pic);
        ShareWeiXinFriend(pic);
        ShareLevelToFriend(pic, "12", "text");
        ShareLevelToMoment(pic, "12", "text");
        ShareScreenToMoment(pic);
        ShareScreenToFriend(pic);
        // Seven shares of an existing file must give these seven native calls, in this order.
        assertEquals(Arrays.asList("nativeShareWeiboSuccess", "nativeShareWeixinSuccess",
                "nativeShareWeixinHeartSuccess 1", "nativeShareWeixinSuccess", "nativeShareWeixinHeartSuccess 2",
                "nativeShareWeixinSuccess", "nativeShareWeixinSuccess"), logs("game"));

        // For a missing file the stub reports an error. The game gets no new call and "Weixin
        // error" is logged, while ShareScreenToMoment is expected to throw FileNotFoundException
        // to the caller.
        ShareWeiXin("missing.png");
        assertEquals(7, logs("game").size());
        assertTrue(logs("Share:").contains("Weixin error"));
        assertThrows(FileNotFoundException.class, () -> ShareScreenToMoment("missing.png"));
    }

    /** Opens the IAPActivity asked for; tells if it closed once the game had its answer. */
    private static boolean purchaseCloses() {
        // Builds IAPActivity from the intent that BuyCoins started, then idles the main looper so
        // the message queued on IAPHandler is handled before the check.
        Activity iap = Robolectric.buildActivity(IAPActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return iap.isFinishing();
    }

    @Test
    public void buyCoinsTellsGameTheAnswerAndCloses() {
        start(CHINA_MOBILE);
        // Cases in order: unpaid on China Mobile, paid on China Mobile, tier 107 starting nothing,
        // then paid with no SIM. The three closed purchases must log a failure, the tier with a
        // trade id, and another failure.
        BuyCoins(102);
        assertTrue(purchaseCloses());
        SMSPurchase.answerPaid(true);
        BuyCoins(102);
        assertTrue(purchaseCloses());
        BuyCoins(107);
        assertNull(nextStarted());
        start(null);
        SMSPurchase.answerPaid(true);
        BuyCoins(101);
        assertTrue(purchaseCloses());
        assertEquals("nativeBuyCoin 0", logs("game").get(0));
        assertTrue(logs("game").get(1).matches("nativeBuyCoin 102 \\S+"));
        assertEquals("nativeBuyCoin 0", logs("game").get(2));
    }

    private static Activity selectPhoto(String path) {
        start(null);
        PopSelectPhoto(path);
        // Builds SelectPicPopupWindow from the intent that PopSelectPhoto started.
        return Robolectric.buildActivity(SelectPicPopupWindow.class, nextStarted()).setup().get();
    }

    /**
     * Clicks the gallery button, then answers the gallery request with resultCode and a fixed
     * content URI, which the crop step should receive.
     */
    private static Activity pickPhoto(String path, int resultCode) {
        Activity window = selectPhoto(path);
        window.findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(window).getNextStartedActivityForResult().intent;
        shadowOf(window).receiveResult(gallery, resultCode, new Intent().setData(Uri.parse("content://media/7")));
        return window;
    }

    @Test
    public void popSelectPhotoSavesCroppedPicture() {
        // A random name in the temp folder ensures the file can exist only if this run wrote it.
        File saved = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID() + ".png");
        Activity window = pickPhoto(saved.getPath(), Activity.RESULT_OK);
        Intent crop = shadowOf(window).getNextStartedActivityForResult().intent;
        assertEquals("content://media/7", crop.getDataString());
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(window).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // delete() returning true proves the PNG was written before the window closed.
        assertTrue(saved.delete());
        assertTrue(window.isFinishing());
    }

    @Test
    public void popSelectPhotoBackedOutWritesNothing() {
        File saved = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID() + ".png");
        // Backing out of the gallery with NONE and pressing cancel must each close the window, and
        // in neither case may the save path exist.
        assertTrue(pickPhoto(saved.getPath(), NONE).isFinishing());
        Activity window = selectPhoto(saved.getPath());
        window.findViewById(R.id.btn_cancel).performClick();
        assertTrue(window.isFinishing());
        assertFalse(saved.exists());
    }

    @Test
    public void levelSharedOverWechatReachesGameOnceOnResume() {
        // The game is paused first so the WeChat entry can bring it back. Resuming it twice must
        // still deliver level 12 to the native game only once.
        ActivityController<BlockPuzzleAndroid> game = start(null).pause();
        Intent shared = new Intent().putExtra(WechatHandlerActivity.EXT_INFO, "12");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shared).setup().get().isFinishing());
        assertEquals(BlockPuzzleAndroid.class.getName(), nextStarted().getComponent().getClassName());
        game.resume().pause().resume();
        assertEquals(Arrays.asList("nativeOpenShareLevel 12"), logs("game"));

        // Without the extInfo extra, the stub's message carries no app object, so nothing may be
        // started.
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        assertNull(nextStarted());
    }
}
