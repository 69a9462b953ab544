package com.taldabex.community.global.func.analysis.umeng;

/**
 * 邻里 layout_social_*
 */
public interface SocialUmengEvents {

    // 频道tab最新 推荐 周边 切换中的最新
    String neighborFeedsTabNewest = "最新";
    // 频道tab最新 推荐 周边 点击中的推荐
    String neighborFeedsTabRecommend = "推荐";
    // 频道tab最新 推荐 周边 点击中的周边
    String neighborFeedsTabAmbitus = "周边";

    // 频道tab最新、推荐、周边点击"event_neighbor_feeds_tabsClick",
    String event_neighbor_feeds_tabsClick = "event_neighbor_feeds_tabsClick";
    // 频道标签点击"event_neighbor_feeds_tagClick",
    String event_neighbor_feeds_tagClick = "event_neighbor_feeds_tagClick";
    // 频道投票点击"event_neighbor_feeds_voteClick",
    String event_neighbor_feeds_voteClick = "event_neighbor_feeds_voteClick";
    // 频道图片点击"event_neighbor_feeds_pictureClick",
    String event_neighbor_feeds_pictureClick = "event_neighbor_feeds_pictureClick";
    // 频道跳转入帖子点击"event_neighbor_feeds_hyperlinkClick",
    String event_neighbor_feeds_hyperlinkClick = "event_neighbor_feeds_hyperlinkClick";
    // 频道跳转入主题站点击"event_neighbor_feeds_themeListClick"
    String event_neighbor_feeds_themeListClick = "event_neighbor_feeds_themeListClick";
    // 频道banner点击 "event_neighbor_feeds_bannerClick"
    String event_neighbor_feeds_bannerClick = "event_neighbor_feeds_bannerClick";
    // 频道标题点击 "event_neighbor_feeds_captionClick"
    String event_neighbor_feeds_captionClick = "event_neighbor_feeds_captionClick";
    // 频道评论区点击"event_neighbor_feeds_commentAreaClick"
    String event_neighbor_feeds_commentAreaClick = "event_neighbor_feeds_commentAreaClick";
    // 频道评论点击"event_neighbor_feeds_commentClick"
    String event_neighbor_feeds_commentClick = "event_neighbor_feeds_commentClick";
    // 频道内容banner点击"event_neighbor_feeds_contentBannerClick"
    String event_neighbor_feeds_contentBannerClick = "event_neighbor_feeds_contentBannerClick";
    // 频道报名点击"event_neighbor_feeds_enrollClick"
    String event_neighbor_feeds_enrollClick = "event_neighbor_feeds_enrollClick";
    // 频道发贴人主页点击"event_neighbor_feeds_ownerHomepageClick"
    String event_neighbor_feeds_ownerHomepageClick = "event_neighbor_feeds_ownerHomepageClick";
    // 频道帖子主题点击"event_neighbor_feeds_postThemeClick"
    String event_neighbor_feeds_postThemeClick = "event_neighbor_feeds_postThemeClick";
    // 频道标签选择点击"event_neighbor_feeds_selectTagClick"
    String event_neighbor_feeds_selectTagClick = "event_neighbor_feeds_selectTagClick";
    // 频道发贴主题点击"event_neighbor_feeds_sendPostThemeClick"
    String event_neighbor_feeds_sendPostThemeClick = "event_neighbor_feeds_sendPostThemeClick";
    // 频道点赞点击"event_neighbor_feeds_thumbClick"
    String event_neighbor_feeds_thumbClick = "event_neighbor_feeds_thumbClick";

    // 4、话题投票点击"event_neighbor_postdetail_voteClick"
    String event_neighbor_postdetail_voteClick = "event_neighbor_postdetail_voteClick";
    // 8、话题点赞列表点击"event_neighbor_postdetail_thumbClick"
    String event_neighbor_postdetail_thumbClick = "event_neighbor_postdetail_thumbClick";
    // 9、话题回复点击 "event_neighbor_postdetail_replyClick"
    String event_neighbor_postdetail_replyClick = "event_neighbor_postdetail_replyClick";
    // 10、话题中图片点击 "event_neighbor_postdetail_pictureClick"
    String event_neighbor_postdetail_pictureClick = "event_neighbor_postdetail_pictureClick";
    // 12、话题报名点击 "event_neighbor_postdetail_enrollClick"
    String event_neighbor_postdetail_enrollClick = "event_neighbor_postdetail_enrollClick";
    // 13、话题评论框点击 "event_neighbor_postdetail_commentInputboxClick"
    String event_neighbor_postdetail_commentInputboxClick = "event_neighbor_postdetail_commentInputboxClick";
    // 14、话题评论按钮点击 "
    // event_neighbor_postdetail_commentButtonClick"
    String event_neighbor_postdetail_commentButtonClick = "event_neighbor_postdetail_commentButtonClick";
    // 15, 话题点赞处用户点击"event_neighbor_postdetail_allThumbPersonClick", F
    String event_neighbor_postdetail_allThumbPersonClick = "event_neighbor_postdetail_allThumbPersonClick";
    // 16,话题评论区单个点击"event_neighbor_postdetail_commentPersonClick",F
    String event_neighbor_postdetail_commentPersonClick = "event_neighbor_postdetail_commentPersonClick";
    // 17,话题投诉点击"event_neighbor_postdetail_complainClick", F
    String event_neighbor_postdetail_complainClick = "event_neighbor_postdetail_complainClick";
    // 18, 话题删除评论点击"event_neighbor_postdetail_deleteCommentClick", F
    String event_neighbor_postdetail_deleteCommentClick = "event_neighbor_postdetail_deleteCommentClick";
    // 19, 话题跳转小组点击"event_neighbor_postdetail_enrollGroupClick", F
    String event_neighbor_postdetail_enrollGroupClick = "event_neighbor_postdetail_enrollGroupClick";
    // 20, 话题全部报名用户点击"event_neighbor_postdetail_allEnrollPersonClick", F
    String event_neighbor_postdetail_allEnrollPersonClick = "event_neighbor_postdetail_allEnrollPersonClick";
    // 话题报名用户点击"event_neighbor_postdetail_enrollPersonClick"
    String event_neighbor_postdetail_enrollPersonClick = "event_neighbor_postdetail_enrollPersonClick";
    // 21, 话题加入聊天点击"event_neighbor_postdetail_chatClick", F
    String event_neighbor_postdetail_chatClick = "event_neighbor_postdetail_chatClick";
    // 22, 话题删除话题点击"event_neighbor_postdetail_deletePostClick", F
    String event_neighbor_postdetail_deletePostClick = "event_neighbor_postdetail_deletePostClick";
    // 23, 话题分享话题点击"event_neighbor_postdetail_sharePostClick", F
    String event_neighbor_postdetail_sharePostClick = "event_neighbor_postdetail_sharePostClick";
    // 24,话题发贴主页点击"event_neighbor_postdetail_ownerHomepageClick",F
    String event_neighbor_postdetail_ownerHomepageClick = "event_neighbor_postdetail_ownerHomepageClick";
    // 27,话题跳转话题点击"event_neighbor_postdetail_hyperlinkClick",F
    String event_neighbor_postdetail_hyperlinkClick = "event_neighbor_postdetail_hyperlinkClick";
    // 28,话题、主题跳转话题点击"event_neighbor_postdetail_themeClick",F
    String event_neighbor_postdetail_themeClick = "event_neighbor_postdetail_themeClick";
    // 29,话题点赞某人点击
    String event_neighbor_postdetail_thumbPersonClick = "event_neighbor_postdetail_thumbPersonClick";

