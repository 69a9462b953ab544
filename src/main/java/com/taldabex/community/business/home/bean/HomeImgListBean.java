/*
 * Holds six independent String fields, each with a getter and setter. No method reads any other
 * field, so any combination may be set, and any field left unset reads as null.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeImgListBean extends BaseBean {

	/**
	 * The setters store exactly what they receive, with no validation or defaults, so null and
	 * empty strings are kept as given.
	 */
	private String btnName;
	private String id;
	private String imageUrl;
	private String imgDesc;
	private String imgTitle;
	private String skipModel;
	public String getBtnName() {
		return btnName;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getImgDesc() {
		return imgDesc;
	}
	public String getImgTitle() {
		return imgTitle;
	}
	public String getSkipModel() {
		return skipModel;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}
	public void setImgTitle(String imgTitle) {
		this.imgTitle = imgTitle;
	}
	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}


}
