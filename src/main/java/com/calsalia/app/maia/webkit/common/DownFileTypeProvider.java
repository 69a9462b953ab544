package com.calsalia.app.maia.webkit.common;

import com.calsalia.app.maia.base.common.DownFileType;

/**
 * Where the downloads of bridge pages go, as the app sets it.
 */
public class DownFileTypeProvider {
    private static final DownFileTypeProvider INSTANCE = new DownFileTypeProvider();
    private DownFileType type;

    public static DownFileTypeProvider getInstance() {
        return INSTANCE;
    }

    public void setType(DownFileType type) {
        this.type = type;
    }
}
