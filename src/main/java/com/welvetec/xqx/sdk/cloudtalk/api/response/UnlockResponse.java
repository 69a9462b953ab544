package com.welvetec.xqx.sdk.cloudtalk.api.response;

/** Data of a remote unlock reply; success is carried by the envelope's code. */
public class UnlockResponse {
}
