package com.calsalia.app.maia.webkit;

/**
 * Told about a mini app that opens.
 */
public interface IMiniAppCallback {
}
