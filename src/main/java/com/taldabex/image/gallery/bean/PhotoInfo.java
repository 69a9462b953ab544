/*
 * Holds one media-store photo's id, path, name, date and size, all fixed at construction, plus a
 * checked flag that the gallery grid changes.
 */
package com.taldabex.image.gallery.bean;

/**
 * One photo of the device's media store, and whether the user has checked it in the gallery.
 */
public class PhotoInfo {
    private int photoId;
    private String path;
    private String name;
    private String date;
    private String size;
    /**
     * Starts false; the only field with a setter.
     */
    private boolean checked;

    public PhotoInfo(int photoId, String path, String name, String date, String size) {
        this.photoId = photoId;
        this.path = path;
        this.name = name;
        this.date = date;
        this.size = size;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
