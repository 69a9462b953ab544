// Stand-in for the binary-download handler (BinaryHttpResponseHandler) of the shrunk async HTTP client
// library bundled with the door SDK, in its shrunk package; no registry serves that build. Accepts only the given content types.
package com.android.a.a;

public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
    private final String[] allowedContentTypes;

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        this.allowedContentTypes = allowedContentTypes;
    }

    @Override
    boolean accepts(String contentType) {
        if (contentType == null) {
            return false;
        }
        for (String t : allowedContentTypes) {
            if (contentType.startsWith(t)) {
                return true;
            }
        }
        return false;
    }
}
