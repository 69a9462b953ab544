package com.taldabex.community.framework.photo.load;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loading listener: override only the loading events a screen needs.
 */
public class QDImageLoaderListener extends SimpleImageLoadingListener {
}
