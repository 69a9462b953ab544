// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry):
// a platform registered with the SDK; its app is installed when the package manager knows its package.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class UMSsoHandler {
    private final Context context;
    private final String packageName;
    private boolean added;

    protected UMSsoHandler(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void addToSocialSDK() {
        added = true;
    }

    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
