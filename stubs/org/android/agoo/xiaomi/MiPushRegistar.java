// Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi, served by no registry): the
// device has no Xiaomi push service here, so registering the channel only keeps the app's id and key.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private static String appId;
    private static String appKey;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
        MiPushRegistar.appKey = appKey;
    }
}
