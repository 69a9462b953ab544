package com.taldabex.image.helper;

/** The name some screens use for {@link com.taldabex.image.loader.ImageLoader}, whose calls it inherits. */
public class ImageLoader extends com.taldabex.image.loader.ImageLoader {
}
