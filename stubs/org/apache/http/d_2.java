// Stand-in for the obfuscated HTTP header type (d_2, in place of org.apache.http.Header) that the
// shrunk async HTTP client library delivered with each response; no registry serves that build.
package org.apache.http;

public interface d_2 {
    String getName();

    String getValue();
}
