package com.calsalia.app.maia.base.entity;

/**
 * A script that the open bridge page runs.
 */
public class JsMessage {
    public final String script;

    public JsMessage(String script) {
        this.script = script;
    }
}
