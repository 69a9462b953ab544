package com.taldabex.community.global.func.netty.msg;

/**
 * A packet from the server, parsed from its JSON body: the task it answers and the robot's answer
 * (empty when it has none); the handler sets responseType from the body's type.
 */
public class ResponseTextMsg {
    private String taskId;
    private String answer;
    private NettyResponseType responseType;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public NettyResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(NettyResponseType responseType) {
        this.responseType = responseType;
    }
}
