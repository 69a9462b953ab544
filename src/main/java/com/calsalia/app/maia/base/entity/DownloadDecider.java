package com.calsalia.app.maia.base.entity;

/**
 * Decides on a bridge page's downloads, as the app registers it.
 */
public interface DownloadDecider {
}
