/*
 * Request body that wraps a list of PassLog entries so that Gson sends them as the array
 * user_pass_list.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.remote.http.model.entity.PassLog;

import java.util.List;

public class PassLogListReq {

	@SerializedName(value="user_pass_list")
    List<PassLog> passLogs;

	public PassLogListReq(List<PassLog> passLogs) {
		this.passLogs = passLogs;
	}

}
