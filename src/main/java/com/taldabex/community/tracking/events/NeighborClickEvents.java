/*
 * Declares click-event names for the neighbor post detail, feed, theme and social home screens,
 * mostly shaped event_<area>_<action>. The area segment (postdetail, feeds, theme, socialHome)
 * keeps the same action on different screens apart, as with the three pictureClick values. A few
 * constants are plain label text rather than event names, such as nearby, recommend, latest,
 * newsInfoSocial, topicDetail and baikeInfo. Every field is an implicit public static final
 * compile-time constant; activityInfoNeighbor is one too, because it is defined as
 * ContentLabels.activityInfo.
 */
package com.taldabex.community.tracking.events;

/**
 * 邻里维度
 */
public interface NeighborClickEvents {

    /*
     * 邻里详情
     */
    /*
     * 点赞人点击
     */
    String neighborPostDetailThumbPersonClick = "event_neighbor_postdetail_thumbPersonClick";
    /*
     * 全部点赞人点击
     */
    String neighborPostDetailAllThumbPersonClick = "event_neighbor_postdetail_allThumbPersonClick";
    /*
     * 评论区点击回复
     */
    String neighborPostDetailReplyClick = "event_neighbor_postdetail_replyClick";

    /*
     * 评论回复人姓名点击
     */
    String neighborPostDetailCommentPersonClick = "event_neighbor_postdetail_commentPersonClick";
    /**
     * 点赞 PostDetailThumbClick
     */
    String neighborPostDetailThumbClick = "event_neighbor_postdetail_thumbClick";
    /**
     * 全部报名人
     */
    String neighborPostDetailAllEnrollPersonClick = "event_neighbor_postdetail_allEnrollPersonClick";

    /*
     * comment button
     */
    String neighborPostDetailCommentButtonClick = "event_neighbor_postdetail_commentButtonClick";

    /*
     * comment input box
     */
    String neighborPostDetailCommentInputboxClick = "event_neighbor_postdetail_commentInputboxClick";


    /*
     *删除评论
     */
    String neighborPostDetailDeleteCommentClick = "event_neighbor_postdetail_deleteCommentClick";
    /*
     *删除发布
     */
    String neighborPostDetailDeletePostClick = "event_neighbor_postdetail_deletePostClick";
    /*
     *分享帖子
     */
    String neighborPostDetailSharePostClick = "event_neighbor_postdetail_sharePostClick";
    /*
     * 投诉
     */
    String neighborPostDetailComplainClick = "event_neighbor_postdetail_complainClick";
    /*
     * 超链接
     */
    String neighborPostDetailHyperlinkClick = "event_neighbor_postdetail_hyperlinkClick";
    /*
     * 邻里帖子报名点击
     */
    String neighborPostDetailEnrollClick = "event_neighbor_postdetail_enrollClick";

    /**
     * Post-detail enroll variant for a group, kept apart from neighborPostDetailEnrollClick by the
     * Group segment in its value.
     */
    String neighborPostDetailEnrollGroupClick = "event_neighbor_postdetail_enrollGroupClick";

    /**
     * Differs from neighborPostDetailAllEnrollPersonClick only by the missing all in the action,
     * so the two values stay separate events.
     */
    String neighborPostDetailEnrollPersonClick = "event_neighbor_postdetail_enrollPersonClick";

    /*
     * 邻里帖子投票点击
     */
    String neighborPostDetailVoteClick = "event_neighbor_postdetail_voteClick";

    /*投票详情分享*/
    String voteDetailShareClick = "event_voteDetail_shareClick";
    /*投票结果分享*/
     String voteResultShareClick = "event_voteResult_shareClick";
    /*
      * header avata
     */
    String neighborPostDetailOwnerHomepageClick = "event_neighbor_postdetail_ownerHomepageClick";
    /*
     * chat
     */
    String neighborPostDetailChatClick = "event_neighbor_postdetail_chatClick";

    /**
     * Same pictureClick action as neighborFeedsPictureClick and neighborThemePictureClick; only
     * the postdetail area segment separates it.
     */
    String neighborPostDetailPictureClick = "event_neighbor_postdetail_pictureClick";

    /**
     * Theme click from post detail; the feed screen has neighborFeedsPostThemeClick and
     * neighborFeedsSendPostThemeClick as separate values.
     */
    String neighborPostDetailThemeClick = "event_neighbor_postdetail_themeClick";

    /**
     * Resolves to ContentLabels.activityInfo at compile time and so equals
     * HomeClickEvents.activityDetailInfo; changing the ContentLabels value changes all three once
     * they are recompiled.
     */
    String activityInfoNeighbor = ContentLabels.activityInfo;

