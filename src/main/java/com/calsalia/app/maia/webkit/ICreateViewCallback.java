package com.calsalia.app.maia.webkit;

/**
 * Makes the view a bridge page shows while it loads or fails.
 */
public interface ICreateViewCallback {
}
