/*
 * Stand-in for Umeng push's message (com.umeng.message.entity.UMessage), which no registry reached
 * here serves: a pushed message's title, text and custom payload.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage() {
    }

    /** A message from its JSON: title, text and custom under "body" (or at the top when there is none). */
    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
    }
}
