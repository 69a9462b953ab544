/*
 * Request body for a visit permit, holding user and room ids, a valid_num count, start and end
 * times and a reason. All fields are set once in the constructor, and Gson writes each under the
 * snake_case key in its annotation.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class VisitPermitReq {

	@SerializedName(value="app_user_id")
    String appUserId;

	@SerializedName(value="room_id")
	String roomId;

	@SerializedName(value="valid_num")
	int validNum;

	@SerializedName(value="start_time")
	long startTime;

	@SerializedName(value="end_time")
	long endTime;

	@SerializedName(value="reason")
	String visitReason;
	
	public VisitPermitReq(String appUserId, String roomId, int validNum, long startTime, long endTime,
			String visitReason) {
		this.appUserId = appUserId;
		this.roomId = roomId;
		this.validNum = validNum;
		this.startTime = startTime;
		this.endTime = endTime;
		this.visitReason = visitReason;
	}
}
