/*
 * Receives an HTTP result: status, headers and body on success, plus the Throwable on failure.
 */
package com.welvetec.opendoor;

import org.apache.http.Header;

public interface HttpResponseHandler {
	public void onSuccess(
			final int statusCode, 
			Header[] headers,
			final byte[] responseBody);

	public void onFailure(
			final int statusCode, 
			Header[] headers,
			final byte[] responseBody, 
			final Throwable error);
}
