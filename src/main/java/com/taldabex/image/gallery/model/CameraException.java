package com.taldabex.image.gallery.model;

/**
 * Taking a photo failed: no camera, no storage, or no folder for the output file.
 */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }
}
