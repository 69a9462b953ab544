package com.taldabex.community.global.func.photo.load.assist;

/**
 * 加载图像的任务处理类型
 * 
 */
public enum CCwantQueueProcessingType
{
	/** FIFO加载任务 **/
	FIFO,

	/** LIFO加载任务 **/
	LIFO
}
