package cn.lorbevio.taldabex.igosdk.utils.log.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log entry: keys and values in the order put.
 */
public class LogContent {
    final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }
}
