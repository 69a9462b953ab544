/*
 * Serializable record of one image's ID, name, path, modification date, thumbnail path and
 * selection flag.
 */
package com.taldabex.community.global.func.photo.bean;

import java.io.Serializable;

public class CCwantPhoto implements Serializable{
	//相片ID
	public int photoID;
	//相片名字
	public String photoName;
    
    //相片保存地址
    public String photoPath;
    
    //最后修改日期
    public String modifiedDate;
    
    //缩略图Path
    public String thumbnailPath;
    
    //是否被选中
    public boolean isSelected = false;

}
