package com.calsalia.app.maia.webkit;

/**
 * Told about the scrolling of bridge pages.
 */
public interface PageScrollListener {
}
