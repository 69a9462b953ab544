package com.calsalia.app.maia.base.common;

/**
 * Which files a web page's downloads go to, as the app sets it for the bridge.
 */
public enum DownFileType {
}
