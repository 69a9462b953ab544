package com.calsalia.app.maia.base.entity;

/**
 * A JSON result the open bridge page hands to its web page before it closes.
 */
public class JsMessageWhenPageFinish {
    public final String result;

    public JsMessageWhenPageFinish(String result) {
        this.result = result;
    }
}
