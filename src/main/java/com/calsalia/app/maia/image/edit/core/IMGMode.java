package com.calsalia.app.maia.image.edit.core;

/**
 * What a touch on the image does: nothing, draw, pixelate, or choose the part to keep.
 */
public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
