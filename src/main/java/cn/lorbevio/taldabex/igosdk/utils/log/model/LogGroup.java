/*
 * Gathers entries in the order they are added and uses fastjson to write them as one object under
 * the keys __topic__, __source__ and __logs__.
 */
package cn.lorbevio.taldabex.igosdk.utils.log.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of log entries under one topic and source, posted as JSON.
 */
public class LogGroup {
    private final String topic;
    private final String source;
    /**
     * Entries stay in the order they were added, and nothing in this class removes them.
     */
    private final List<LogContent> contents = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void addContent(LogContent content) {
        contents.add(content);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("__topic__", topic);
        json.put("__source__", source);
        JSONArray logs = new JSONArray();
        for (LogContent content : contents) {
            // Each entry's map is copied into a LinkedHashMap, so its keys keep their put order in
            // the output; an entry with k set to v becomes the element {"k":"v"} of __logs__.
            logs.add(new JSONObject(new java.util.LinkedHashMap<String, Object>(content.contents)));
        }
        json.put("__logs__", logs);
        return json.toJSONString();
    }
}
