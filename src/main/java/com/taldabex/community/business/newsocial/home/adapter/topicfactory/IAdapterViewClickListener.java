package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;

/** 
 * 希望Adapter实现的接口 
 */
public interface IAdapterViewClickListener {

	 /** 
     * 每条Item控件点击监听 
     * @param position 点击的位置 
     */  
    public void onItemClick(int position);
    
    /** 
     * 用户信息点击监听 
     * @param position 点击的位置 
     */  
	 public void onUserInfoClick(int position);
	 
	 /** 
     * 标签点击监听 
     * @param position 点击的位置 
     */  
	 public void onTagClick(int position);
	 
	 /** 
     * 关联话题点击监听 
     * @param position 点击的位置 
     */  
	 public void onThemeClick(int position);
	 
	 /** 
     * 关联链接地址点击监听 
     * @param position 点击的位置
     * @param isBanner 判断是不是banner点击效果 
     */  
	 public void onLinkSkipModelClick(int position,boolean isBanner);
	 
	 /** 
     * 关联链接删除点击监听 
     * @param position 点击的位置 
     */
	 public void onDeleteClick(int position);
	 
	 /** 
     * 评论回复某一条评论点击监听 
     * @param itemPosition 点击的Item位置 
     * @param commentItemPosition 点击的评论中Item位置 
     */  
	 public void onReplyCommentClick(int itemPosition,int commentItemPosition);
	 
	 /** 
     * 投票点击监听 
     * @param itemPosition 点击的Item位置 
     * @param voteItemPosition 点击的投票Item位置
     * @param voteLayout 投票控件
     */  
	 public void onVoteClick(int itemPosition,int voteItemPosition,QdVoteLayout voteLayout);
	 
	 /** 
     * 报名按钮点击监听 
     * @param position 点击的位置 
     */ 
	 public void onSignUpClick(int position);
	 
	 /** 
     * 赞数点击监听 
     * @param position 点击的位置 
     */
	 public void onPraiseClick(int position);
	 
	 /** 
     * 评论按钮点击监听 
     * @param position 点击的位置 
     */
	 public void onCommentClick(int position);
	 
	 	
	 /** 
     * 评论中用户信息点击监听 
     * @param userID 点击的用户ID 
     * @param position 点击的Item位置 
     */  
	 public void onCommentUserInfoClick(String userID,int position);
	 
	 /** 
     * ImageView图片点击监听 
     * @param position 点击的Item位置 
     * @param imagePosition 点击的图片位置 
     */  
	 public void onImagesItemClick(int position,int imagePosition);

}
