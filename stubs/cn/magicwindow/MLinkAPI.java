// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow, served by no registry): without its link
// service there is no deferred link waiting from an app store, so checking for one finds none.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPI {
    private final Context context;

    MLinkAPI(Context context) {
        this.context = context;
    }

    /** Looks for a deferred deep link left by an app-store install; none is ever waiting here. */
    public boolean checkYYB() {
        return false;
    }
}
