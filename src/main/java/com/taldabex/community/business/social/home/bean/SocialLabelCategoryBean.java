/*
 * Describes one tag category: its id, name, two counts and the latest feed image, all behind plain
 * accessors. Its fields and methods match SocialTagBean one for one, but the two types are
 * unrelated, so a change to one does not reach the other.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 *
 * 功能描述：标签分类的bean
 *
 *
 */
public class SocialLabelCategoryBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    /**
     * Both int counts default to 0 when unset, which cannot be told apart from a real count of
     * zero.
     */
    private int tagCount;
    private String tagId;
    private int tagImageCount;
    private String tagName;
    /**
     * Null until set, so code reading it must handle a category that has no image.
     */
    private SocialFeedImageBean lastImage;
    
	public int getTagCount() {
		return tagCount;
	}
	public void setTagCount(int tagCount) {
		this.tagCount = tagCount;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	
	public int getTagImageCount()
	{
		return tagImageCount;
	}
	public void setTagImageCount(int tagImageCount)
	{
		this.tagImageCount = tagImageCount;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public SocialFeedImageBean getLastImage() {
		return lastImage;
	}
	public void setLastImage(SocialFeedImageBean lastImage) {
		this.lastImage = lastImage;
	}

}
