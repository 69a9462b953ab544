/*
 * CHG_TALK_RECORDS event with no data beyond the base fields.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

public class TalkRecordChangedEvent extends EventMsg {

    public TalkRecordChangedEvent() {
        super(Type.CHG_TALK_RECORDS);
    }
}
