/*
 * Carries everything a post detail view shows: author, title, content, images, counters, the
 * current user's praise and favorite flags, an optional ReferenceTopicBean, pinned-post data and
 * second-hand listing fields. The int counters and flags default to 0 when unset, while createTime
 * is a boxed Long that stays null. Only isFavorite() derives a value; every other method reads or
 * writes a single field with no validation, so keeping counts, flags and lists consistent is left
 * to callers.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 功能描述	：帖子详情展示<br>
 */
public class TopicCommonDetailBean extends BaseBean {
	/**
	 * 头像、名称、用户id，
	 */
	private BriefMember memberInfo;
	/**
	 * 时间
	 */
	private String showTime;
	/**
	 * 标签
	 */
	private TagBean tag;
	/**
	 * 帖子id，业务id
	 */
	private String topicId;
	/**
	 * 业务类型,10.帖子;20.投票;30.讨论
	 */
	private int topicType;
	/**
	 * 评论数
	 */
	private int commentCount ;
	/**
	 * 点赞数
	 */
	private int praiseCount;
	/**
	 * 收藏数
	 */
	private int favoriteNum;
	/**
	 * 是否点赞,1点赞;0取消点赞;状态会随操作改变
	 */
	private int isPraise;
	/**
	 * 是否收藏,1收藏;0取消收藏
	 */
	private int isFavorite;
	/**
	 * 是否有参考
	 */
	private ReferenceTopicBean reference;
	/**
	 * 是否过期
	 */
	private int status;
	/**
	 * 标题
	 */
	private String topicTitle;
	/**
	 * 内容
	 */
	private String topicContent;
	/**
	 * 简要描述
	 */
	private String topicDesc;
	/**
	 * 帖子图片
	 */
	private List<String> topicImage;
	/**
	 * 分享链接
	 */
	private String shareUrl;
	/**
	 * 置顶帖id
	 */
	private String parentTopicId;
	/**
	 * 是否能折叠起来
	 */
	private boolean isCollapse;
	/**
	 * 顶的人
	 */
	private List<BriefMember> topicPraiseList;

	/**
	 * 当前项目
	 */
	private String projectName;
	/**
	 * 置顶帖子状态
	 * 0：表示全部显示
     * 1：表示本项目显示
	 */
	private int showCurProjectTopics;

	/** 帖子所属小区名  */
	private String cityName;

	/**
	 * Primitive, so it reads 0 when never set; no lower bound is enforced.
	 */
	private int step;  // 每页加载条数
	/**
	 * Boxed Long, so unlike the int fields here it is null until set.
	 */
	private Long createTime;  //置顶帖-发帖时间

	private String userId;

	/** 邻居说 0-帖子；1-二手；2-问答*/
	private int subTopicType;
	/** 邻居说 0未售; 1已售 */
	private int secondHandSold;
	/** 邻居说 1=未使用 */
	private int secondHandNew;
	/** 二手商品金额 */
	private String secondHandPrice;


	public String getCityName() {
		return cityName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	/**
	 * Returns the raw stored flag, so values other than 0 and 1 come back unchanged.
	 */
	public int getIsFavorite() {
		return isFavorite;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public BriefMember getMemberInfo() {
		return memberInfo;
	}

	public String getParentTopicId() {
		return parentTopicId;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getProjectName() {
		return projectName;
	}

	public ReferenceTopicBean getReference() {
		return reference;
	}

	public int getSecondHandNew() {
		return secondHandNew;
	}

	public String getSecondHandPrice() {
		return secondHandPrice;
	}

	public int getSecondHandSold() {
		return secondHandSold;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * Returns the stored int as given; nothing limits it to the two values listed above.
	 */
	public int getShowCurProjectTopics() {
		return showCurProjectTopics;
	}

	public String getShowTime() {
		return showTime;
	}

	public int getStatus() {
		return status;
	}

	public int getStep() {
		return step;
	}

	public int getSubTopicType() {
		return subTopicType;
	}

	public TagBean getTag() {
		return tag;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public String getTopicId() {
		return topicId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
	 * is null if never set.
	 */
	public List<String> getTopicImage() {
		return topicImage;
	}

	public List<BriefMember> getTopicPraiseList() {
		return topicPraiseList;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public int getTopicType() {
		return topicType;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Together with setCollapse this forms a JavaBeans property named collapse over the isCollapse
	 * field.
	 */
	public boolean isCollapse() {
		return isCollapse;
	}

	/**
	 * Derives a boolean by testing the int flag for exactly 1: after setIsFavorite(1) it returns
	 * true, after setIsFavorite(0) or setIsFavorite(2) it returns false. Under JavaBeans naming it
	 * also describes a property called favorite, separate from the int property isFavorite behind
	 * getIsFavorite.
	 */
	public boolean isFavorite(){//是否收藏
		return isFavorite == 1;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	/**
	 * Stores the flag unchanged; favoriteNum is not adjusted.
	 */
	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * Only stores the flag; praiseCount and topicPraiseList are left as they are, so a praise
	 * toggle must update them through their own setters.
	 */
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setMemberInfo(BriefMember memberInfo) {
		this.memberInfo = memberInfo;
	}

	public void setParentTopicId(String parentTopicId) {
		this.parentTopicId = parentTopicId;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setReference(ReferenceTopicBean reference) {
		this.reference = reference;
	}

	public void setSecondHandNew(int secondHandNew) {
		this.secondHandNew = secondHandNew;
	}

	public void setSecondHandPrice(String secondHandPrice) {
		this.secondHandPrice = secondHandPrice;
	}

	/**
	 * Stores the int unchanged; nothing ties it to subTopicType being the second-hand value.
	 */
	public void setSecondHandSold(int secondHandSold) {
		this.secondHandSold = secondHandSold;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShowCurProjectTopics(int showCurProjectTopics) {
		this.showCurProjectTopics = showCurProjectTopics;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setSubTopicType(int subTopicType) {
		this.subTopicType = subTopicType;
	}

	public void setTag(TagBean tag) {
		this.tag = tag;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * Keeps the given list reference, so later changes by the caller show through getTopicImage.
	 */
	public void setTopicImage(List<String> topicImage) {
		this.topicImage = topicImage;
	}

	public void setTopicPraiseList(List<BriefMember> topicPraiseList) {
		this.topicPraiseList = topicPraiseList;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
