package com.taldabex.community.constant;

import android.content.Context;

import com.selvevio.sdk.framework.http3.QDHttpClient;

import java.io.File;

/**
 * Keys of the typed caches and the app's cache folders (under the app's cache directory, once the
 * http client holds the application context).
 */
public class CacheKeys {

    public static final String CITY_LIST_KEY = "cityList";
    public static final String PROJECT_LIST_KEY = "projectList";
    public static final String APP_DICTIONARY_KEY = "appDictionary";

    /** Videos played through the caching proxy. */
    public static final File VIDEO_CACHE_DIR = cacheDir("video");
    /** Videos compressed before upload. */
    public static final File VIDEO_COMPRESS_CACHE_DIR = cacheDir("videoCompress");
    /** Voice messages of the cloud intercom. */
    public static final File AUDIO_CACHE_DIR = cacheDir("audio");

    private static File cacheDir(String name) {
        Context context = QDHttpClient.getContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, name);
    }
}
