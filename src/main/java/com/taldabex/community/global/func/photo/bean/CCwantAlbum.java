/*
 * Holds one album's display name, photo count and list of photos.
 */
package com.taldabex.community.global.func.photo.bean;

import java.util.ArrayList;
import java.util.List;

public class CCwantAlbum
{

	public List<CCwantPhoto> mPhotoList;
	public String mName = "";
	public int mCount = 0;

	public CCwantAlbum()
	{
		mPhotoList = new ArrayList<CCwantPhoto>();
	}

}
