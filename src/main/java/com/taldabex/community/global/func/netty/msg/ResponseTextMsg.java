package com.taldabex.community.global.func.netty.msg;

/**
 * A packet from the server, parsed from its JSON body: the task it answers; the handler sets
 * responseType from the body's type.
 */
public class ResponseTextMsg {
    private String taskId;
    private NettyResponseType responseType;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public NettyResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(NettyResponseType responseType) {
        this.responseType = responseType;
    }
}
