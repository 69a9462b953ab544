/*
 * Holds one image folder for the gallery: its bucket id and display name, a cover photo, the list
 * of photos in it, and a selection flag. PhotoLoadTask fills these while it groups query rows by
 * bucket id.
 */
package com.taldabex.image.gallery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文件夹信息 Bean类
 */
public class PhotoFolder {
    private PhotoInfo cover;
    private String bucketId;
    private String bucketName;
    private boolean checked = false;    // 判断是否被选中
    /**
     * Starts empty and is never null unless setPhotos is given null; callers append to the list
     * that getPhotos returns.
     */
    private List<PhotoInfo> photos = new ArrayList<>();

    public PhotoFolder() {
    }

    public PhotoInfo getCover() {
        return cover;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCover(PhotoInfo cover) {
        this.cover = cover;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Replaces the list reference rather than copying, so the folder and the caller share one list
     * afterwards.
     */
    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    /**
     * Sets the cover only; the photo is not added to the photos list here, so the caller must add
     * it too.
     */
    public PhotoFolder(String bucketId, String bucketName, PhotoInfo photo) {

        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.cover = photo;

    }
}