    // 主题站发贴按钮点击 "event_neighbor_theme_sendPostClick"
    String event_neighbor_theme_sendPostClick = "event_neighbor_theme_sendPostClick";
    // 主题站banner图点击"event_neighbor_theme_bannerClick"
    String event_neighbor_theme_bannerClick = "event_neighbor_theme_bannerClick";
    // 主题站图标点击"event_neighbor_theme_captionClick"
    String event_neighbor_theme_captionClick = "event_neighbor_theme_captionClick";
    // 主题站话题标题图片点击"event_neighbor_theme_hyperlinkClick"
    String event_neighbor_theme_hyperlinkClick = "event_neighbor_theme_hyperlinkClick";
    // 主题站图片点击"event_neighbor_theme_pictureClick"
    String event_neighbor_theme_pictureClick = "event_neighbor_theme_pictureClick";
    // 主题站主页点击"event_neighbor_theme_ownerHomepageClick"
    String event_neighbor_theme_ownerHomepageClick = "event_neighbor_theme_ownerHomepageClick";
    // 主题点赞数事件"event_neighbor_theme_thumbClick"
    String event_neighbor_theme_thumbClick = "event_neighbor_theme_thumbClick";
    // 主题评论数事件"event_neighbor_theme_commentClick"
    String event_neighbor_theme_commentClick = "event_neighbor_theme_commentClick";
    // 主题投票图标点击"event_neighbor_theme_voteClick"
    String event_neighbor_theme_voteClick = "event_neighbor_theme_voteClick";
    // 主题报名图标点击"event_neighbor_theme_enrollClick"
    String event_neighbor_theme_enrollClick = "event_neighbor_theme_enrollClick";
    // 主题评论区域点击"event_neighbor_theme_commentAreaClick"
    String event_neighbor_theme_commentAreaClick = "event_neighbor_theme_commentAreaClick";
    // 主题标签点击"event_neighbor_theme_selectTagClick"
    String event_neighbor_theme_selectTagClick = "event_neighbor_theme_selectTagClick";

    // 发布页发贴按钮点击 "event_neighbor_publish_sendPostClick"
    String event_neighbor_publish_sendPostClick = "event_neighbor_publish_sendPostClick";
    // 发贴名点击"event_neighbor_publish_sendPostThemeClick",F
    String event_neighbor_publish_sendPostThemeClick = "event_neighbor_publish_sendPostThemeClick";

    // 发贴按钮点击 "event_neighbor_activity_sendPostClick"
    String event_neighbor_activity_sendPostClick = "event_neighbor_activity_sendPostClick";

    // 在邻里一级页 项目广场点击"event_neighbor_project_squareClick",F
    String event_neighbor_project_squareClick = "event_neighbor_project_squareClick";
    // 在邻里一级页 项目组点击"event_neighbor_project_groupClick",F
    String event_neighbor_project_groupClick = "event_neighbor_project_groupClick";

    // view 列表页讨论组"event_neighbor_groupChat_activityClick",
    String event_neighbor_groupChat_activityClick = "event_neighbor_groupChat_activityClick";
    // view 列表页社区广场"event_neighbor_groupChat_communityClick",
    String event_neighbor_groupChat_communityClick = "event_neighbor_groupChat_communityClick";
    // 群聊管理
    String event_social_chat_groupManagerClick = "event_social_chat_groupManagerClick";
    // 实时消息
    String event_social_messageCenter = "event_social_messageCenter";
    // 底部tab点击"event_social_bottomTabClick"
    String event_social_bottomTabClick = "event_social_bottomTabClick";
}
