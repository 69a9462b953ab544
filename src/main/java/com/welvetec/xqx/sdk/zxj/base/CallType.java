/*
 * Call direction: OUT for calls placed here, INCOMING otherwise; PadInfoActivity passes OUT.
 */
package com.welvetec.xqx.sdk.zxj.base;

public enum CallType {
    OUT,
    INCOMING

}
