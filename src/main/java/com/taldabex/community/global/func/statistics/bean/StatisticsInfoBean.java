/*
 * Describes one statistics event: a source, an event id, optional string parameters and an event
 * type. The type starts as "0". Both constructors that take arguments switch it to "1" when the
 * event id contains both "entity" and "skno", as the skipModel JSON built in QDAppShareBean does.
 */
package com.taldabex.community.global.func.statistics.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class StatisticsInfoBean extends StatisticsBaseBean{
    private String source ;
    private String event_id;
    private HashMap<String,String> event_param;
    /**
     * Stays "0" for the no-argument constructor, and setEvent_id does not re-run the check.
     */
    private String event_type = "0";

    public StatisticsInfoBean() {
    }

    public StatisticsInfoBean(String source,String event_id) {
        this.source = source;
        this.event_id = event_id;
        // Example: an id such as {"entity":{..."skno":7000...}} gives type "1", while a plain id
        // like "home_click" keeps "0".
        if(!TextUtils.isEmpty(event_id) && event_id.contains("entity") && event_id.contains("skno")){
            setEvent_type("1");
        }
    }
    public StatisticsInfoBean(String source,String event_id, HashMap<String, String> event_param) {
        this.source = source;
        this.event_id = event_id;
        this.event_param = event_param;
        if(!TextUtils.isEmpty(event_id) && event_id.contains("entity") && event_id.contains("skno")){
            setEvent_type("1");
        }
    }

    /**
     * Private, so the type changes only through the constructors' check.
     */
    private void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public HashMap<String, String> getEvent_param() {
        return event_param;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getSource() {
        return source;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_param(HashMap<String, String> event_param) {
        this.event_param = event_param;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
