/*
 * Describes one button in a dialog's button list: its label, the label and background colour
 * strings, a type string and a skip model. OpenDoorDialogEntity holds a list of these.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class OpenDoorTaskBtnSkipListBean extends BaseBean {
	private static final long serialVersionUID = -4795144651223039708L;
	private String btnBgColor;
	private String btnName;
	private String btnNameColor;
	/**
	 * btnType is a free string rather than an enum, so any value that is supplied is accepted and
	 * kept unchanged.
	 */
	private String btnType;
	private String skipModel;
	public String getBtnBgColor() {
		return btnBgColor;
	}
	public String getBtnName() {
		return btnName;
	}
	public String getBtnNameColor() {
		return btnNameColor;
	}
	public String getBtnType() {
		return btnType;
	}
	public String getSkipModel() {
		return skipModel;
	}
	public void setBtnBgColor(String btnBgColor) {
		this.btnBgColor = btnBgColor;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public void setBtnNameColor(String btnNameColor) {
		this.btnNameColor = btnNameColor;
	}
	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}
	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}
}
