package com.calsalia.app.maia.base.entity;

/**
 * Told about the float window of bridge pages, as the app registers it.
 */
public interface IMaiaFloatWindowCallback {
}
