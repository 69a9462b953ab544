package com.calsalia.app.maia.webkit;

/**
 * Told about the launch of a mini app.
 */
public interface IMiniAppLaunchCallback {
}
