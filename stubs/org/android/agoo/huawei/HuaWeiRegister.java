// Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei, served by no registry): the
// device has no Huawei push service here, so registering the channel only records that it was asked for.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    private static boolean registered;

    public static void register(Application application) {
        registered = true;
    }
}
