package com.selvevio.sdk.utils.sputil;

import android.content.Context;

/**
 * The preferences file of com.selvevio.sdk.utils.SPUtil under the name other screens use.
 */
public class SPUtil extends com.selvevio.sdk.utils.SPUtil {

    public SPUtil(Context context, String name) {
        super(context, name);
    }
}
