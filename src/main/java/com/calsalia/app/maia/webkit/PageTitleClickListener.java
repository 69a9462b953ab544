package com.calsalia.app.maia.webkit;

/**
 * Told about clicks on a bridge page's title.
 */
public interface PageTitleClickListener {
}
