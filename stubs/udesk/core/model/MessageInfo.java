// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): a chat message.
package udesk.core.model;

public class MessageInfo {
    private String msgId;
    private String msgtype;
    private String msgContent;
    private long time;

    public MessageInfo(String msgId, String msgtype, String msgContent, long time) {
        this.msgId = msgId;
        this.msgtype = msgtype;
        this.msgContent = msgContent;
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getTime() {
        return time;
    }
}
