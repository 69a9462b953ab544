/*
 * Reports share results by channel name; failures carry an int code, with constants 1001 to 1005
 * declared.
 */
package com.taldabex.share.callback;

public interface ShareCallback {

	public int CODE_1001 = 1001;

	public int CODE_1002 = 1002;

	public int CODE_1003 = 1003;

	public int CODE_1004 = 1004;

	public int CODE_1005 = 1005;


	void onSuccess(String channelName);

	void onFail(String channelName, int errCode, String errMsg);

}
