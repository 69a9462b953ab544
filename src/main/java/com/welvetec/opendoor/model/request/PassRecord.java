/*
 * Mutable record of one pass event, holding a user id, a mac, a pass id and a pass type, with a
 * getter and a setter for each field.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class PassRecord {

	/**
	 * Each annotation value equals its field name, so renaming a field in Java keeps the JSON key
	 * unchanged.
	 */
	@SerializedName("inner_app_user_id")
	private long inner_app_user_id;
    @SerializedName("mac")
	private String mac;
    @SerializedName("pass_id")
	private long pass_id;
    @SerializedName("pass_type")
	private int pass_type;


    public PassRecord(long inner_app_user_id, String mac, long pass_id, int pass_type) {
        this.inner_app_user_id = inner_app_user_id;
        this.mac = mac;
        this.pass_id = pass_id;
        this.pass_type = pass_type;
    }

    public long getInner_app_user_id() {
        return inner_app_user_id;
    }

    public String getMac() {
        return mac;
    }

    public long getPass_id() {
        return pass_id;
    }

    public int getPass_type() {
        return pass_type;
    }

	public void setInner_app_user_id(long inner_app_user_id) {
		this.inner_app_user_id = inner_app_user_id;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPass_id(long pass_id) {
		this.pass_id = pass_id;
	}

	public void setPass_type(int pass_type) {
		this.pass_type = pass_type;
	}
}
