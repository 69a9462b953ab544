package com.taldabex.image.deprecated.sdk.photo;

/**
 * One photo of the media store, as the older gallery lists it.
 */
public class PhotoInfo {
    private final String path;
    private boolean checked;

    public PhotoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
