package com.calsalia.app.maia.webkit;

/**
 * Told about the loading of a mini app.
 */
public interface IMiniAppLoadMessageCallback {
}
