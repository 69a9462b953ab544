package com.taldabex.community.framework.photo.load.imageware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taldabex.community.framework.photo.load.assist.CCwantViewScaleType;

/**
 * 类描述：<br/>
 * 收集图片相关的方法<br/>
 * 功能详细描述:
 * 提供了控件(比如{@link android.widget.ImageView ImageView})封装了图片所有必须的行为.。<br/>
 * see {@link CCwantImageLoader#displayImage(String, CCwantImageAware, CCwantDisplayImageOptions, CCwantImageLoadingListener)}
 */
public interface CCwantImageAware {
    /**
     * 获取ImageView的宽度 如果{@link ImageView#getLayoutParams() layout parameters} 包裹着"wrap_content"
     * 然后这方法最好返回{@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT WRAP_CONTENT}.
     */
    int getWidth();

    /**
     * ImageView高度，如果{@link ImageView#getLayoutParams() layout parameters} 包裹着"wrap_content"
     * then method should return {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT WRAP_CONTENT}.
     * 这个方法最好返回{@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT WRAP_CONTENT}.
     */
    int getHeight();

    /**
     * 获取ImageViewScaleType. So, this {@link CCwantImageAware image aware view} should correctly work in
     * any type of {@link android.widget.ImageView.ScaleType}.
     */
    CCwantViewScaleType getScaleType();

    /**
     * 获取封装View,如果View不存在，这个方法最好返回null
     */
    View getWrappedView();

    /**
     * 如果View被搜集了，返回true,这哥View会进入gc中。
     * 这里主要检查iew是不是已经gc了
     */
    boolean isCollected();

    /** 获取ImageView的id. 它被用来计算图片的加载和显示 */
    int getId();

    /**
     * Should set Bitmap into {@link CCwantImageAware wrapped view}
     * 设置位图到setImageBitmap，这个方法里面，background应该已经被处理，如果这个时间内是asynchronous
     */
    boolean setImageBitmap(Bitmap bitmap);

    /**
     * Should set Drawable into {@link CCwantImageAware wrapped view}
     * 设置Drawable 到setImageDrawable,这个方法里面，background应该已经被处理，如果这个时间内是asynchronous
     */
    boolean setImageDrawable(Drawable drawable);
}
