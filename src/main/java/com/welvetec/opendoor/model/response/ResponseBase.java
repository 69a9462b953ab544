/*
 * Status field and success check that the response models inherit.
 */
package com.welvetec.opendoor.model.response;

import com.google.gson.annotations.SerializedName;

public class ResponseBase {

	/**
	 * Gson fills this from either the result key or the flag key.
	 */
	@SerializedName(value="result", alternate={"flag"})
	protected String result;
	
	public String getResult() {
		return result;
	}
	
	/**
	 * A missing result counts as success; otherwise only the exact strings "1001" and "Y" do.
	 */
	public boolean isSuccess() {
		if (result == null) {
			return true;
		}
		
		return "1001".equals(result) || "Y".equals(result);
	}
}
