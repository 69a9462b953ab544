/*
 * Request body describing one visit record: room, numeric user id, valid_num, start and end times,
 * reason and data source, with each field written under the key in its annotation.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class VisitRecordDetail {

	/**
	 * Java names and JSON keys differ here; for example, roomId goes out as base_room_id and
	 * appUserID as inner_app_user_id.
	 */
	@SerializedName(value="base_room_id")
    String roomId;

	@SerializedName(value="inner_app_user_id")
	long appUserID;
	 
	@SerializedName(value="valid_num")
	int validNum;

	@SerializedName(value="start_time")
	long startTime;

	@SerializedName(value="end_time")
	long endTime;

	@SerializedName(value="reason")
	String visitReason;

	@SerializedName(value="data_source")
	String dataSource;

	public VisitRecordDetail(String roomId, long appUserID, int validNum, long startTime, long endTime,
                             String visitReason, String dataSource) {
		this.roomId = roomId;
		this.appUserID = appUserID;
		this.validNum = validNum;
		this.startTime = startTime;
		this.endTime = endTime;
		this.visitReason = visitReason;
		this.dataSource = dataSource;
	}

	
	
}
