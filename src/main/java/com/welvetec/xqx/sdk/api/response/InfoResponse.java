/*
 * Wraps a single AptmInfo in the field infos.
 */
package com.welvetec.xqx.sdk.api.response;

public class InfoResponse {
    private AptmInfo infos;

    public AptmInfo getInfos() {
        return infos;
    }

    public void setInfos(AptmInfo infos) {
        this.infos = infos;
    }
}
