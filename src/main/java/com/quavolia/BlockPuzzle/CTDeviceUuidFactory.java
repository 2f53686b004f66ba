/*
 * Gives the device an id that stays fixed for this install. The first construction stores it in a
 * private preferences file, and every later construction reads that value back, so a changed or
 * missing ANDROID_ID no longer alters it.
 */
package com.quavolia.BlockPuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** This device's id: a UUID made once (from ANDROID_ID where there is one) and kept in SharedPreferences. */
public class CTDeviceUuidFactory {
    private static final String PREFS_DEVICE_ID = "device_id";
    private final String uuid;

    public CTDeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_DEVICE_ID, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The same ANDROID_ID always yields the same name-based UUID. When there is no
            // ANDROID_ID, the id is random.
            id = (androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                    : UUID.randomUUID()).toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        uuid = id;
    }

    public String getDeviceUUID() {
        return uuid;
    }
}
