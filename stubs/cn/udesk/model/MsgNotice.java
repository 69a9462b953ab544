// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): the notice of a new
// message.
package cn.udesk.model;

public class MsgNotice {
    private final String msgId;
    private final String content;

    public MsgNotice(String msgId, String content) {
        this.msgId = msgId;
        this.content = content;
    }
}
