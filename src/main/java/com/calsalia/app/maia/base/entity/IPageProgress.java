package com.calsalia.app.maia.base.entity;

/**
 * Told about the loading progress of bridge pages, as the app registers it.
 */
public interface IPageProgress {
}
