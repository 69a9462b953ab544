package com.taldabex.community.global.func.netty.msg;

import java.util.UUID;

/**
 * A question to the robot (type TEXT) or feedback on its answer (type FEDD_BACK, with the kind of
 * feedback), asked within a project; seg and extra carry the conversation's context. Each carries
 * a task id of its own, which the server's answer names.
 */
public class RequestTextMsg extends BaseMsg {
    private final String question;
    private final String seg;
    private final String extra;
    private final String feedbackType;
    private final String projectId;
    private final String taskId = UUID.randomUUID().toString().replace("-", "");

    public RequestTextMsg(String question, String seg, String extra, int requestType, String feedbackType, String projectId) {
        super(NettyRequestType.TEXT);
        setType(requestType);
        this.question = question;
        this.seg = seg;
        this.extra = extra;
        this.feedbackType = feedbackType;
        this.projectId = projectId;
    }

    public String getQuestion() {
        return question;
    }

    public String getSeg() {
        return seg;
    }

    public String getExtra() {
        return extra;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTaskId() {
        return taskId;
    }
}
