package com.taldabex.image.util;

/** The name some screens use for {@link com.taldabex.image.helper.ImagePicker}, whose calls it inherits. */
public class ImagePicker extends com.taldabex.image.helper.ImagePicker {
}
