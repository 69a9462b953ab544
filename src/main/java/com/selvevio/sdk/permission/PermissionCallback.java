package com.selvevio.sdk.permission;

/**
 * Description :  权限请求接口回调
 */
public interface PermissionCallback {
    /**
     * 权限请求成功回调
     */
    void onPermissionResultSuccess();
}
