/*
 * Reads every image row from the external MediaStore images table and groups the rows into albums
 * keyed by bucket ID. init must run first to store the ContentResolver that getAlbum queries. Each
 * row becomes a CCwantPhoto appended to its bucket's album. The albums come back in HashMap
 * iteration order, so their order is not fixed.
 */
package com.taldabex.community.global.func.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.taldabex.community.global.func.photo.bean.CCwantAlbum;
import com.taldabex.community.global.func.photo.bean.CCwantPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CCwantAlbumHelper {

	ContentResolver mContentResolver;

	public void init(Context context) {
		mContentResolver = context.getContentResolver();

	}

	/**
	 * 方法描述：getAlbum方法, .获取相册资源
	 * 
	 * @return List<CCwantAlbum>
	 */
	public List<CCwantAlbum> getAlbum() {
		List<CCwantAlbum> data = new ArrayList<CCwantAlbum>();
		HashMap<String, CCwantAlbum> bucketList = new HashMap<String, CCwantAlbum>();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_MODIFIED };

		// With no selection or sort order, all external images come back, and photos within an
		// album keep the provider's row order.
		Cursor cursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, null);

		String path;
		String displayName;
		String bucketId;
		String modifiedDate;

		cursor.getCount();

		// An empty result skips the loop, and an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				path = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
				displayName = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
				modifiedDate = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
				String tmpName = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				bucketId = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

				// A null lookup marks the bucket's first row: a new album takes its display name
				// and a count of 1. Later rows increment mCount, so it equals the list size; rows
				// in buckets A, A, B yield album A with 2 photos and B with 1.
				CCwantAlbum tmpAlbum = bucketList.get(bucketId);
				if (bucketList.get(bucketId) == null) {
					CCwantAlbum album = new CCwantAlbum();
					album.mName = tmpName;
					album.mCount++;

					// thumbnailPath is left unset.
					CCwantPhoto photo = new CCwantPhoto();
					photo.photoID = id;
					photo.photoName = displayName;
					photo.photoPath = path;
					photo.modifiedDate = modifiedDate;

					album.mPhotoList.add(photo);
					bucketList.put(bucketId, album);
				} else {

					tmpAlbum.mCount++;

					CCwantPhoto photo = new CCwantPhoto();
					photo.photoID = id;
					photo.photoName = displayName;
					photo.photoPath = path;
					photo.modifiedDate = modifiedDate;

					tmpAlbum.mPhotoList.add(photo);
				}

			} while (cursor.moveToNext());
		}
		// Every value was copied out before closing, so the photos do not depend on the cursor.
		cursor.close();

		Iterator<Map.Entry<String, CCwantAlbum>> itr = bucketList.entrySet()
				.iterator();
		Map.Entry<String, CCwantAlbum> entry = null;
		while (itr.hasNext()) {
			entry = itr.next();
			data.add(entry.getValue());
		}

		return data;
	}

}
