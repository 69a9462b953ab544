/*
 * Pairs an album name and count with its photo list, which starts empty.
 */
package com.taldabex.community.global.func.photo.load.assist;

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