    /**
     * Leaves out the neighbor_ segment, so the value does not begin with event_neighbor_ like the
     * post-detail events above it.
     */
    String partyListCalClick = "event_partyList_calClick";

    /**
     * Party share events split by party state, started versus inActive, each with its own event
     * name.
     */
    String partyStartedShareClick = "event_partyStarted_shareClick";
    String partyInActiveShareClick = "event_partyInActive_shareClick";


    /**
     * News, picture and baike share events follow the event_<page>Detail_shareClick shape also
     * used by voteDetailShareClick.
     */
    String newsDetailShareClick = "event_newsDetail_shareClick";

    String picDetailShareClick = "event_picDetail_shareClick";
    String baikeDetailShareClick = "event_baikeDetail_shareClick";



    /*
     * 邻里topbox > 发布
     */
    String neighborPublishSendPostThemeClick = "event_neighbor_publish_sendPostThemeClick";
    /*
     * 邻里topbox >发布
     */
    String neighborPublishSendPostClick = "event_neighbor_publish_sendPostClick";


    /*
     * 邻里项目信息点击广场
     */
    String neighborProjectSquareClick = "event_neighbor_project_squareClick";
    /*
     * 邻里项目信息点击群组
     */
    String neighborProjectGroupClick = "event_neighbor_project_groupClick";


    /*
     * social top bar
     */
    /**
     * social message center
     */
    String socialMessageCenterClick = "event_social_messageCenter";
    /*
     * neighbor_feeds
     */

    /*
     * neighbor_feeds_content
     */

    /*
     * neighbor_feeds_bunner
     */
    /**
     * neighbor_feeds_bunner
     */
    String neighborFeedsContentBannerClick = "event_neighbor_feeds_contentBannerClick";
    /*
     * neighbor_feeds_list
     */
    /**
     * neighbor_feeds_themeListClick
     */
    String neighborFeedsThemeListClick = "event_neighbor_feeds_themeListClick";

    /*
     * neighbor_feeds_Tabs
     */
    /**
     * neighbor_feeds_Tabs
     */
    String neighborFeedsTabsClick = "event_neighbor_feeds_tabsClick";

    /**
     * neighbor_feeds_headerAvata
     */
    String neighborFeedsOwnerHomepageClick = "event_neighbor_feeds_ownerHomepageClick";

    /*
     * neighbor_feeds_tag
     */
    /**
     * neighbor_feeds_tag
     */
    String neighborFeedsTagClick = "event_neighbor_feeds_tagClick";

    /**
     * neighbor_feeds_selectTag
     */
    String neighborFeedsSelectTagClick = "event_neighbor_feeds_selectTagClick";

    /**
     * neighbor_feeds_caption
     */
    String neighborFeedsCaptionClick = "event_neighbor_feeds_captionClick";

    /**
     * neighbor_feeds_picture
     */
    String neighborFeedsPictureClick = "event_neighbor_feeds_pictureClick";
    /**
     * neighbor_feeds_thumb
     */
    String neighborFeedsThumbClick = "event_neighbor_feeds_thumbClick";

    /**
     * neighbor_feeds_postTheme
     */
    String neighborFeedsPostThemeClick = "event_neighbor_feeds_postThemeClick";
    /**
     * neighbor_feeds_sendPostTheme
     */
    String neighborFeedsSendPostThemeClick = "event_neighbor_feeds_sendPostThemeClick";
    /**
     * neighbor_feeds_commentArea
     */
    String neighborFeedsCommentAreaClick = "event_neighbor_feeds_commentAreaClick";

    /**
     * neighbor_feeds_comment
     */
    String neighborFeedsCommentClick = "event_neighbor_feeds_commentClick";

    /**
     * neighbor_feeds_enroll
     */
    String neighborFeedsEnrollClick = "event_neighbor_feeds_enrollClick";
    /**
     * neighbor_feeds_vote
     */
    String neighborFeedsVoteClick = "event_neighbor_feeds_voteClick";
    /**
     * neighbor_feeds_banner
     */
    String neighborFeedsBannerClick = "event_neighbor_feeds_bannerClick";
    /**
     * neighbor_feeds_hyperlink
     */
    String neighborFeedsHyperlinkClick = "event_neighbor_feeds_hyperlinkClick";

    /*
     * neighbor_theme 主题帖子
     */
    /**
     * neighbor_theme_ownerHomepage
     */
    String neighborThemeOwnerHomepageClick = "event_neighbor_theme_ownerHomepageClick";

    /**
     * neighbor_theme_selectTag
     */
    String neighborThemeSelectTagClick = "event_neighbor_theme_selectTagClick";

