// Stand-in for the obfuscated binary-download handler (i) of the shrunk async HTTP client library
// bundled with the door SDK; no registry serves that build. Accepts only the given content types.
package com.android.a.a;

public abstract class i extends d {
    private final String[] allowedContentTypes;

    public i(String[] allowedContentTypes) {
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
