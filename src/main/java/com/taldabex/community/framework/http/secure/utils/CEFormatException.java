/*
 * Checked IOException subtype that carries only a caller-supplied message.
 */
package com.taldabex.community.framework.http.secure.utils;

import java.io.IOException;

public class CEFormatException extends IOException {
	public CEFormatException(String msg) {
		super(msg);
	}
}
