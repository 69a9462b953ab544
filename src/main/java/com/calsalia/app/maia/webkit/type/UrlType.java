package com.calsalia.app.maia.webkit.type;

/**
 * What a bridge page's url points at: a mini app, an offline package or a plain web page.
 */
public enum UrlType {
    MINI_APP, OFFLINE, ONLINE
}
