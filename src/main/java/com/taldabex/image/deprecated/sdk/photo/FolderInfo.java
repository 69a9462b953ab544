package com.taldabex.image.deprecated.sdk.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos: its path, its name and its photos, the first being the cover.
 */
public class FolderInfo {
    private final String folderPath;
    private final String folderName;
    private final List<PhotoInfo> photos = new ArrayList<>();

    public FolderInfo(String folderPath, String folderName) {
        this.folderPath = folderPath;
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public PhotoInfo getCoverPhoto() {
        return photos.isEmpty() ? null : photos.get(0);
    }
}
