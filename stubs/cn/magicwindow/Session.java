// Stand-in for the MagicWindow deep-link and statistics SDK (cn.magicwindow, served by no registry): keeps which activity is in front; it reports nothing.
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;

public class Session {
    private static boolean autoSession;
    private static Activity resumed;

    public static void setAutoSession(Context context) {
        autoSession = true;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
