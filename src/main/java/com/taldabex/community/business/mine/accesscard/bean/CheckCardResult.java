/*
 * Wraps a single int isNew as a serializable BaseBean, readable through the public field or
 * through its getter and setter.
 */
package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CheckCardResult extends BaseBean{
	
	private static final long serialVersionUID = 441824076616236768L;
	
	public int isNew;

	public int getIsNew() {
		return isNew;
	}
	

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	
	
}
