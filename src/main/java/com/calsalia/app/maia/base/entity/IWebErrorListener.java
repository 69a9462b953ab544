package com.calsalia.app.maia.base.entity;

/**
 * Told about the load errors of bridge pages, as the app registers it.
 */
public interface IWebErrorListener {
}
