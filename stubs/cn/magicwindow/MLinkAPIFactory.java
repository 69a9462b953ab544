// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow, served by no registry): hands out the link API.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {
    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI(context);
    }
}
