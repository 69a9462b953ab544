package com.taldabex.community.skip.url;

import android.text.TextUtils;

/**
 * Tags the web address a board or banner opens with where the tap came from: the board (first),
 * the place on it (second) and the item's id, as one "source" parameter.
 */
public class SkipUrlHelper {

    public static final String SOURCE_KEY = "source";

    /** "source=first_second_id"; an empty id leaves "source=first_second". */
    public static String buildParams(String first, String second, String id) {
        String source = first + "_" + second;
        if (!TextUtils.isEmpty(id)) {
            source += "_" + id;
        }
        return SOURCE_KEY + "=" + source;
    }

    /** The url with the parameters added to its query (before any #fragment). */
    public static String appendParams(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        return url + (url.contains("?") ? "&" : "?") + params + fragment;
    }
}
