// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry):
// the share session handed back to a SnsPostListener; it carries the descriptor the controller was made with.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