    /**
     * neighbor_theme_hyperlink
     */
    String neighborThemeHyperlinkClick = "event_neighbor_theme_hyperlinkClick";
    /**
     * neighbor_theme_banner
     */
    String neighborThemeBannerClick = "event_neighbor_theme_bannerClick";
    /**
     * neighbor_theme_thumb
     */
    String neighborThemeThumbClick = "event_neighbor_theme_thumbClick";

    /**
     * neighbor_theme_comment
     */
    String neighborThemeCommentClick = "event_neighbor_theme_commentClick";
    /**
     * neighbor_theme_commentArea
     */
    String neighborThemeCommentAreaClick = "event_neighbor_theme_commentAreaClick";

    /*
     * neighbor_theme_picture
     */
    String neighborThemePictureClick = "event_neighbor_theme_pictureClick";

    /*
     *neighbor_theme_caption
     */
    String neighborThemeCaptionClick = "event_neighbor_theme_captionClick";

    /*
     *neighbor_theme_sendPost
     */
    String neighborThemeSendPostClick = "event_neighbor_theme_sendPostClick";
    /*
     *neighbor_theme_enroll
     */
    String neighborThemeEnrollClick = "event_neighbor_theme_enrollClick";
    /*
     *neighbor_theme_vote
     */
    String neighborThemeVoteClick = "event_neighbor_theme_voteClick";

    /*
     *neighbor_activity_sendPost
     */
    String neighborActivitySendPostClick = "event_neighbor_activity_sendPostClick";

    /*
     * nearby category
     */
    /**
     * nearby category
     */
    String nearby = "周边";
    /**
     * Plain label text rather than an event name, like nearby above; its value differs from
     * ContentLabels.recommendInfo.
     */
    String recommend = "推荐";
    String latest = "最新";

    /*
     * social_theme
     */
    String socialHomeBannerClick = "event_socialHome_bannerClick";
    /**
     * All-news and single-news clicks on the social home use separate names; newsInfoSocial below
     * holds the same text as HomeClickEvents.newsInfo.
     */
    String socialHomeAllNewsClick = "event_socialHome_allNewsClick";
    String socialHomeNewsClick = "event_socialHome_newsClick";
    String newsInfoSocial = "新闻信息";
    String socialHomeSmallTagClick = "event_socialHome_smallTagClick";
    /**
     * Same text as tagInfoSocial and ContentLabels.tagInfo, so the small and big tag events are
     * told apart only by their event names, not by this label.
     */
    String tagInfoSocialAlt = "标签信息";
    String socialHomeBigTagClick = "event_socialHome_bigTagClick";
    String tagInfoSocial = "标签信息";
    String socialHomeUserIconClick = "event_socialHome_userIconClick";
    String socialHomePostClick = "event_socialHome_postClick";

    /*
     * social_interactive
     */
    String socialHomeAllPartiesClick = "event_socialHome_allPartiesClick";
    /**
     * Single party tap; socialHomeAllPartiesClick above is the list-wide tap with a separate
     * value.
     */
    String socialHomePartyClick = "event_socialHome_partyClick";
    String socialHomeAddPostClick = "event_socialHome_addPostClick";
    String socialHomeAllPostsClick = "event_socialHome_allPostsClick";


    /**
     * Chat group management uses the event_social_chat_ prefix, unlike the
     * event_neighbor_groupChat_ values further down.
     */
    String socialChatGroupManagerClick = "event_social_chat_groupManagerClick";




    /**
     * Lowercase banner; ContentLabels.bannerInfo and bannerDetail start with an uppercase B, so
     * these values are not equal.
     */
    String bannerInfoSocial = "banner信息";




    String socialHomeTopicClick = "event_socialHome_topicClick";
    /**
     * Label text, not an event name, placed among the topic click events.
     */
    String topicDetail = "话题详情";
    String socialHomeAllTopicsClick = "event_socialHome_allTopicsClick";
    String socialHomeBaikeClick = "event_socialHome_baikeClick";
    /**
     * Group chat entry points for community and activity differ only in the last segment of the
     * value.
     */
    String neighborGroupChatCommunityClick = "event_neighbor_groupChat_communityClick";
    String neighborGroupChatActivityClick = "event_neighbor_groupChat_activityClick";

    /**
     * Label text placed after socialHomeBaikeClick; it is not an event name.
     */
    String baikeInfo = "百科信息";

    /**
     * Social bottom-tab event, parallel in shape to PrivateClickEvents.privateBottomTabClick.
     */
    String socialBottomTabClick = "event_social_bottomTabClick";
}
