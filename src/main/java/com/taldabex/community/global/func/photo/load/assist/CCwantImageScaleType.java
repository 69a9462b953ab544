package com.taldabex.community.global.func.photo.load.assist;

/**
 * 加载到内存中图像的缩放类型。缩放用于在特定情况下减少内存消耗<br />
 * <b>注:</b>不是所有类型的缩放都有效。<br />
 * Only {@link #IN_SAMPLE_POWER_OF_2} and {@link #EXACTLY} types are always applicable.
 * 
 */
public enum CCwantImageScaleType
{
	/**
	 * NONE方法假设图像加载器不支持任何目标大小的缩放，所以目标图像需要采取原文照搬的方式。
	 */
	NONE, 

	/**
	 * 与{@link #NONE}相似但是据图片并缩放到目标大小。尽管缩放是使用的{@link android.graphics}, 这也称得上是安全的.
	 * <b>Note:</b> 这种类型的缩放可以通用，但可能会导致更多的内存消耗
	 */
	NONE_SAFE, 

	/**
	 * 由图像和目标尺寸控制，该图像对象将被放大或比实际的更小，所以样本尺寸为(2^n)(n是整数)。
	 * 例如，下采样图像 (2048x1536)最多占据128x128平方.
	 */
	IN_SAMPLE_POWER_OF_2, 

	/**
	 * 与{@link #IN_SAMPLE_POWER_OF_2}共同起作用，改变的是图像比例范围是[1, 2)。
	 * 例如，下采样图像(3000x2001)最多占据（600x400）
	 */
	IN_SAMPLE_INT, 

	/**
	 * 这类缩放去除图像和请求的目标尺寸的任何关联，也不去缩放原始的图像或被另一类型的缩放所危害。在相对较小的内存消耗下，
	 * 请求目标{@link android.widget.ImageView}的确切大小。
	 */
	EXACTLY, 

	/**
	 * 这类缩放是{@link #EXACTLY}一个子集。不仅确保请求的目标大小是精确的，而且还命令图像拉伸到目标大小
	 * （或者相反，减少zoom-out）来根据新的大小更改原始图像。
	 * <br /><b>注:</b> 这种类型的缩放可能比{@link #EXACTLY}消耗更多的内存。
	 */
	EXACTLY_STRETCHED;
}
