package com.calsalia.app.maia.webkit;

/**
 * Told when a bridge page closes.
 */
public interface WebPageClosedListener {
}
