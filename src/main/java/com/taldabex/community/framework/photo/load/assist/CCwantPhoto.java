/*
 * Serializable plain record of one picture with id, name, full and thumbnail paths, modified date
 * and a selected flag defaulting to false.
 */
package com.taldabex.community.framework.photo.load.assist;

import java.io.Serializable;

/**
 * 类描述： 图片载实体类
 */
public class CCwantPhoto implements Serializable
{
	public int photoID;
	public String photoName; // 图片名
	public String thumbnailPath; // 缩略图路径
	public String photoPath; // 图片完整路径
	public String modifiedDate; // 媒体更新日期
	public boolean isSelected = false;
}
