/*
 * Request body carrying one numeric user id, which Gson writes under the key inner_app_user_id.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class InnerUserIdReq {

	@SerializedName(value="inner_app_user_id")
    long innerUserId;
	
	public InnerUserIdReq(long innerUserId) {
		this.innerUserId = innerUserId;
	}
}
