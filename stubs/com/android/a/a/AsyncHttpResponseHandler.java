// Stand-in for the response-handler class (AsyncHttpResponseHandler) of the shrunk async HTTP client
// library bundled with the door SDK, in its shrunk package; no registry serves that build. Gets the outcome of one request.
package com.android.a.a;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /** Whether a 2xx answer with this content type is accepted; all are, unless overridden. */
    boolean accepts(String contentType) {
        return true;
    }
}
