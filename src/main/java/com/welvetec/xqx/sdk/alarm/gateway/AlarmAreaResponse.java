/*
 * Response holder whose only content is the list of AlarmRecord items held under collection.
 */
package com.welvetec.xqx.sdk.alarm.gateway;

import com.welvetec.xqx.sdk.common.bean.AlarmRecord;

import java.util.List;

public class AlarmAreaResponse {
	private List<AlarmRecord> collection;

	public List<AlarmRecord> getCollection() {
		return collection;
	}

	public void setCollection(List<AlarmRecord> collection) {
		this.collection = collection;
	}
}
