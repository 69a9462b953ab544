// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid.cache;

import java.io.File;

/** Disk cache settings; API replies are not cached, so only the folder is made. */
public class DiskCache {
    final File root;
    final int maxBytes;

    public DiskCache(File root, int maxBytes) {
        this.root = root;
        this.maxBytes = maxBytes;
        root.mkdirs();
    }
}
