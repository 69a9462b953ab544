package com.calsalia.app.maia.base.common.webkit;

/**
 * Looks at the requests of bridge pages, as the app registers it.
 */
public interface RequestInterceptor {
}
