/*
 * Checked IOException subtype with no message, built through its no-argument constructor.
 */
package com.taldabex.community.framework.http.secure.utils;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	public CEStreamExhausted() {
	}
}
