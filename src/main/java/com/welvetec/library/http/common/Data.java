/*
 * Holds a response result code; isSuccess is true only when the code is 1001.
 */
package com.welvetec.library.http.common;

public class Data {

	int result;

	public int getResult() {
		return result;
	}

	public boolean isSuccess() {
		return result == 1001;
	}

}
