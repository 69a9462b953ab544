/*
 * Names the intent extras and mode numbers shared by the gallery screens: IntentParamKeys and
 * IntentCropParams map each constant to its extra key string, and GalleryMode maps each mode to
 * the int sent under the MODE extra.
 */
package com.taldabex.image.gallery.enums;

/**
 * The keys and modes that {@link com.taldabex.image.loader.PhotoManager} hands to the gallery
 * screens.
 */
public class GalleryEnums {

    public enum IntentParamKeys {
        TITLE_BACKGROUD("gallery_title_background"),
        IMAGE_TOTAL("gallery_image_total"),
        IMAGE_CHECKED("gallery_image_checked"),
        MODE("gallery_mode"),
        CROP_MODE("gallery_crop_circle");

        private final String value;

        IntentParamKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum IntentCropParams {
        IMAGE_PATH("gallery_crop_image_path");

        private final String params;

        IntentCropParams(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }
    }

    public enum GalleryMode {
        GALLERY(1), CAMERA(2), CROP(3), DIALOG(4);

        private final int mode;

        GalleryMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Linear search over the modes; a number that matches none returns null rather than
         * throwing, so callers must handle null, as GalleryManagerActivity does by opening the
         * gallery.
         */
        public static GalleryMode of(int mode) {
            for (GalleryMode m : values()) {
                if (m.mode == mode) {
                    return m;
                }
            }
            return null;
        }
    }

    public enum CropMode {
        SQUARE, CIRCLE
    }
}
