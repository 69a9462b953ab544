/*
 * Groups one dialog bean with two activity beans, entranceGuard and marketing, which share the
 * same type; each stays null until its setter is called.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class EntranceGuardTaskBean extends BaseBean {

	/**
	 * Nested beans are held by reference, so changes made through the object a getter returns show
	 * up in this bean as well.
	 */
	private EntranceGuardDialogTaskBean dialogEntity;
	private EntranceGuardActivityBean entranceGuard;
	private EntranceGuardActivityBean marketing;
	public EntranceGuardDialogTaskBean getDialogEntity() {
		return dialogEntity;
	}
	public EntranceGuardActivityBean getEntranceGuard() {
		return entranceGuard;
	}
	public EntranceGuardActivityBean getMarketing() {
		return marketing;
	}
	public void setDialogEntity(EntranceGuardDialogTaskBean dialogEntity) {
		this.dialogEntity = dialogEntity;
	}
	public void setEntranceGuard(EntranceGuardActivityBean entranceGuard) {
		this.entranceGuard = entranceGuard;
	}
	public void setMarketing(EntranceGuardActivityBean marketing) {
		this.marketing = marketing;
	}
}
