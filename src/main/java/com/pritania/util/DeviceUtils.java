/*
 * Returns a device identifier: the system ANDROID_ID when it is non-empty, otherwise a random UUID
 * stored in the private "device" preferences so that later calls return the same value.
 */
package com.pritania.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String SP_NAME = "device";
    private static final String KEY_UUID = "device_uuid";

    /**
     * 设备唯一标识：优先 ANDROID_ID；取不到时生成一个 UUID 存起来，以后一直用它
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The UUID is made only when none is stored yet. apply writes to disk in the background,
        // but the in-memory preferences already hold the value, so a later call in the same
        // process reads it back.
        String uuid = sp.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
