package com.selvevio.sdk.utils.storage;

import android.content.Context;

import com.selvevio.sdk.utils.SPUtil;

/**
 * A named preferences file, as SPUtil, for the search history.
 */
public class LocalStorage extends SPUtil {

    public LocalStorage(Context context, String name) {
        super(context, name);
    }
}
