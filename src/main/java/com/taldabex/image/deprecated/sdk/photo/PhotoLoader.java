/*
 * load makes one media store query and walks the rows in order. It groups each photo under its
 * parent directory and appends it both to that folder and to the flat list. The results stay in
 * the loader's two lists, which the getters return directly, and a new loader starts empty.
 */
package com.taldabex.image.deprecated.sdk.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store's images, newest first, grouped by folder; the filter keeps the folders
 * (by path) whose photos are listed.
 */
public class PhotoLoader {

    public interface FolderFilter {
        boolean onFilter(String folderPath);
    }

    private final List<FolderInfo> folders = new ArrayList<>();
    private final List<PhotoInfo> photos = new ArrayList<>();

    public void load(ContentResolver resolver, FolderFilter filter) {
        // Only the file path column is read, sorted by modification time, newest first.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves both lists empty, which reads as no photos rather than as an error.
        if (cursor == null) {
            return;
        }
        // A LinkedHashMap keeps folders in the order they first appear, so the folder holding the
        // newest photo comes first.
        Map<String, FolderInfo> byFolder = new LinkedHashMap<>();
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows without a path are skipped.
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // A path with no parent is grouped under the empty string, with an empty name.
                String folderPath = parent == null ? "" : parent.getPath();
                // A null filter keeps every folder. A false result skips the photo, so rejected
                // folders never appear in either list.
                if (filter != null && !filter.onFilter(folderPath)) {
                    continue;
                }
                FolderInfo folder = byFolder.get(folderPath);
                if (folder == null) {
                    folder = new FolderInfo(folderPath, parent == null ? "" : parent.getName());
                    byFolder.put(folderPath, folder);
                }
                PhotoInfo photo = new PhotoInfo(path);
                folder.getPhotos().add(photo);
                // The same PhotoInfo goes into both lists, so checking it in one view shows in the
                // other.
                photos.add(photo);
            }
        } finally {
            // The cursor is closed even if a row or the filter throws.
            cursor.close();
        }
        folders.addAll(byFolder.values());
    }

    public List<FolderInfo> getFolders() {
        return folders;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }
}
