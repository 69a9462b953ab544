package com.calsalia.app.maia.webkit;

/**
 * The user the app hands back to the bridge page that asked for it.
 */
public class UserInfo {
}
