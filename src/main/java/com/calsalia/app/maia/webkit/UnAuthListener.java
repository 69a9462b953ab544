package com.calsalia.app.maia.webkit;

/**
 * Told when a bridge page finds the login gone.
 */
public interface UnAuthListener {
}
