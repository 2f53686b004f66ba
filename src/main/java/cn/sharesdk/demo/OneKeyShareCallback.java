package cn.sharesdk.demo;

/** The game's JNI bridge: the native game library ("game") implements these. */
public class OneKeyShareCallback {
    public static native void nativeShareWeiboSuccess();
    public static native void nativeShareWeixinSuccess();
    public static native void nativeShareWeixinHeartSuccess(int type);
    public static native void nativeBuyCoin(String paycode, String orderCode);
    public static native void nativeOpenShareLevel(String level);
}
