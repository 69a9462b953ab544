/*
 * Request that sets one alarm area of an agw, sent to set_agw_alarm_area. The area id, enable flag
 * and both delays go under their field names. AlarmInfoActivity fills the delays with whole
 * seconds from its pick lists.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

public class SetAgwAlarmAreaRequest extends UserApi {
	private String agw_id;
	private int alarm_id;
	private boolean enable;
	private int delay_enable_ts;
	private int delay_alarm_ts;

	public SetAgwAlarmAreaRequest(String agw_id, int alarm_id, boolean enable, int delay_enable_ts, int delay_alarm_ts) {
		super();
		this.agw_id = agw_id;
		this.alarm_id = alarm_id;
		this.enable = enable;
		this.delay_enable_ts = delay_enable_ts;
		this.delay_alarm_ts = delay_alarm_ts;
	}

	@Override
	public String getApiName() {
		return AgwApiNames.AgwDeviceApiNames.setAgwAlarmArea;
	}
}
