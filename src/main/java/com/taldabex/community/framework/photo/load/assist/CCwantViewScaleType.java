package com.taldabex.community.framework.photo.load.assist;

import android.widget.ImageView;

/**
 * 类描述：<br/>
 * 原图片展示再ImageView 的类型 <br/>
 * 功能详细描述:
 * 使用这个类通过{@link CCwantImageAware}去指定原图片展示再ImageView里的行为 <br/>
 */
public enum CCwantViewScaleType {

    /**
     * Scale the image down (uniformly) so that both dimensions of the image will be equal to or less than the
     * corresponding dimension of the view. The image is then centered in the view.
     */
    FIT_INSIDE,

    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions
     * (width and height) of the image will be equal to or larger than the corresponding
     * dimension of the view (minus padding). The image is then centered in the view.
     */
    CROP;

    /**
     * Defines scale type from {@link ImageView}
     * 从{@link ImageView}定义的规模
     * @param imageView Image view
     * @return Suitable CCwantViewScaleType 认识的CCwantViewScaleType
     */
    public static CCwantViewScaleType fromImageView(ImageView imageView) {
        // imageView must not be null. The FIT_* types and CENTER_INSIDE keep the whole image
        // inside the view, so they map to FIT_INSIDE. Every other type, including MATRIX and any
        // type not listed, falls through to CROP.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            case MATRIX:
            case CENTER_CROP:
            case CENTER:
            default:
                return CROP;
        }
    }
}
