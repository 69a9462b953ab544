package com.calsalia.app.maia.base.common;

/**
 * Where web pages' files go: the app's own sandbox or shared storage.
 */
public enum RootFileType {
    SANDBOX, SDCARD
}
