/*
 * Upgrade details: whether an upgrade is needed, release notes and a version code. The flag
 * isNeededToUpgrade is read by isNeededToUpgrade() and written by setNeededToUpgrade(); it
 * defaults to false, and version_code to 0.
 */
package com.welvetec.xqx.sdk.api.response;

public class UpgradeInfo {
    private boolean isNeededToUpgrade;
    private String release_note;
    private int version_code;

    public String getRelease_note() {
        return this.release_note;
    }

    public int getVersion_code() {
        return this.version_code;
    }

    public boolean isNeededToUpgrade() {
        return this.isNeededToUpgrade;
    }

    public void setNeededToUpgrade(boolean z) {
        this.isNeededToUpgrade = z;
    }

    public void setRelease_note(String str) {
        this.release_note = str;
    }

    public void setVersion_code(int i) {
        this.version_code = i;
    }
}
