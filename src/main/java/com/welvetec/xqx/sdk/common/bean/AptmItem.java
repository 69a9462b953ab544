package com.welvetec.xqx.sdk.common.bean;

/** An entry of a server list; the callers only hold it. */
public class AptmItem {
}
