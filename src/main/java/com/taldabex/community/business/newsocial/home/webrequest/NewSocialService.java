/*
 * Builds and sends the POST requests behind the community social feed: home groups, topic lists by
 * banner, theme, tag or user, topic details with their comments and members, and actions such as
 * praise, sign-up, vote, comment, report and delete. Every method takes the same path: it collects
 * request fields in a HashMap, adds the member, account or project ids read from UserInfoUtil
 * where the endpoint takes them, and hands the map to assemblyBodyParam. The resulting string is
 * posted as the single "body" form field through QDHttpClientAPI to a URL constant. The class
 * keeps no fields, so its methods need no call order, and replies reach the caller only through
 * the HttpRequestCallBack passed in.
 */
package com.taldabex.community.business.newsocial.home.webrequest;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版朋友圈服务
 */
public class NewSocialService extends QDBaseWebRequest implements IPostsAttribute {

    /**
     * 获取首页显示的圈子信息
     * 
     * @param TopicShowCount 显示话题数
     * @param CommentSize 显示评论数量
     * @param PraiseSize 显示点赞数量
     * @param refreshTime 上次刷新时间
     */
    public void getGroupIndex(int TopicShowCount, int CommentSize, int PraiseSize, Long refreshTime, HttpRequestCallBack httpRequestCallBack) {
        // The three sizes cap how many topics, comments and praises come back per group; they are
        // sent as given, with no range check here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", CommentSize);
        params.put("showPraiseSize", PraiseSize);
        params.put("showTopicSize", TopicShowCount);
        // refreshTime is a boxed Long, so a caller may pass null; HashMap stores a null value
        // without complaint, and how it appears in the body depends on assemblyBodyParam.
        params.put("lastRefreshTime", refreshTime);
        // Project and member ids are read from UserInfoUtil on each call rather than stored, so
        // the request carries whatever user information is current at that moment.
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> filterParams = new HashMap<>();
        // All fields are packed into one string under the "body" key, so the POST carries that
        // single form field instead of one field per key; HashMap keeps no insertion order, so the
        // order of the puts above has no effect.
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.INDEX_GROUP, filterParams, httpRequestCallBack);
    }

    /**
     * 首页广场精彩推荐、社区热门、最新更新列表
     * 
     * @param type 1：精彩推荐，2：社区热门，3：最新更新
     * @param pageNo 页码
     * @param pageSize 每页的话题数量
     */
    public void getGroupIndexTopic(int type, int pageNo, int pageSize, int showCommentSize, int showPraiseSize, HttpRequestCallBack httpRequestCallBack) {
        // Unlike getGroupIndex, no lastRefreshTime is sent; pageNo and pageSize alone select the
        // slice of the list.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> filterParams = new HashMap<>();
        // The body is built before the URL is chosen because its fields are the same for all three
        // list types; type only picks the endpoint and is never put into the body.
        filterParams.put("body", assemblyBodyParam(params));
        String url = "";
        // Type 1 posts to INDEX_TOPIC_RECOMMEND, 2 to INDEX_TOPIC_NEARBY and 3 to INDEX_TOPIC_NEW;
        // for example getGroupIndexTopic(3, 1, 20, 2, 5, cb) asks INDEX_TOPIC_NEW for page 1 of 20
        // topics, each with 2 comments and 5 praises. Any other value reaches default and url
        // keeps the value set on the line above.
        switch (type) {
            case 1:
                url = GlobleConstant.NewSocialURL.INDEX_TOPIC_RECOMMEND;
                break;
            case 2:
                url = GlobleConstant.NewSocialURL.INDEX_TOPIC_NEARBY;
                break;
            case 3:
                url = GlobleConstant.NewSocialURL.INDEX_TOPIC_NEW;
                break;
            default:
                break;
        }

        QDHttpClientAPI.getInstance(null).doPostRequest(url, filterParams, httpRequestCallBack);
    }

    /**
     * banner表
     * 
     * @param bannerID：bannerId
     * @param pageNo：页码
     * @param pageSize：每页的话题数量
     * @param showCommentSize：显示评论数量
     * @param showPraiseSize：显示众赞数量
     */
    public void getBannerTopic(String bannerID, int pageNo, int pageSize, int showCommentSize, int showPraiseSize, HttpRequestCallBack httpRequestCallBack) {
        // No projectId or memberId is added here, so the banner list is requested by bannerId with
        // the same paging and display-size fields as the other list calls, but without any session
        // ids.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The key spelling "bannerId" is what the server receives; the parameter name bannerID
        // does not reach the request.
        params.put("bannerId", bannerID);
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_TOPIC_BANNER, filterParams, httpRequestCallBack);
    }

    /**
     * 获取主题下的话题（精彩推荐、社区热议、最新更新）
     * 
     * @param type 1：精彩推荐，2：社区热议，3：最新更新
     * @param pageNo 页码
     * @param pageSize 每页的话题数量
     * @param thenmeID :主题id
     */
    public void getTopicByTheme(int type, int pageNo, int pageSize, String thenmeID, int showCommentSize, int showPraiseSize, HttpRequestCallBack httpRequestCallBack) {
        // thenmeID is sent under "themeId"; the body holds the same paging, display-size and
        // session fields as getGroupIndexTopic plus the theme.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        params.put("themeId", thenmeID);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        String url = "";
        // Same 1/2/3 selection as getGroupIndexTopic, but over the THEME_TOPIC_* constants, so
        // list type picks the endpoint while themeId in the body picks the theme.
        switch (type) {
            case 1:
                url = GlobleConstant.NewSocialURL.THEME_TOPIC_RECOMMEND;
                break;
            case 2:
                url = GlobleConstant.NewSocialURL.THEME_TOPIC_NEARBY;
                break;
            case 3:
                url = GlobleConstant.NewSocialURL.THEME_TOPIC_NEW;
                break;
            default:
                break;
        }

        QDHttpClientAPI.getInstance(null).doPostRequest(url, filterParams, httpRequestCallBack);
    }

    /**
     * 处理点赞
     * 
     * @param topicId : 话题id
     */
    public void sendPraise(String topicId, HttpRequestCallBack httpRequestCallBack) {
        // The acting user goes in twice, as the account id under "userId" and as the member id;
        // topicId is the only caller-supplied field.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        // The body holds no like or unlike flag, only the topic and the user, so the outcome is
        // known to the caller only from the reply in the callback.
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.HANDLE_PRAISE, filterParams, httpRequestCallBack);
    }

    /**
     * 处理用户报名
     * 
     * @param topicId 话题id
     */
    public void sendSignUp(String topicId, HttpRequestCallBack httpRequestCallBack) {
        // Same three fields as sendPraise; only the ENROLL URL tells the server that this request
        // is a sign-up.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.ENROLL, filterParams, httpRequestCallBack);
    }

    /**
     * 用户投票
     * 
     * @param topicId 话题id
     * @param checkedIndex 选中的投票选项
     */
    public void sendVote(String topicId, String checkedIndex, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("memberId", UserInfoUtil.getMemberId());
        // checkedIndex is a String passed through unchanged, so the chosen option must already be
        // in the form the vote endpoint reads.
        params.put("checkedIndex", checkedIndex);
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.VOTE, filterParams, httpRequestCallBack);
    }

    /**
     * 处理评论
     * 
     * @param topicId : 话题id
     * @param replyCommentId 回复的评论ID
     * @param commentContent 回复的内容
     */
    public void sendComment(String topicId, String replyCommentId, String commentContent, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("userId", UserInfoUtil.getAccountID());
        // The member id goes under "sendMemberId" here, not "memberId" as in the other calls, so
        // this key must not be renamed to match them.
        params.put("sendMemberId", UserInfoUtil.getMemberId());
        params.put("content", commentContent);
        // replyCommentId is sent under "pCommentId"; if it is null, HashMap still stores the entry
        // with a null value.
        params.put("pCommentId", replyCommentId);
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.COMMENT, filterParams, httpRequestCallBack);
    }

    /**
     * 获取用户话题列表
     * 
     * @param userId 查询的用户id
     * @param type 查询类型
     * @param pageNo 查看第几页
     * @param pageSize 每页数量
     * @param showCommentSize 显示多少条评论
     * @param showPraiseSize 显示多少位众赞会员
     */
    public void getUserPosts(String userId, int type, int pageNo, int pageSize, int showCommentSize, int showPraiseSize, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Here type is sent to the server as a field, unlike getGroupIndexTopic and
        // getTopicByTheme where type only picks the URL.
        params.put("type", type);
        // userId is the user being viewed and comes from the argument, while memberId and
        // projectId come from UserInfoUtil, so the current user can request another user's topic
        // list.
        params.put("userId", userId);
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("projectId", UserInfoUtil.getProjectID());
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.USER_TOPIC, filterParams, httpRequestCallBack);
    }

    /**
     * 获取话题详情页面
     * 
     * @param topicId 话题id
     * @param showCommentSize 初始加载显示多少条评论
     * @param showPraiseSize 初始加载显示多少个众赞会员
     * @param showEnrollSize 初始加载显示多少个报名会员
     * @param isCheckTopic 是否传当前项目id(为了查看同项目下帖子查询)
     */
    public void getTopicDetail(String topicId, int showCommentSize, int showPraiseSize, int showEnrollSize, boolean isCheckTopic, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        // showEnrollSize appears only in this request, the one call that loads signed-up members
        // alongside comments and praises.
        params.put("showEnrollSize", showEnrollSize);
        // When isCheckTopic is false, projectId is left out of the map entirely instead of being
        // sent empty, so the body has no such key at all.
        if (isCheckTopic) {
            params.put("projectId", UserInfoUtil.getProjectID());
        }
        params.put("topicId", topicId);
        params.put("memberId", UserInfoUtil.getMemberId());

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        // This URL comes from GlobleConstant itself, not from NewSocialURL like the other calls.
        // Changes to NewSocialURL therefore do not move this request.
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.URL_GETTOPICDETAIL, filterParams, httpRequestCallBack);
    }

    /**
     * 分页获取话题内所有评论
     * 
     * @param topicId :话题id
     * @param pageNo
     * @param pageSize
     */
    public void getCommentsByPaging(String topicId, int pageNo, int pageSize, HttpRequestCallBack httpRequestCallBack) {
        // Only topicId and paging are sent, with no member or project id; getEnrollMembersByPaging
        // and getPraiseMembersByPaging below build the same three-field body and differ from this
        // one only in URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_GETCOMMENTSBYPAGING, filterParams, httpRequestCallBack);
    }

    /**
     * 分页获取话题内所有已报名会员
     * 
     * @param topicId
     * @param pageNo
     * @param pageSize
     */
    public void getEnrollMembersByPaging(String topicId, int pageNo, int pageSize, HttpRequestCallBack httpRequestCallBack) {
        // Same body as getCommentsByPaging; the URL_GETENROLLMEMBERSBYPAGING endpoint is what
        // makes this a page of signed-up members.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_GETENROLLMEMBERSBYPAGING, filterParams, httpRequestCallBack);
    }

    /**
     * 分页获取话题内所有已点赞会员
     * 
     * @param topicId
     * @param pageNo
     * @param pageSize
     */
    public void getPraiseMembersByPaging(String topicId, int pageNo, int pageSize, HttpRequestCallBack httpRequestCallBack) {
        // Same body as the two paging calls above; the URL_GETPRAISEMEMBERSBYPAGING endpoint makes
        // this a page of praising members.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_GETPRAISEMEMBERSBYPAGING, filterParams, httpRequestCallBack);
    }

    /**
     * 删除评论
     * 
     * @param commentId 评论id
     */
    public void delComment(String commentId, HttpRequestCallBack httpRequestCallBack) {
        // The comment is named by its own id only, with no topicId, and the current member id is
        // sent with it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("commentId", commentId);
        params.put("memberId", UserInfoUtil.getMemberId());

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_DELCOMMENT, filterParams, httpRequestCallBack);
    }

    /**
     * 举报话题
     * 
     * @param content 举报内容
     * @param topicId 话题id
     */
    public void reportTopic(String content, String topicId, HttpRequestCallBack httpRequestCallBack) {
        // The report text is the caller's string passed as-is; the reporter goes in as both
        // memberId and userId, as in sendPraise.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("topicId", topicId);
        params.put("userId", UserInfoUtil.getAccountID());
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_REPORTTOPIC, filterParams, httpRequestCallBack);
    }

    /**
     * 删除话题
     * 
     * @param topicId 话题id
     */
    public void delTopic(String topicId, HttpRequestCallBack httpRequestCallBack) {
        // Only the member id and topic id are sent, without the account id that reportTopic and
        // sendPraise add.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("topicId", topicId);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_DELTOPIC, filterParams, httpRequestCallBack);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // userId comes from the argument, and no session id is added, so the body names only the
        // user being looked up.
        params.put("userId", userId);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.USER_INFO, filterParams, httpRequestCallBack);
    }

    /**
     * 获取用户时间轴
     */
    public void getFeedTimeLineByUser(String accountID, int pageNo, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // accountID is sent under the key "userId", and no pageSize goes with pageNo, unlike the
        // other paged calls; the request posts to USER_PHOTOS.
        params.put("userId", accountID);
        params.put("pageNo", pageNo);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.USER_PHOTOS, filterParams, httpRequestCallBack);
    }

    /**
     * 话题标签
     */
    public void getTagTopicList(String themeID, String tagID, int pageNo, int pageSize, int showCommentSize, int showPraiseSize, HttpRequestCallBack httpRequestCallBack) {
        // themeId and tagId together select the list, with paging and display sizes as in the
        // other list calls; as in getBannerTopic, no session ids are added.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("themeId", themeID);
        params.put("tagId", tagID);
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_TAGTOPIC, filterParams, httpRequestCallBack);
    }

    /**
     * 获取单个主题是否限定小区 及其小区信息
     * 
     * @param themeId 主题id
     */
    public void checkThemeMultiProjects(String themeId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // themeId is the only field sent, with no session ids.
        params.put("themeId", themeId);

        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doPostRequest(GlobleConstant.NewSocialURL.URL_CHECK_THEME, filterParams, httpRequestCallBack);
    }
}
