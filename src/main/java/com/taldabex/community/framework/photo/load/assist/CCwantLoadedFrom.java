package com.taldabex.community.framework.photo.load.assist;

/**
 * 类描述：<br/>
 * Loaded form  <br/>
 */
public enum CCwantLoadedFrom {

    /** Picture was loaded from network */
    NETWORK,

    /**
     * Picture was loaded from disk cache
     */
    DISC_CACHE,

    /**
     * Picture was loaded from memory cache
     */
    MEMORY_CACHE
}
