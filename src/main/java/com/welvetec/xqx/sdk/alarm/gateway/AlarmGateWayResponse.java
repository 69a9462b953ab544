/*
 * Response holder for a collection of per-aptm entries. Each entry carries an aptm id, an
 * is_master flag and a key_defence_en flag.
 */
package com.welvetec.xqx.sdk.alarm.gateway;

import java.util.List;

public class AlarmGateWayResponse {
	private List<AptmAgwInfo> collection;

	public List<AptmAgwInfo> getCollection() {
		return collection;
	}

	public void setCollection(List<AptmAgwInfo> collection) {
		this.collection = collection;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * AlarmGateWayResponse and needs an outer instance to be created.
	 */
	public class AptmAgwInfo {
		private String aptm_id;
		private boolean is_master;
		private boolean key_defence_en;
		public String getAptm_id() {
			return aptm_id;
		}
		public boolean isKey_defence_en() {
			return key_defence_en;
		}
		public boolean is_master() {
			return is_master;
		}
		public void setAptm_id(String aptm_id) {
			this.aptm_id = aptm_id;
		}
		public void setIs_master(boolean is_master) {
			this.is_master = is_master;
		}
		public void setKey_defence_en(boolean key_defence_en) {
			this.key_defence_en = key_defence_en;
		}

	}
}
