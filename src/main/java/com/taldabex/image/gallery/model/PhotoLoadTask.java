/*
 * Reads every image in the device's external media store on a background thread and groups the
 * rows into folders by bucket id. doInBackground fills folderMap and allPhotos in one pass over a
 * cursor sorted newest first. onPostExecute then runs on the UI thread, puts a synthetic folder
 * holding all photos at the front of the folder list, and hands the folder list and then the flat
 * photo list to the LoadCallback. Both collections are fields, so they accumulate across runs of
 * the same task instance.
 */
package com.taldabex.image.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.taldabex.image.gallery.bean.PhotoFolder;
import com.taldabex.image.gallery.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 图片加载异步操作类
 *
 */
public class PhotoLoadTask extends AsyncTask<ContentResolver, Integer, HashMap<String, PhotoFolder>> {

    /**
     * May be null; onPostExecute then drops the results without reporting.
     */
    private LoadCallback callback;

    /**
     * Keyed by bucket id, so photos from folders that share a display name but differ in bucket id
     * stay apart.
     */
    private HashMap<String, PhotoFolder> folderMap = new HashMap<>();
    /**
     * Holds every photo in cursor order, which is newest first.
     */
    private List<PhotoInfo> allPhotos = new ArrayList<>();

    // The columns read below, one for each getColumnIndex call.
    private String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};

    public PhotoLoadTask(LoadCallback callback) {
        this.callback = callback;
    }


    @Override
    protected HashMap<String, PhotoFolder> doInBackground(ContentResolver... params) {
        // Only the first resolver is used; a null resolver skips the query and returns the empty
        // map.
        ContentResolver cr = params[0];
        if (cr != null) {
            // Sorting by DATE_MODIFIED descending makes the first row seen for each bucket its
            // newest photo, which becomes that folder's cover.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // moveToFirst is false for an empty result, so the loop body never runs on zero rows.
            if (cursor != null&&cursor.moveToFirst()) {
                do {
                    int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // 图片路径
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // 图片名称
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    // 图片大小
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    // 图片修改时间
                    String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    // 图片所在文件夹名称
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // 图片所在文件夹ID
                    String folderId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                    PhotoInfo photo = new PhotoInfo(photoId, path, name, date, size);
                    PhotoFolder photoFolder = folderMap.get(folderId);
                    // The first row of a bucket creates the folder with that photo as cover and
                    // also appends it. Example: rows p3, then p1, both in bucket A, give cover p3
                    // and photos [p3, p1].
                    if (photoFolder == null) {
                        photoFolder = new PhotoFolder(folderId, folderName, photo);
                        photoFolder.getPhotos().add(photo);
                        folderMap.put(folderId, photoFolder);
                    } else {
                        photoFolder.getPhotos().add(photo);
                    }
                    allPhotos.add(photo);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderMap;
    }

    @Override
    protected void onPostExecute(HashMap<String, PhotoFolder> folderHashMap) {

        super.onPostExecute(folderHashMap);
        if (callback == null) {
            return;
        }

        // HashMap iteration order is not the query order, so the real folders reach the callback
        // in no particular sequence.
        Iterator<Map.Entry<String, PhotoFolder>> folderIterator = folderHashMap.entrySet().iterator();
        List<PhotoFolder> folderList = new ArrayList<>();
        int i = 0;
        while (folderIterator.hasNext()) {
            Map.Entry<String, PhotoFolder> entry = folderIterator.next();
            // Before the first real folder, a synthetic folder with id "folerall" and an empty
            // name is added. It borrows that folder's cover and shares the allPhotos list itself.
            // Two buckets give three list entries; an empty map gives an empty list and no
            // synthetic folder.
            if (i == 0) {
                PhotoFolder folder = new PhotoFolder("folerall", "", entry.getValue().getCover());
                folder.setPhotos(allPhotos);
                folderList.add(folder);
            }
            folderList.add(entry.getValue());
            i = i + 1;
        }

        // Folders are reported before the flat photo list, so a callback can assume folders are
        // set when photos arrive.
        callback.onFoldersLoaded(folderList);
        callback.onPhotosLoaded(allPhotos);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);

    }


    //图片加载回调接口
    public interface LoadCallback {
        void onFoldersLoaded(List<PhotoFolder> list);

        void onPhotosLoaded(List<PhotoInfo> list);

    }
}
