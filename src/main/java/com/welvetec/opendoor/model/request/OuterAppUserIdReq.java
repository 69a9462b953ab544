/*
 * Request body carrying one string user id, which Gson writes under the key outerAppUserId.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class OuterAppUserIdReq {

	@SerializedName(value="outerAppUserId")
    String outerAppUserId;
	
	public OuterAppUserIdReq(String outerAppUserId) {
		this.outerAppUserId = outerAppUserId;
	}
}
