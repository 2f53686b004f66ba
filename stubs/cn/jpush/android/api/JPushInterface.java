/* Stand-in for JPush's client: no push server; it logs what the app reports. */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i("JPush", "init");
    }

    public static void activityStarted(Activity activity) {
        Log.i("JPush", "activityStarted");
    }

    public static void activityStopped(Activity activity) {
        Log.i("JPush", "activityStopped");
    }
}
