package com.taldabex.image.widget.preview;

/**
 * The name the app's router opens for the image preview, which
 * {@link com.taldabex.image.deprecated.ui.imagepreview.ImagePreviewActivity} shows.
 */
public class ImagePreviewActivity extends com.taldabex.image.deprecated.ui.imagepreview.ImagePreviewActivity {
}
