// Stand-in for the UnionPay plugin launcher (not served by Maven Central): opens the plugin screen
// for a result, with the transaction number and mode.
package pay.plugin;

import android.app.Activity;
import android.content.Intent;

public class PayPluginLauncher {
    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
