/*
 * Base for serializable event messages: each carries a Type, a success flag and a uuid. Because
 * the class is abstract, create builds an anonymous subclass for events that need no extra fields.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import java.io.Serializable;

public abstract class EventMsg implements Serializable {
    public boolean success;
    public int uuid;

    public static enum Type {
        CHG_HOUSE, CHG_HOUSE_MEMBER, CHG_TALK_RECORDS, GOT_HOUSEHOLD_PASSWORD,
        GOT_VISITOR_PASSWORD, GOT_PASS_GATES, GET_SWITCHING_TELEPHONE
        , SET_SWITCHING_TELEPHONE, CHECK_RESIDENT_MASTER, SET_ANSWER_ORDER, SAVE_SETTINGS, GOT_SETTINGS
    }

    public Type mType;

    public static EventMsg create(Type eventType) {
        return new EventMsg(eventType) {
        };
    }

    public EventMsg(Type eventType) {
        this.mType = eventType;
    }

}
