package com.taldabex.community.global.func.netty.msg;

import com.alibaba.fastjson.JSON;

/**
 * The frame of the robot chat protocol: one JSON line whose body is the JSON of a packet.
 * encodeContent fills the body from a packet to send; decodeContent reads the body out of a line
 * received.
 */
public class EncryptProtocolMsg {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void encodeContent(BaseMsg msg) {
        body = JSON.toJSONString(msg);
    }

    public void decodeContent(String line) {
        EncryptProtocolMsg frame = JSON.parseObject(line, EncryptProtocolMsg.class);
        body = frame == null ? null : frame.getBody();
    }
}
