// Stand-in for the Hikvision/EZViz cloud intercom SDK (com.hikvision.cloud, com.videogo; served by no registry): a device talk engine that is not rebuilt, no media
// This file: the Hikvision cloud SDK's result callback.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {
    void onSuccess();

    void onFailed(Exception e);
}
