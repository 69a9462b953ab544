/*
 * Reads every image row from the external MediaStore and groups the rows into albums keyed by
 * bucket id, each album carrying the bucket's display name, a photo count and one photo record per
 * row. init must run before getAlbum, since the query uses the resolver it stores. Albums come
 * back in HashMap iteration order, so their order is not fixed; photos inside an album follow
 * cursor order.
 */
package com.taldabex.community.framework.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.taldabex.community.framework.photo.bean.CCwantAlbum;
import com.taldabex.community.framework.photo.bean.CCwantPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：加载本地媒体图片
 */
public class CCwantAlbumHelper {
    ContentResolver mContentResolver;

    public void init(Context context) {
        mContentResolver = context.getContentResolver();
    }

    /**
     * Example: rows in buckets A, B, A give two albums, A with mCount 2 and two photos, B with
     * mCount 1 and one photo.
     */
    public List<CCwantAlbum> getAlbum() {
        List<CCwantAlbum> data = new ArrayList<CCwantAlbum>();
        HashMap<String, CCwantAlbum> bucketList = new HashMap<String, CCwantAlbum>();

        final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media._ID, // Image id
                MediaStore.Images.Media.BUCKET_ID, // Bucket id
                MediaStore.Images.Media.PICASA_ID, // Picasa id
                MediaStore.Images.Media.DATA, // Image path
                MediaStore.Images.Media.DISPLAY_NAME, // Image file name
                MediaStore.Images.Media.TITLE, // Image title
                MediaStore.Images.Media.SIZE, // Image size
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // Bucket display
                // name
                MediaStore.Images.Media.DATE_MODIFIED // Date modified
        }; // 加载到内存的字段

        // ------------------- 从数据库中读取文件 --------------
        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
                null);
        cur.getCount();
        // An empty cursor skips the loop and yields an empty list.
        if (cur.moveToFirst()) {
            int photoID = 0;
            String photoPath = "";
            String photoSize = "";
            String photoName = "";
            String modifiedDate = "";
            String bucketName = ""; // 相册名
            String bucketId = "";

            do {
                // _ID is looked up with getColumnIndex while the other columns use
                // getColumnIndexOrThrow, which throws IllegalArgumentException for a column absent
                // from the cursor.
                photoID = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID)); // 图片id
                photoPath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片路径
                photoSize = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)); // 图片大小
                photoName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)); // 图片名
                modifiedDate = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)); // 图片更新日期
                bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)); // 相册名
                bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)); // 相册ID

                CCwantAlbum alb = bucketList.get(bucketId);
                // The first row seen for a bucket creates the album, names it and registers it;
                // later rows of that bucket only add to it, so mName comes from the bucket's first
                // row.
                if (bucketList.get(bucketId) == null) {
                    alb = new CCwantAlbum();
                    alb.mName = bucketName;
                    // mCount is raised each time a photo is added, so it matches
                    // mPhotoList.size().
                    alb.mCount++;

                    // Only id, name, path and modified date are copied into the photo;
                    // thumbnailPath stays null.
                    CCwantPhoto spi = new CCwantPhoto();
                    spi.photoID = photoID;
                    spi.photoName = photoName;
                    spi.photoPath = photoPath;
                    spi.modifiedDate = modifiedDate;
                    alb.mPhotoList.add(spi);
                    bucketList.put(bucketId, alb);
                } else {
                    alb.mCount++;

                    CCwantPhoto spi = new CCwantPhoto();
                    spi.photoID = photoID;
                    spi.photoName = photoName;
                    spi.photoPath = photoPath;
                    spi.modifiedDate = modifiedDate;
                    alb.mPhotoList.add(spi);
                }

            } while (cur.moveToNext());
        }
        // Closed after the loop, once all rows have been copied into plain objects.
        cur.close();

        // 遍历bucketList，将各相册放入结果列表
        Iterator<Map.Entry<String, CCwantAlbum>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, CCwantAlbum> m = itr.next();
            data.add(m.getValue());
        }

        return data;
    }
}
