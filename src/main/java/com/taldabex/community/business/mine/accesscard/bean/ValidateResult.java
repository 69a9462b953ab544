/*
 * Holds two int values, auth and isQR, as a serializable BaseBean. Both are public fields with
 * plain getters and setters, and both stay 0 until set.
 */
package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ValidateResult extends BaseBean{

	private static final long serialVersionUID = -2506708057287442138L;

	public int auth;
	public int isQR;
	
	public int getAuth() {
		return auth;
	}
	public int getIsQR() {
		return isQR;
	}
	public void setAuth(int auth) {
		this.auth = auth;
	}
	public void setIsQR(int isQR) {
		this.isQR = isQR;
	}
	
	
	
}
