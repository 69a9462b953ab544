package com.taldabex.community.global.func.photo.load.assist;

/**
 * 索引图像从哪里加载
 * 
 */
public enum CCwantLoadedFrom
{
	/** 网络 **/
	NETWORK,

	/** 磁盘缓存 **/
	DISC_CACHE,

	/** memory cache **/
	MEMORY_CACHE
}
