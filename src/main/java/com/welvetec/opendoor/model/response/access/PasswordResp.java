/*
 * Response holding a password and a visitor id as strings, next to the inherited status, exposed
 * only through getters.
 */
package com.welvetec.opendoor.model.response.access;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.model.response.ResponseBase;

public class PasswordResp extends ResponseBase {
	// 密码
	@SerializedName(value="password")
    String password;
	
	// 访客id
	@SerializedName(value="visitor_id")
    String visitorId;

	public String getPassword() {
		return password;//返回密码
	}

	public String getVisitorId() {
		return visitorId;
	}
}
