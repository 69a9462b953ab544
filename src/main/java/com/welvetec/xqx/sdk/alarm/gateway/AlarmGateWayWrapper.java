/*
 * Response holder whose only content is the list of AlarmGateWay beans held under collection.
 */
package com.welvetec.xqx.sdk.alarm.gateway;

import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;

import java.util.List;

public class AlarmGateWayWrapper {
	private List<AlarmGateWay> collection;

	public List<AlarmGateWay> getCollection() {
		return collection;
	}

	public void setCollection(List<AlarmGateWay> collection) {
		this.collection = collection;
	}
}
