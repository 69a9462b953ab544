/*
 * Receives login results and logouts forwarded by CallCenter.
 */
package com.taldabex.call;

public interface LoginListener {

	void onLogin(boolean result, int reason);

	void onLogout(int reason);
}
