/*
 * Carries the id and display name of a target apartment as a plain bean with matching getters and
 * setters.
 */
package com.welvetec.xqx.sdk.message;

public class TargetApartment {

    private String target_aptm;
    private String target_aptm_name;

    public String getTarget_aptm() {
        return target_aptm;
    }

    public String getTarget_aptm_name() {
        return target_aptm_name;
    }

    public void setTarget_aptm(String target_aptm) {
        this.target_aptm = target_aptm;
    }

    public void setTarget_aptm_name(String target_aptm_name) {
        this.target_aptm_name = target_aptm_name;
    }

}
