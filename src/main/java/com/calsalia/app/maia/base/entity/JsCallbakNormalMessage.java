package com.calsalia.app.maia.base.entity;

/**
 * A call of a page function (refer) with JSON data that the open bridge pages run when it is posted.
 */
public class JsCallbakNormalMessage {
    public final String refer;
    public final String json;

    public JsCallbakNormalMessage(String refer, String json) {
        this.refer = refer;
        this.json = json;
    }
}
