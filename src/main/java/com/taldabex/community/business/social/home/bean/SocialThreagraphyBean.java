/*
 * Models one feed item with its author, image, tags, comments, praises, counters, timestamps and
 * paging state. The getters and setters store and return references exactly as given. The praise
 * list starts as an empty ArrayList, while the comment and tag lists start null, so praises can be
 * appended at once but comments and tags need a null check. The counters are kept apart from the
 * lists, so praiseCount and feedPraises.size() can differ unless callers update both.
 */
package com.taldabex.community.business.social.home.bean;

import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：圈子列表的整体
 * 
 */
public class SocialThreagraphyBean extends BaseBean {
	/**
	 * Starts at 1, so a new item points at the first page until setCurrentPage changes it.
	 */
	private int currentPage=1;
	/**
	 * The accessors are named isPraised and setPraised, so JavaBeans-based tools see a property
	 * called praised rather than isPraised.
	 */
	private boolean isPraised=false;
	private boolean up;
	private String feedId;
	private String feedContent;
	/**
	 * downTime and publishTime are primitive longs that read as 0 when unset; this code fixes no
	 * unit for either.
	 */
	private long downTime;
	private long publishTime;
	/**
	 * commentCount is not derived from feedComments; it keeps whatever value was last set.
	 */
	private int commentCount;// 评论数
	private int praiseCount;// 点赞数
	public String getShareImgUrl() {
		return shareImgUrl;
	}
	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}



	private String shareImgUrl;


	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	private String businessId;

	private String userId;
	private String communityId;
	private String communityName;
	private List<TagInfo> feedTags;
	private SocialFeedImageBean feedImage;
	private SocialUserBean feedUser;
	private List<SocialFeedCommentsBean> feedComments;
	/**
	 * Because of this initial value, getFeedPraises returns an empty list rather than null until
	 * setFeedPraises replaces the reference, and that setter also accepts null.
	 */
	private List<SocialFeedPraisesBean> feedPraises=new ArrayList<SocialFeedPraisesBean>();

	public String getCommunityId()
	{
		return communityId;
	}

	public void setCommunityId(String communityId)
	{
		this.communityId = communityId;
	}

	public String getCommunityName()
	{
		return communityName;
	}

	public void setCommunityName(String communityName)
	{
		this.communityName = communityName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isUp() {
		return up;
	}

	public long getDownTime() {
		return downTime;
	}

	public void setDownTime(long downTime) {
		this.downTime = downTime;
	}

	public void setUp(boolean up) {
		this.up = up;
	}

    public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }



	public long getPublishTime()
	{
		return publishTime;
	}

	public void setPublishTime(long publishTime)
	{
		this.publishTime = publishTime;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public SocialUserBean getFeedUser() {
		return feedUser;
	}

	public void setFeedUser(SocialUserBean feedUser) {
		this.feedUser = feedUser;
	}

	public List<SocialFeedPraisesBean> getFeedPraises()
	{
		return feedPraises;
	}
	public void setFeedPraises(List<SocialFeedPraisesBean> feedPraises)
	{
		this.feedPraises = feedPraises;
	}
	public List<SocialFeedCommentsBean> getFeedComments()
	{
		return feedComments;
	}
	public void setFeedComments(List<SocialFeedCommentsBean> feedComments)
	{
		this.feedComments = feedComments;
	}
	public List<TagInfo> getFeedTags()
	{
		return feedTags;
	}
	public void setFeedTags(List<TagInfo> feedTags)
	{
		this.feedTags = feedTags;
	}

	public String getUserId()
	{
		return userId;
	}
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	public SocialFeedImageBean getFeedImage()
	{
		return feedImage;
	}
	public void setFeedImage(SocialFeedImageBean feedImage)
	{
		this.feedImage = feedImage;
	}

	public boolean isPraised()
	{
		return isPraised;
	}
	public void setPraised(boolean isPraised)
	{
		this.isPraised = isPraised;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * Declared at the end of the class, but it still fixes the serialized form's version for the
	 * whole class.
	 */
	private static final long serialVersionUID = 1L;


	
}
