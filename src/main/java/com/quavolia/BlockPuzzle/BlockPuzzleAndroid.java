/*
 * Bridges the Cocos2d-x game, which runs in the native library "game", to Android and third-party
 * SDKs: ShareSDK sharing to Weibo and WeChat, SMS in-app purchase, JPush, analytics, clipboard,
 * browser and photo picking. onCreate stores the running activity in mThis and initialises the
 * SDKs, and the static entry points then reach the activity through it, so they must not run
 * before onCreate. Share listeners and purchase results report back to the game through
 * OneKeyShareCallback's native methods. Purchases go from IAP_BuyCoins, which records a tier and
 * opens IAPActivity, to the BuyCoinsSuccess or BuyCoinsFailed reports, each of which closes that
 * activity again.
 */
package com.quavolia.BlockPuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.demo.OneKeyShareCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavolia.BlockPuzzle.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;
import com.zte.appstore.common.tool.crypt.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BlockPuzzleAndroid extends Cocos2dxActivity {  
    static
    {
        // The static initializer loads the native game library once, when the class is first
        // loaded, before any activity method can run.
        System.loadLibrary("game");
    }
    /**
     * Holds the activity set in onCreate, and every static helper that needs a Context or
     * startActivity goes through it. It is null until onCreate runs.
     */
    public static BlockPuzzleAndroid mThis;
    public static int mOpenType = 0;
    public static String mShareLevel = "";
    /**
     * When this holds 11 on resume, OnResumeShare hands mPauseShareLevel to the game once and
     * resets it to 0.
     */
    public static int mPauseOpenType = 0;
    public static String mPauseShareLevel = "";    

	/**
	 * Shares a local image with an empty text to the platform named by plat. Only onComplete tells
	 * the game anything, through nativeShareWeiboSuccess; cancel and error are only logged.
	 */
	public static void showShare(String plat,String pic)
	{
		Platform weibo_platform=ShareSDK.getPlatform(getContext(),plat);
		weibo_platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Log.e("Share:","Weibo error");
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				OneKeyShareCallback.nativeShareWeiboSuccess(); //分享成功回调
				Log.e("Share:","Weibo complete");
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Log.e("Share:","Weibo cancel");
			}
		});
		
		Platform.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = "";
		sp.imagePath = pic;
		weibo_platform.share(sp);
	}
    	  
    
    
    public static void CopyToPastboard()
    {
    	Log.e("oo","oo");
    	mThis.CopyToPast();
    	
    }
    
    /**
     * Puts a fixed string on the system clipboard. Any failure is logged rather than passed back
     * to the caller.
     */
    public void CopyToPast()
	{
		try{
			ClipboardManager clipboard =(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			 clipboard.setText("STomato2013");
		} catch(Exception ex){
			Log.e("error",ex.getMessage());
		}
	}
    
    public static void OpenWechat()
    {
    	// getLaunchIntentForPackage returns null when the package is not installed, and in that
    	// case the method does nothing.
    	Intent it = mThis.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    	if (it != null) {
    		mThis.startActivity(it);
    	}
    }
    
    /**
     * Returns 0 when the subscriber ID is null or matches none of the listed prefixes, otherwise
     * 1, 2 or 3 as labelled inline. For example, an IMSI of "46002…" returns 1 and "46001…"
     * returns 2. The SIM operator name is logged only.
     */
    public static int GetCarrier(){
        int ret = 0;
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Log.e("GetCarrier",tm.getSimOperatorName());
        String imsi = tm.getSubscriberId();
        if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				ret = 1;// 中国移动
			} else if (imsi.startsWith("46001")) {
				ret = 2;// 中国联通
			} else if (imsi.startsWith("46003")) {
				ret = 3;// 中国电信
			}
		}
        return ret;
    }
    
    public static void OpenURL(String url)
    {
    	String url_base64;
    	Log.e("log",url);

    	// The URL bytes are Base64-encoded and appended to a fixed redirect address as its url
    	// parameter, and the result opens in whatever app handles ACTION_VIEW.
    	url_base64 = Base64.encode(url.getBytes());
        Log.e("log2",url_base64);
        Uri uri = Uri.parse("http://share-link.example/openurl.php?url="+url_base64);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mThis.startActivity(it);
    }
    
    public static void ShareWeibo(String pic)
    {
    	Log.e("Share:","Weibo");
    	showShare(SinaWeibo.NAME,pic);
    }
    
    /**
     * Shares the image to WeChat Moments with fixed promotional title and text. On success the
     * game gets nativeShareWeixinSuccess plus nativeShareWeixinHeartSuccess(1), where the argument
     * 1 marks the Moments target.
     */
    public static void ShareWeiXin(String pic)
    {
    	Log.e("Share:","Weixin");
    	Platform wechatMoments_platform=ShareSDK.getPlatform(getContext(),WechatMoments.NAME);
    	wechatMoments_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				OneKeyShareCallback.nativeShareWeixinSuccess();
				OneKeyShareCallback.nativeShareWeixinHeartSuccess(1);
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});

    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    	sp.title = "《智趣拼图》好好玩哦！快来一起拼图吧！";
    	sp.text = "《智趣拼图》好好玩哦！快来一起拼图吧！";
    	sp.imagePath = pic;
    	sp.shareType=4;
    	sp.url="";
    	wechatMoments_platform.share(sp);
    }
    
    /**
     * Same as ShareWeiXin but sends to a WeChat friend through the Wechat platform, and reports
     * nativeShareWeixinHeartSuccess(2) instead of 1.
     */
    public static void ShareWeiXinFriend(String pic)
    {
    	Log.e("Share:","Weixin");
    	Platform wechat_platform=ShareSDK.getPlatform(getContext(),Wechat.NAME);
    	wechat_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				OneKeyShareCallback.nativeShareWeixinSuccess();
				OneKeyShareCallback.nativeShareWeixinHeartSuccess(2);
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});
    	Wechat.ShareParams sp=new  Wechat.ShareParams();
    	sp.title="《智趣拼图》好好玩哦！快来一起拼图吧！";
    	sp.text = "《智趣拼图》好好玩哦！快来一起拼图吧！";
    	sp.imagePath = pic;
    	sp.shareType=4;
    	sp.url="";
    	wechat_platform.share(sp);
    }
    
    /**
     * Sends a level to a WeChat friend: shareCont becomes the text and levelString travels in
     * extInfo with shareType 7. Success reports only nativeShareWeixinSuccess, with no heart
     * callback.
     */
    public static void ShareLevelToFriend(String imgPath, String levelString,String shareCont)
    {    	    	
    	Platform wechat_platform = ShareSDK.getPlatform(getContext(),Wechat.NAME);
    	wechat_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				OneKeyShareCallback.nativeShareWeixinSuccess();
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});

    	Wechat.ShareParams sp = new Wechat.ShareParams();
    	sp.title = "";
    	sp.text = shareCont;
    	sp.imagePath = imgPath;
    	sp.shareType=7;
    	sp.extInfo= levelString;
    	sp.url="";        	    	
    	
    	wechat_platform.share(sp);
    }
    
    /**
     * The Moments version of ShareLevelToFriend. Here shareCont is used as the title and
     * levelString is not sent at all, and the share type is 4 as in ShareWeiXin.
     */
    public static void ShareLevelToMoment(String imgPath, String levelString,String shareCont)
    {
    	Platform wechatMoments_platform = ShareSDK.getPlatform(getContext(),WechatMoments.NAME);
    	wechatMoments_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				OneKeyShareCallback.nativeShareWeixinSuccess();
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});

    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    	sp.title = shareCont;
    	sp.imagePath = imgPath;
    	sp.shareType=4;
    	sp.url="";        	    	
    	wechatMoments_platform.share(sp);
    }

	/**
	 * Reads the screenshot file itself and attaches the decoded Bitmap as imageData. A missing or
	 * unreadable file surfaces as IOException from FileInputStream. Success is logged but not
	 * reported to the game.
	 */
	public static void ShareScreenToMoment(String pic) throws IOException
	{
    	Platform wechatMoments_platform = ShareSDK.getPlatform(getContext(),WechatMoments.NAME);
    	wechatMoments_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});

    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    	sp.shareType = 2;
    	sp.title = "";
    	sp.text = "";
    	FileInputStream fis = new FileInputStream(pic);   
    	Bitmap bitmap = BitmapFactory.decodeStream(fis);
    	fis.close();
    	sp.imageData = bitmap;
    	
    	wechatMoments_platform.share(sp);
    	
	}
	/**
	 * The friend variant of ShareScreenToMoment. It passes the file path as imagePath instead of
	 * decoding it, so it declares no IOException.
	 */
	public static void ShareScreenToFriend(String pic)
	{
    	Platform wechat_platform = ShareSDK.getPlatform(getContext(),Wechat.NAME);
    	wechat_platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("Share:","Weixin cancel");
				
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				
				Log.e("Share:","Weixin complete");
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {

				Log.e("Share:","Weixin error");
			}});

    	Wechat.ShareParams sp = new Wechat.ShareParams();
    	sp.shareType = 2;
    	sp.title = "";
    	sp.imagePath = pic;
    	wechat_platform.share(sp);

	}
    
    /**
     * Maps the SDK pay code to a tier string for nativeBuyCoin, then closes IAPActivity through
     * dismissProgressDialog.
     */
    public static void BuyCoinsSuccess(String paycode, String orderCode)
    { 
    	Log.e("BuyCoinsSuccess",paycode);
    	Log.e("BuyCoinsSuccess",Integer.toString(paycode.length()));
    	Log.e("ooo",Integer.toString("".length()));
    	// An empty paycode is taken by this first branch and reported as "101". For example, "105"
    	// reaches the fifth branch, while anything unmatched reports "0". orderCode is passed
    	// through unchanged in every case.
    	if (paycode.equals("")  || paycode.equals("101")){
	    	OneKeyShareCallback.nativeBuyCoin("101",orderCode);
	   	}
    	else if (paycode.equals("")  || paycode.equals("102")){
	    	OneKeyShareCallback.nativeBuyCoin("102",orderCode);
	   	}
    	else if (paycode.equals("")  || paycode.equals("103")){
    			OneKeyShareCallback.nativeBuyCoin("103",orderCode);
    	}
    	else if (paycode.equals("104")){
			OneKeyShareCallback.nativeBuyCoin("104",orderCode);
    	}
    	else if (paycode.equals("105")){
			OneKeyShareCallback.nativeBuyCoin("105",orderCode);
    	}
    	else if (paycode.equals("106")){
			OneKeyShareCallback.nativeBuyCoin("106",orderCode);
    	}
    	else{
    		OneKeyShareCallback.nativeBuyCoin("0", orderCode);
    	}
    	mThis.dismissProgressDialog();
    }
    
    /**
     * Reports failure to the game as tier "0" with an empty order code, whatever paycode was
     * passed, and then closes IAPActivity.
     */
    public static void BuyCoinsFailed(String paycode)
    {
    	Log.e("BuyCoinsSuccess","");
    	OneKeyShareCallback.nativeBuyCoin("0", "");
    	mThis.dismissProgressDialog();
    }
    
   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////// Add for IAP_Buy Coins //////////////////////////////////////////////////////////
   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void AliPay_Init(){
	}

    /////////////////////////////////////////////////////////////////////////////////
    ///////////////    移动  /////////////////////////////////////////////////////////
    private static final String YD_APPID = "";
    private static final String YD_APPKEY = "";
    public static IAPListener YD_mListener;
    public static int YD_IniCode = 1105;
    public static SMSPurchase YD_mPurchase = null;
	public static final String YD_BUY_1 = "";
	public static final String YD_BUY_2 = "";
	public static final String YD_BUY_3 = "";
	/**
	 * Holds the last tier requested through IAP_BuyCoins and starts at 101.
	 */
	public static int YD_BUY_Tier = 101;
    /**
     * Builds the listener around an IAPHandler, then sets the app info before smsInit. Each call
     * has its own try block, so a failure in setAppInfo still lets smsInit run.
     */
    public void YD_Init() {
        IAPHandler iapHandler = new IAPHandler(mThis);
        YD_mListener = new IAPListener(mThis, iapHandler);
        YD_mPurchase = SMSPurchase.getInstance();
        try {
            // 设置计费点信息
        	
            YD_mPurchase.setAppInfo(YD_APPID, YD_APPKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            YD_mPurchase.smsInit(getContext(), YD_mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Tiers 101 to 103 order YD_BUY_1 to YD_BUY_3 through the shared listener. Any other tier, a
	 * null purchase object (YD_Init never ran) or any exception reports failure through
	 * BuyCoinsFailed("0").
	 */
	public void YD_Buy(int tier, Context Ctx){
		try{
			if (tier == 101)
			{
				Log.e("YD_Buy","101");
				if(YD_mPurchase != null){
					YD_mPurchase.smsOrder(Ctx, YD_BUY_1, YD_mListener, "");
				} else{
				BuyCoinsFailed("0");
				}
			}
			else if (tier == 102)
			{
				if(YD_mPurchase != null) {
						YD_mPurchase.smsOrder(Ctx, YD_BUY_2, YD_mListener, "");
			   	} else {
		  			BuyCoinsFailed("0");
			   	}
			}
			else if (tier == 103)
			{
				if(YD_mPurchase != null) {
						YD_mPurchase.smsOrder(Ctx, YD_BUY_3, YD_mListener, "");
				}else {
					BuyCoinsFailed("0");
				}
			}
			else{
				BuyCoinsFailed("0");
			}
       } catch(Exception ex){
			ex.printStackTrace();
			BuyCoinsFailed("0");
		}
	}
	public void InitPurchase(){
        // only China Mobile SIMs get the SMS purchase SDK
        if (GetCarrier() != 2 && GetCarrier() != 3 && GetCarrier() == 1){
        	YD_Init();
        }
       
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		 
        // mThis has to be set before InitPurchase and InitPush, since both reach the activity
        // through it.
        mThis = this;
        ShareSDK.initSDK(this);
        InitPurchase(); //支付
        
        mSendChannel = ChannelXml.getMMChannel();
        
        InitPush();
	}
    
	/**
	 * Clears the flag before calling into the game, so a pending level share is delivered only
	 * once per time it is set.
	 */
	public void OnResumeShare(){
		if (mPauseOpenType == 11){
			mPauseOpenType = 0;
            OneKeyShareCallback.nativeOpenShareLevel(mPauseShareLevel);
		}

	}
	public static void OnFirstFrame(){
	}
    
	public void InitPush(){
		
        JPushInterface.setDebugMode(true); 
        JPushInterface.init(mThis);    
	}
    @Override
    protected void onDestroy() {
        // Stops ShareSDK before super.onDestroy, pairing with initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();

    }
    @Override  
    protected void onResume() {
        Log.e("onResume","onResume");
        super.onResume();
Log.e("onResume","clearrrrrrrrrr");
        OnResumeShare();
        
    	// These analytics and push session calls are paired with the matching calls in onPause.
    	MobclickAgent.onResume(this);//mobclickagent
    	JPushInterface.activityStarted(this); 
    }    
    @Override  
    protected void onPause() {  
    	super.onPause();  
    	// Leaving the activity clears both open-type flags, so a stale value cannot carry over
    	// into the next resume.
    	mOpenType = 0;
    	WXEntryActivity.mOpenType = 0;
    	MobclickAgent.onPause(this);//mobclickagent
    	JPushInterface.activityStopped(this); 
    } 
    ////////////////////////////////////
    public void dismissProgressDialog(){
    	 Log.e("", "dismissProgressDialog");
    	 IAPActivity.CloseSelf();
    }

    public static String mSendChannel = "";
    public static String mPhotoMePath = "";
    public static String GetChannel(){
        return mSendChannel;
    }
    /**
     * Despite the name, this returns whatever CTDeviceUuidFactory.getDeviceUUID gives for the
     * current context.
     */
    public static String GetLocalMac(){
		CTDeviceUuidFactory ctOpenUDIDProvider = new CTDeviceUuidFactory(
                getContext());
        return ctOpenUDIDProvider.getDeviceUUID();
		}
    /**
     * Stores the target path both here and on SelectPicPopupWindow before starting it with request
     * code 1.
     */
    public static void PopSelectPhoto(String path){
    	mPhotoMePath = path;
    	SelectPicPopupWindow.mPhotoMePath = path;
        mIAPActivity = new Intent(mThis, SelectPicPopupWindow.class);
        mThis.startActivityForResult(mIAPActivity,1);
        Log.e("PopSelectPhoto:","PopSelectPhoto");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){

    }
    public static Intent mIAPActivity;
	/**
	 * Cancelling a dialog that uses this listener sends a back-key press with a null event to the
	 * given activity.
	 */
	public static class AlixOnCancelListener implements
	DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
    
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final int NONE = 0;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Records the tier in YD_BUY_Tier and opens IAPActivity only for tiers 101 to 106. Any other
     * tier is ignored without notifying the game.
     */
    public static void IAP_BuyCoins(int tier){
	    if (tier == 101)
        {
        	Log.e("BuyCoins:","101");

        	YD_BUY_Tier = 101;
	        mThis.startActivity(new Intent(mThis, IAPActivity.class));
	        return;
        }else if (tier == 102)
        {
        	YD_BUY_Tier = 102;
        	mThis.startActivity(new Intent(mThis, IAPActivity.class));
   			return;
        }
        else if (tier == 103)
        {
    	    YD_BUY_Tier = 103;
	        mThis.startActivity(new Intent(mThis,IAPActivity.class));
		    return;
        }
        else if (tier == 104)
        {
    	    YD_BUY_Tier = 104;
	        mThis.startActivity(new Intent(mThis, IAPActivity.class));
        }
        else if (tier == 105)
        {
    	    YD_BUY_Tier = 105;
	        mThis.startActivity(new Intent(mThis, IAPActivity.class));
        }
        else if (tier == 106)
        {
    	    YD_BUY_Tier = 106;
	        mThis.startActivity(new Intent(mThis, IAPActivity.class));
        }
        else {
    	    return;
        }
    }
    public static void BuyCoins(int tier)
    {
    	IAP_BuyCoins(tier);
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
