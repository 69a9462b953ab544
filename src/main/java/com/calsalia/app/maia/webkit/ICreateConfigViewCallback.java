package com.calsalia.app.maia.webkit;

/**
 * Makes the view a bridge page shows while its config loads or fails.
 */
public interface ICreateConfigViewCallback {
}
