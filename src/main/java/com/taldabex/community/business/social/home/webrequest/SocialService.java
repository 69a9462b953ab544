/*
 * Each public method fires exactly one HTTP request and returns nothing, serving the feed, tag,
 * activity, group chat, door log and door-task screens. The two door-task methods call
 * doRetryNetTaskRequest on the client; every other method calls doPostRequest. Most identity
 * values come from the caller's arguments, but several group and door-task methods read the
 * account, project, member id or user name from UserInfoUtil at the moment of the call instead.
 * The methods share only the stored context and the pageSize constant. They keep no per-request
 * state, so they may be called in any order and repeated freely.
 */
package com.taldabex.community.business.social.home.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.global.opendoor.bean.OpenDoorLogBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the requests for the social feed, tags, groups and door tasks. Each method puts its
 * arguments into a map and turns that map into one "body" form field with assemblyBodyParam. It
 * then passes that field and an endpoint from GlobleConstant to the QDHttpClientAPI instance for
 * the stored context, and the result goes only to the given callback. No argument is checked:
 * HashMap allows null values, so a null argument still becomes a key holding null.
 */
public class SocialService extends QDBaseWebRequest {

    /**
     * Only getInterestGrouplist reads this field. Every other method that sends a "pageSize" key
     * declares its own pageSize parameter, which shadows this field inside that method. The value
     * is the string "20", so that one request always sends "20" as its page size.
     */
    private static final String pageSize = "20";
    /**
     * Set once by the constructor and never reassigned in this class. Each request passes it to
     * QDHttpClientAPI.getInstance instead of holding a client, so every call uses whatever
     * instance getInstance returns for this context at that moment.
     */
    private Context context;

    /**
     * The context is kept only to look up the QDHttpClientAPI instance on each call.
     */
    public SocialService(Context context) {
        // The context is stored as given, with no copy or check here; its only use is the
        // getInstance lookup inside each request method.
        this.context = context;
    }

    /**
     * Asks for one page of a community's feed. All five values are strings placed under keys
     * spelled like the parameters, so a call ("c1", "1", "20", "3", "5", cb) sends communityId c1,
     * pageNo 1, pageSize 20, showCommentSize 3 and showPraiseSize 5. The pageSize sent is the
     * parameter, not the class constant.
     */
    public void getCommunityFeed(String communityId, String pageNo, String pageSize, String showCommentSize, String showPraiseSize, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);

