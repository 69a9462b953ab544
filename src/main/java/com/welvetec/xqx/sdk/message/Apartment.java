/*
 * Holds an apartment's id, name, master id, operating user and member user ids as a plain bean,
 * with one derived accessor for the operating user's id.
 */
package com.welvetec.xqx.sdk.message;

import java.util.List;

public class Apartment {

    private String aptm_id;
    private String aptm_name;
    private String master_id;
    private String op_user;
    private List<String> user_ids;

    public String getAptm_id() {
        return aptm_id;
    }

    public String getAptm_name() {
        return aptm_name;
    }

    public String getMaster_id() {
        return master_id;
    }

    /**
     * Splits op_user on colons and returns the second piece, so "x:42" and "x:42:7" both give
     * "42"; with no colon it returns an empty string.
     */
    public String getOpUserId() {
        String[] arr = op_user.split(":");
        if(arr.length > 1){
            return arr[1];
        }else{
            return "";
        }
    }

    public String getOp_user() {
        return op_user;
    }

    public List<String> getUser_ids() {
        return user_ids;
    }

    public void setAptm_id(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    public void setAptm_name(String aptm_name) {
        this.aptm_name = aptm_name;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
    }

}
