package com.calsalia.app.maia.webkit;

/**
 * Gives bridge pages the login of the app.
 */
public interface ILoginInfo {
}
