/*
 * Request codes the caller passes to the MaterialPermissions request methods, which implement this
 * interface, so that results can be told apart by code.
 */
package com.selvevio.sdk.permission;

/**
 * 该接口定义了授权的请求Code,使用Android原生的方式申请权限
 */

public interface PermissionRequestCodes {

    /**
     * Values are grouped by tens from 101 to 176; none equals the fixed code 100 used by
     * requestActivityPermissionWithCallback.
     */
    int REQUEST_CODE_101 = 101;
    int REQUEST_CODE_102 = 102;
    int REQUEST_CODE_103 = 103;
    int REQUEST_CODE_111 = 111;
    int REQUEST_CODE_112 = 112;
    int REQUEST_CODE_113 = 113;
    int REQUEST_CODE_114 = 114;
    int REQUEST_CODE_115 = 115;
    int REQUEST_CODE_116 = 116;
    int REQUEST_CODE_117 = 117;
    int REQUEST_CODE_121 = 121;
    int REQUEST_CODE_122 = 122;
    int REQUEST_CODE_131 = 131;
    int REQUEST_CODE_141 = 141;
    int REQUEST_CODE_142 = 142;
    int REQUEST_CODE_151 = 151;
    int REQUEST_CODE_152 = 152;
    int REQUEST_CODE_161 = 161;
    int REQUEST_CODE_171 = 171;
    int REQUEST_CODE_172 = 172;
    int REQUEST_CODE_173 = 173;
    int REQUEST_CODE_174 = 174;
    int REQUEST_CODE_175 = 175;
    int REQUEST_CODE_176 = 176;

}
