package com.selvevio.sdk.framework.http3.cache;

/**
 * How a request uses the response cache. A request without a mode (null) neither reads nor
 * writes the cache.
 */
public enum CacheMode {
    /** Never read or write the cache. */
    NO_CACHE,
    /** Hand a stored, unexpired result to onCacheSuccess first, then request and store the new result. */
    FIRST_CACHE_THEN_REQUEST
}
