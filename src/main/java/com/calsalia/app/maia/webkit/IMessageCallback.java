package com.calsalia.app.maia.webkit;

/**
 * Told about the bridge's messages, as the app registers it.
 */
public interface IMessageCallback {
}
