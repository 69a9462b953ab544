/*
 * Request body that wraps a list of VisitRecord entries so that Gson sends them as the array
 * record_list.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;
import com.welvetec.statistics.model.VisitRecord;

import java.util.List;

public class RecordListReq {

	@SerializedName(value="record_list")
    List<VisitRecord> records;

	public RecordListReq(List<VisitRecord> records) {
		this.records = records;	}

}
