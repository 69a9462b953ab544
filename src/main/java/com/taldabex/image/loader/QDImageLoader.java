package com.taldabex.image.loader;

/** The name some screens use for {@link ImageLoader}, whose calls it inherits. */
public class QDImageLoader extends ImageLoader {
}
