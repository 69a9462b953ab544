package com.calsalia.app.maia.base.entity;

/**
 * A call of a page function (refer) with JSON data, kept for the bridge page that opens next.
 */
public class JsCallbakStickyMessage {
    public final String refer;
    public final String json;

    public JsCallbakStickyMessage(String refer, String json) {
        this.refer = refer;
        this.json = json;
    }
}
