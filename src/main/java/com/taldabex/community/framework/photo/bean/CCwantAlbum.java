/*
 * Album record: a display name, a photo count and the list of its photos, all public and mutable.
 */
package com.taldabex.community.framework.photo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：相册实体类
 */
public class CCwantAlbum
{
	/**
	 * 相册中包含的图片集合
	 */
	public List<CCwantPhoto> mPhotoList = new ArrayList<CCwantPhoto>();
	public String mName = ""; // 相册名称
	public int mCount = 0; // 相册中图片的张数
	
}
