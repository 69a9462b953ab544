package com.calsalia.app.maia.webkit;

/**
 * Adds the watermark to photos a bridge page takes.
 */
public interface IPhotoWatermarkCallback {
}
