/*
 * Holds a single VersionInfo in the field qd_version, with a getter and setter and no other logic.
 */
package com.welvetec.xqx.sdk.api.response;

public class VersionResponse {

    private VersionInfo qd_version;

    public VersionResponse() {
    }

    public VersionInfo getQd_version() {
        return qd_version;
    }

    public void setQd_version(VersionInfo versionInfo) {
        qd_version = versionInfo;
    }

}