        // The outer map is what the HTTP layer receives. It holds the single "body" entry, so the
        // server gets one field rather than one field per argument, and every method below repeats
        // this wrapping step.
        Map<String, String> paramsMap = new HashMap<>();
        // assemblyBodyParam is inherited from QDBaseWebRequest. It has to run before the request
        // call, because its string is the only payload the request carries.
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETCOMMUNITYFEED, paramsMap, callback);
    }

    /**
     * Pages through a community's tags with the same key naming as getCommunityFeed, without the
     * comment and praise sizes.
     */
    public void getCommunityTags(String communityId, String pageNo, String pageSize, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETCOMMUNITYTAGS, paramsMap, callback);
    }

    /**
     * Lists the praises of one feed page by page. feedId is the only identifier, and the paging
     * strings pass through unchanged.
     */
    public void getFeedPraises(String feedId, String pageNo, String pageSize, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETFEEDPRAISES, paramsMap, callback);
    }

    /**
     * Fetches a single feed with no paging keys. showCommentSize and showPraiseSize travel as
     * strings beside feedId.
     */
    public void getFeed(String feedId, String showCommentSize, String showPraiseSize, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETFEED, paramsMap, callback);
    }

    /**
     * The user whose history is requested comes from the argument, not from UserInfoUtil, so the
     * caller chooses whose notifications are fetched.
     */
    public void getUserNotifiesHistry(String userId, String pageNo, String pageSize, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_HISTORY, paramsMap, callback);
    }


    /**
     * Pages through the feeds under one tag. showTagUserCount is sent as a fourth string key next
     * to the paging keys.
     */
    public void getTagFeeds(String tagId, String pageNo, String pageSize, String showTagUserCount, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("showTagUserCount", showTagUserCount);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETTAGFEEDS, paramsMap, callback);
    }


    /**
     * Pages through the users attached to one tag, identified by tagId.
     */
    public void getTagUsers(String tagId,String pageNo, String pageSize, HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GETTAGUSERS, paramsMap, callback);
    }

    /**
     * Same shape as getTagUsers, but keyed by activityId and posted to the activity-users
     * endpoint.
     */
    public void getActivityUsers(String activityId,String pageNo, String pageSize, HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_ACTIVITY_USERS, paramsMap, callback);
    }

    /**
     * 添加Tag
     * @param userId
     * @param tagName
     * @param callback
     */
    public void getaddTag(String userId,String tagName,HttpRequestCallBack callback){
        // Only userId and tagName go into the body. An empty tagName is forwarded exactly as
        // given.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tagName", tagName);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_ADDTAG, paramsMap, callback);
    }
    /**
     * 发帖
     * @param userId
     * @param communityId
     * @param communityName
     * @param feedContent
     * @param imageUrls
     * @param tags
     * @param callback
     */
    public void getpublishFeed(String userId,String communityId,String communityName,String feedContent,String imageUrls, List<TagInfo> tags,HttpRequestCallBack callback){
        // The imageUrls argument is stored under the key "imageUrl", singular, so that spelling is
        // what appears in the body.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("communityId", communityId);
        params.put("communityName", communityName);
        params.put("feedContent", feedContent);
        params.put("imageUrl", imageUrls);
        // Each TagInfo becomes its own small map, so the "tags" entry is a list of maps nested
        // inside the body map. assemblyBodyParam receives that nested structure as it stands.
        List<Map<String,Object>> taglist = new ArrayList<>();
        // The for-each loop dereferences tags, so a null list throws NullPointerException before
        // any request is sent. An empty list sends "tags" as an empty list.
        for(TagInfo tag:tags){
            Map<String,Object> tagParams = new HashMap<>();
            tagParams.put("tagId",tag.getTagId());
            tagParams.put("tagName",tag.getTagName());
            // String.valueOf turns the numeric position into text, so a left value of 120 is
            // stored as the string "120" rather than as a number. The top value on the next line
            // is handled the same way.
            tagParams.put("tagLeft",String.valueOf(tag.getTagLeft()));
            tagParams.put("tagTop",String.valueOf(tag.getTagTop()));
            // activityId is added only when the tag has an activity property bean whose id is
            // neither null nor empty; TextUtils.isEmpty is true for both cases. Otherwise the key
            // is left out of that tag's map entirely, rather than being sent as null or "".
            if(tag.getActivityPropertyBean()!=null && (!TextUtils.isEmpty(tag.getActivityPropertyBean().getActivityId()))){
                tagParams.put("activityId",tag.getActivityPropertyBean().getActivityId());
            }
            // Tags are appended in the input list's iteration order, so the body lists them in the
            // caller's order.
            taglist.add(tagParams);
        }
        // The list is stored only after the loop has filled it, so params never holds a partly
        // built tag list when it reaches assemblyBodyParam.
        params.put("tags", taglist);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_PUBLISHFEED, paramsMap, callback);
    }

    /**
     * 加评论
     * @param userId
     * @param feedId
     * @param parentCommentId
     * @param content
     * @param callback
     */
    public void commentFeed(String userId,String feedId,String parentCommentId,String content,HttpRequestCallBack callback){
        // parentCommentId is put in the map whatever its value. The method has no separate branch
        // for top-level comments and replies.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("feedId", feedId);
        params.put("parentCommentId", parentCommentId);
        params.put("content", content);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_COMMENTFEED, paramsMap, callback);
    }

    /**
     * 删除评论
     */
    public void deleteFeedComment(String commentId,String feedId, String userId,HttpRequestCallBack callback){
        // The comment is identified by commentId together with feedId and userId, and all three
        // travel in the same body.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("feedId", feedId);
        params.put("userId", userId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_DELETE_COMMENT, paramsMap, callback);
    }

    /**
     * 删除动态
     * @param userId
     * @param feedId
     * @param callback
     */
    public void deleteFeed(String userId,String feedId,HttpRequestCallBack callback){
        // Only userId and feedId identify the feed; the request is sent at once, with no
        // confirmation step on this side.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("feedId", feedId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_DELETEFEED, paramsMap, callback);
    }

    /**
     * 动态点赞
     * @param userId
     * @param feedId
     * @param callback
     */
    public void praiseFeed(String userId,String feedId,HttpRequestCallBack callback){
        // Builds the same two keys as deleteFeed, userId and feedId, but posts them to the praise
        // endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("feedId", feedId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_PRAISEFEED, paramsMap, callback);
    }

    /**
     * 按用户id查询他发布的动态列表
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param userId 用户ID
     * @param callback
     */
    public void getFeedsByUserID(String userId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        // Unlike the string paging methods, pageNo and pageSize are Integer objects here, so the
        // map holds Integer values and their text form is left to assemblyBodyParam. A null
        // Integer causes no unboxing error, because it is never unboxed.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_USER_PHOTO, paramsMap, callback);
    }


    /**
     * 获取用户标签
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getTagsByUserID(String userId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        // Uses the same Integer paging keys as getFeedsByUserID, posted to the user-tag endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_USER_TAG, paramsMap, callback);
    }

    /**
     * 按用户id查询用户资料
     * @param userId 用户id
     * @param callback
     */
    public void getUserInfo(String userId,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The body carries userId alone.
        params.put("userId", userId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_USER_INFO, paramsMap, callback);
    }

    /**
     * 搜索标签
     * @param kewords 关键字
     * @param callback
     */
    public void getSearchTag(String kewords,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The kewords argument is sent under the key "keyword", not under its parameter name.
        params.put("keyword", kewords);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_SEARCHTAG, paramsMap, callback);
    }

    /**
     * 根据发帖id查询评论列表
     * @param feedId  帖子id
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getFeedComment(String feedId,String pageNo,String pageSize,HttpRequestCallBack callback){
        // pageNo and pageSize are strings here, so a caller holding ints must convert them first;
        // page 2 of 20 becomes ("2", "20").
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_FEED_COMMENT, paramsMap, callback);
    }

    /**
     * 举报帖子
     * @param feedId  帖子id
     * @param userId 用户id
     * @param reportUserId 举报人
     * @param reportType 举报类型
     * @param callback
     */
    public void reportFeed(String feedId,String userId,String reportUserId,String reportType,HttpRequestCallBack callback){
        // userId and reportUserId are two separate keys, and reportType is a string passed on
        // exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("userId", userId);
        params.put("reportUserId", reportUserId);
        params.put("reportType", reportType);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_REPORT_FEED, paramsMap, callback);
    }

    /**
     * 查询社区活动列表
     * @param projectId   社区ID
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getActivityList(String projectId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The projectId argument is sent under the key "communityId", so the value the caller
        // names a project id fills the community field of the body.
        params.put("communityId", projectId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_ACTIVITY_LIST, paramsMap, callback);
    }

    /**
     * 查询活动详情
     * @param activityId   活动ID
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getActivityDetail(String activityId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // Integer paging keys are sent with the detail request, beside activityId.
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_ACTIVITY_DETAIL, paramsMap, callback);
    }

    /**
     * 查看个人动态
     * @param userId   用户ID
     * @param pageNo 页号
     * @param callback
     */
    public void getFeedTimeLineByUser(String userId,Integer pageNo,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // Only userId and pageNo are sent. No pageSize key is added, not even the class constant.
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_TIMELINE_FOR_USER, paramsMap, callback);
    }

    /**
     * 查询社区活动标签
     * @param projectId   社区id
     * @param callback
     */
    public void getActivityTags(String projectId,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // As in getActivityList, the projectId argument goes under the "communityId" key.
        params.put("communityId", projectId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_ACTIVITY_TAG, paramsMap, callback);
    }

    /**
     * 查询贴图
     * @param callback
     */
    public void getChartlet(HttpRequestCallBack callback){
        // The map stays empty, yet it still goes through assemblyBodyParam and is wrapped as
        // "body", so the request always carries that field.
        Map<String, Object> params = new HashMap<>();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GETCHARTLET, paramsMap, callback);
    }

    /**
     * 群管理员列表
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getGroupManagerList(String gcRoomId,String userId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        // gcRoomId and userId name the group and the member; the paging values are Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_MANAGER_LIST, paramsMap, callback);
    }

    /**
     * 群会话设置
     * @param gcRoomId   群id
     * @param userId 用户id
     * @param receiveType 免打扰
     * @param optAt 操作时间
     * @param callback
     */
    public void groupMessageSetting(String gcRoomId,String userId,Integer receiveType,String optAt,HttpRequestCallBack callback){
        // receiveType is an Integer while optAt is a caller-supplied string; neither is formatted
        // or converted here.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("receiveType", receiveType);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_MESSAGE_SETTING, paramsMap, callback);
    }

    /**
     * 退出群
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param optAt 操作时间
     * @param callback
     */
    public void quitGroup(String gcRoomId,String userId,String optAt,HttpRequestCallBack callback){
        // quitGroup, passGroupApply, rejectGroupApple and shiftOutGroup build the same three keys,
        // gcRoomId, userId and optAt, and differ only in the endpoint constant.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_QUIT_GROUP, paramsMap, callback);
    }

    /**
     * 举报群
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param reportType 举报类型
     * @param optAt 操作时间
     * @param callback
     */
    public void reportGroup(String gcRoomId,String userId,Integer reportType,String optAt,HttpRequestCallBack callback){
        // reportType is an Integer here but a String in reportFeed, so the two report methods put
        // different value types under the same key name.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("reportType", reportType);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_REPORT_GROUP, paramsMap, callback);
    }

    /**
     * 通过加群申请
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param optAt 操作时间
     * @param callback
     */
    public void passGroupApply(String gcRoomId,String userId,String optAt,HttpRequestCallBack callback){
        // Shares its three-key body with quitGroup; only the endpoint constant differs.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_PASS_GROUP_APPLY, paramsMap, callback);
    }

    /**
     * 拒绝加群申请
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param optAt 操作时间
     * @param callback
     */
    public void rejectGroupApple(String gcRoomId,String userId,String optAt,HttpRequestCallBack callback){
        // Same three keys again; only the endpoint constant tells it apart from passGroupApply.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_REJECT_GROUP_APPLE, paramsMap, callback);
    }

    /**
     * 踢出群用户
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param optAt 操作时间
     * @param callback
     */
    public void shiftOutGroup(String gcRoomId,String userId,String optAt,HttpRequestCallBack callback){
        // userId here is the member the request targets, taken from the argument rather than from
        // the account stored in UserInfoUtil.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_SHIFT_OUT_GROUP, paramsMap, callback);
    }

    /**
     * 群公告列表
     * @param gcRoomId   群id
     * @param userId 群成员id
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getGroupNoticeList(String gcRoomId,String userId,Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        // Uses the same key set and Integer paging as getGroupManagerList, posted to the
        // notice-list endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_NOTICE_LIST, paramsMap, callback);
    }

    /**
     * 删除群通告
     * @param billboardId   公告id
     * @param optAt 时间
     * @param userId 群成员id
     * @param callback
     */
    public void delGroupNotice(String billboardId,String optAt,String userId,HttpRequestCallBack callback){
        // The notice is named by billboardId alone, with optAt and userId; unlike the other group
        // calls, no gcRoomId is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("billboardId", billboardId);
        params.put("optAt", optAt);
        params.put("userId", userId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_DEL_GROUP_NOTICE, paramsMap, callback);
    }

    /**
     * 新增群通告
     * @param gcRoomId   群id
     * @param createAt 创建时间
     * @param content 内容
     * @param name 姓名
     * @param imgs 图片
     * @param callback
     */
    public void newGroupNotice(String gcRoomId,String createAt,String content,String name,List<String> imgs,HttpRequestCallBack callback){
        // The imgs list goes into the map as a List object, not joined into one string, so
        // assemblyBodyParam receives it nested.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("createAt", createAt);
        params.put("content", content);
        params.put("name", name);
        params.put("imgs", imgs);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_NEW_GROUP_NOTICE, paramsMap, callback);
    }

    /***********************群组功能***********************************************************/

    /**
     * 获取当前用户所在项目的群首页
     * @param callback
     */
    public void getHotcycleHomePageForIMGroup(HttpRequestCallBack callback){
        // Both ids are read from UserInfoUtil at the moment of the call, so the request reflects
        // whatever account and project are stored there then. The method takes no identity
        // arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("userId", UserInfoUtil.getAccountID());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_HOTCYCLEHOMEPAGE, paramsMap, callback);
    }

    /**
     * 加群申请
     * @param gcRoomId   群id
     * @param callback
     */
    public void JoinIMGroup(String gcRoomId,HttpRequestCallBack callback){
        // Besides gcRoomId, four keys are filled from UserInfoUtil: the account id as userId, the
        // user name as optName, the project id and the member id. They are read on every call, so
        // a different stored user between calls changes what is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("optName", UserInfoUtil.getUserName());
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_JOINGROUPAPPLY, paramsMap, callback);
    }

    /**
     * 加群申请列表
     * @param callback
     */
    public void joinGroupApplyList(HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The only key is the current account id from UserInfoUtil.
        params.put("userId", UserInfoUtil.getAccountID());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_JOINGROUPAPPLYLIST, paramsMap, callback);
    }

    /**
     * 兴趣邻居群推荐
     * @param pageNo 页号
     * @param callback
     */
    public void getInterestGrouplist(String pageNo,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("userId", UserInfoUtil.getAccountID());
        // pageNo comes from the caller as a string, but pageSize is the class constant, so every
        // call sends "20" whatever page the caller requests.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_INTERESTGROUPLIST, paramsMap, callback);
    }

    /**
     * 批量添加蓝牙日志
     * @param list 蓝牙日志集合
     * @param callback
     */
    public void addBatchBluetoothLog(List<OpenDoorLogBean> list, HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The OpenDoorLogBean list is stored whole under "list", and how each bean becomes text is
        // left to assemblyBodyParam.
        params.put("list", list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_ADDBATCHBLUETOOTHLOG, paramsMap, callback);
    }

    /**
     * 按群id查询动态列表
     * @param gcRoomId 群id
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getFeedByGcRoomId(String gcRoomId, Integer pageNo, Integer pageSize, HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // Paging uses Integers, as in the other group queries.
        params.put("gcRoomId", gcRoomId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_GET_FEED_BY_GCROOMID, paramsMap, callback);
    }

    /**
     * 获取群详情
     * @param gcroomId  群id
     * @param callback
     */
    public void getGroupInfo(String gcroomId, HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The parameter is spelled gcroomId, but the key is "gcRoomId", matching the other group
        // methods.
        params.put("gcRoomId", gcroomId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_GET_GCROOMINFO, paramsMap, callback);
    }


    /**
     * 邻居好友邀请群
     * @param pageNo 页号
     * @param pageSize 每页条数
     * @param callback
     */
    public void getShareGrouplist(Integer pageNo,Integer pageSize,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // Project and user come from UserInfoUtil and both paging values from the caller.
        // getInterestGrouplist splits these differently, fixing pageSize from the constant.
        params.put("projectId", UserInfoUtil.getProjectID());
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_SHARE_GROUP_LIST, paramsMap, callback);
    }

    /***********************開門任務***********************************************************/

    /**
     * 开门任务
     * @param callback
     */
    public void getEntranceGuardTask(String projectId,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The member id is read from UserInfoUtil, but projectId comes from the caller rather than
        // from UserInfoUtil.getProjectID as in the group methods.
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("projectId", projectId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        // This call goes through doRetryNetTaskRequest rather than doPostRequest and also passes
        // the literal 1 and the current account id. participatingEntranceGuardTask uses the same
        // method with 100 in that position.
        QDHttpClientAPI.getInstance(context).doRetryNetTaskRequest(GlobleConstant.URL_SOCILA_GET_ENTRANCEGUARDTASK, paramsMap,  1,UserInfoUtil.getAccountID(),callback);
    }

    /**
     * 开门任务参与
     * @param callback
     */
    public void participatingEntranceGuardTask(String projectId,String tmfId,String taskId,String executeType,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // Five keys are sent. executeType, taskId and tmfId pass through as the caller's strings,
        // and the member id again comes from UserInfoUtil.
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("projectId", projectId);
        params.put("executeType", executeType);
        params.put("taskId", taskId);
        params.put("tmfId", tmfId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doRetryNetTaskRequest(GlobleConstant.URL_SOCILA_PARTICIPATINGENTRANCEGUARDTASK, paramsMap, 100,UserInfoUtil.getAccountID(),callback);
    }

    /**
     * 获取动态详情列表（包括点赞和评论列表）
     * @param changeType 改变类型，点赞或者评论
     * @param id 当前这一页的数据最后的id，评论最后评论的id或者点赞最后点赞的id
     * @param pageSize 每页条数
     * @param showCommentSize 显示的评论数
     * @param showPraiseSize 显示的点赞数
     * @param type 翻页方向，下一页或上一页
     * @param callback
     */
    public void getFeedDetailList(String feedId,Integer changeType,String id,Integer type,Integer pageSize,Integer showCommentSize,Integer showPraiseSize,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // id is a string, while type, changeType and the three size values are Integers, so this
        // body mixes string and Integer values and their text form is left to assemblyBodyParam.
        params.put("id", id);
        params.put("feedId", feedId);
        params.put("type", type);
        params.put("changeType", changeType);
        params.put("pageSize", pageSize);
        params.put("showCommentSize", showCommentSize);
        params.put("showPraiseSize", showPraiseSize);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        // Unlike the two door-task calls, this one uses plain doPostRequest.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_FEED_DETAIL_LIST, paramsMap, callback);
    }

    /**
     * 获取开门动画地址
     * @param projectId ：项目id
     * @param callback
     */
    public void getAccessControAnimation(String projectId,HttpRequestCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The only key is projectId, taken from the caller rather than from UserInfoUtil.
        params.put("projectId", projectId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_OPEN_GETACCESSCONTROANIMATION, paramsMap, callback);
    }


}
