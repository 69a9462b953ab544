package com.taldabex.community.global.func.photo.load.assist;

import android.widget.ImageView;

/**
 * {@link ImageView}图像规模类型。参照类:{@link CCwantImageScaleType}
 * 将被会从其中的获得一个 {@link android.graphics.Bitmap}。
 * 
 */
public enum CCwantViewScaleType
{
	/**
	 * 图像会被定标让它“适合”{@link ImageView}。图像定标的类型将是{@link CCwantImageScaleType#IN_SAMPLE_POWER_OF_2}.
	 * <br /> <b>注：</b> 不使用<b>{@link android.widget.ImageView.ScaleType}.FIT_*</b>
	 * 视图的比例类型不能在任何图像的从任何原始大小重新缩放的情况下的灵活的调整。这有好处的避免去实现重新定标原始图像，<b>但有可能导致比你的预期会看到更小的图像。</b>
	 */
	FIT_INSIDE,

	/**
	 * 图像会被定标从而填充{@link android.widget.ImageView}的边界（剩余部分对于图像可能来说是不可见的）。
	 * 图像定标的类型将是{@link CCwantImageScaleType#EXACTLY}.
	 */
	CROP;

	/** 根据给定的{@link ImageView} 返回值{@link CCwantViewScaleType} */
	public static CCwantViewScaleType fromImageView(ImageView imageView)
	{
		// FIT_* and CENTER_INSIDE map to FIT_INSIDE; everything else, including any unlisted type,
		// falls to CROP. A null imageView throws NullPointerException.
		switch (imageView.getScaleType())
		{
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;

			case MATRIX:
			case CENTER:
			case CENTER_CROP:
			default:
				return CROP;
		}
	}
}
