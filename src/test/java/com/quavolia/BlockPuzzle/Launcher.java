/*
 * Runs the app under Robolectric and prints what happens, steered by system properties. imsi sets
 * the SIM, install adds a launchable package, level enters through the WeChat entry with that
 * level, and call with args invokes one static method of BlockPuzzleAndroid. A loop then takes
 * each started intent in turn. An intent aimed at this package is built as a live activity and its
 * buttons are printed. After that the main looper is idled and each opened activity is reported as
 * open or closed, until no started intent is left.
 */
package com.quavolia.BlockPuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.quavolia.BlockPuzzle.wxapi.WXEntryActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app under Robolectric as Android would; README.md gives its command. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Sends Log output to the console, so the stubs' and the game's log lines appear in the
        // run's output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, as an install would.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(System.getProperty("imsi"));
        String installed = System.getProperty("install");
        // Registers <install>.Main as a launcher activity, so code that looks for that installed
        // package finds it.
        if (installed != null) {
            ComponentName main = new ComponentName(installed, installed + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        String level = System.getProperty("level");
        Intent next = level == null ? new Intent(app, BlockPuzzleAndroid.class)
                : new Intent(app, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXT_INFO, level);
        String call = System.getProperty("call");
        List<Activity> open = new ArrayList<>();
        while (next != null) {
            System.out.println("start: " + next + (next.getData() == null ? "" : " " + next.getDataString()));
            ComponentName component = next.getComponent();
            // Intents for other apps, such as a browser URL, are printed but not run.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup().get();
                for (View view : activity.getWindow().getDecorView().getTouchables()) {
                    if (view instanceof Button) {
                        System.out.println("button: " + ((Button) view).getText());
                    }
                }
                open.add(activity);
            }
            // The call runs once, in the first pass where BlockPuzzleAndroid.mThis is set, and the
            // clipboard is printed right after it.
            if (call != null && BlockPuzzleAndroid.mThis != null) {
                call(call);
                System.out.println("clipboard: " + app.getSystemService(ClipboardManager.class).getText());
                call = null;
            }
            // Idling handles posted messages, such as billing answers, before activities are
            // checked for closing.
            shadowOf(Looper.getMainLooper()).idle();
            for (Activity activity : open) {
                System.out.println(activity.getLocalClassName() + (activity.isFinishing() ? ": closed" : ": open"));
            }
            // Activities are dropped once reported closed, so each closing is printed in one pass
            // only.
            open.removeIf(Activity::isFinishing);
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Looks for a public static method with this name whose parameter count matches the
     * comma-separated args, where an empty args means zero. int parameters are parsed and every
     * other parameter gets the raw string. For example, call=BuyCoins with args=102 invokes
     * BuyCoins(102).
     */
    private static void call(String name) throws IllegalAccessException {
        String given = System.getProperty("args", "");
        String[] args = given.isEmpty() ? new String[0] : given.split(",");
        for (Method method : BlockPuzzleAndroid.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i]) : args[i];
                }
                try {
                    System.out.println(name + " returned: " + method.invoke(null, values));
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the called method is printed, and the run goes
                    // on.
                    System.out.println(name + " threw: " + e.getCause());
                }
                return;
            }
        }
        System.out.println("no static method " + name + " with " + args.length + " arguments");
    }
}
