package com.calsalia.app.maia.webkit;

/**
 * An authorization code the app hands back to the bridge page that asked for it.
 */
public class AuthCodeInfo {
}
