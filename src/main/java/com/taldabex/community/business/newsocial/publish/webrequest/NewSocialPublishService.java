/*
 * Wraps four requests for the social publishing feature, and each sends its request through
 * doPostRequest. Each method puts its arguments into a String-to-Object map and turns that map
 * into one string with the inherited assemblyBodyParam. It then puts that string under the key
 * "body" and passes it, with a URL constant from GlobleConstant.NewSocialPublish, to the
 * QDHttpClientAPI instance got from the stored Context. Results reach the caller through its
 * HttpRequestCallBack; getGlobalThemeTitle also returns what doPostRequest returns. The Context
 * given to the constructor is the only state shared across calls, and the no-argument constructor
 * leaves it null.
 */
package com.taldabex.community.business.newsocial.publish.webrequest;

import android.content.Context;

import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefActivityBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSocialPublishService extends QDBaseWebRequest {
    /**
     * Used only as the argument to QDHttpClientAPI.getInstance on each request.
     */
    private Context context;

    public NewSocialPublishService (Context context){
        this.context = context;
    }

    public NewSocialPublishService(){

    }

    /**
     * 根据memberId，projectId分页获取参与的话题列表
     * @param memberId
     * @param projectId
     * @param page
     * @param pageSize
     * @param httpRequestCallBack
     */
    public void getBriefThemesByPaging(String memberId, String projectId, Integer page, Integer pageSize, final HttpRequestCallBack httpRequestCallBack){
        // The map keys are the server-side names, so they do not all match the parameters: page is
        // sent as "pageNo". A null Integer is still put in, because HashMap accepts null values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        params.put("projectId", projectId);
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        Map<String, String> requestBodyParams = new HashMap<>();
        // The whole parameter map travels as a single entry named "body"; the request carries no
        // other entries.
        requestBodyParams.put("body", assemblyBodyParam(params));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.NewSocialPublish.URL_GET_BRIEF_THEMES_PAGING, requestBodyParams, httpRequestCallBack);

    }


    /**
     * 发表话题/参与投票/参与活动
     * @param userId      用户id
     * @param memberId      业主memberId
     * @param projectId    项目id
     * @param themeId       话题根id
     * @param tagId       话题标签id
     * @param topicContent      参与内容
     * @param topicImage   参与图片
     * @param topicTitle   话题标题
     * @param topicType    话题类型
     * @param vote   投票相关内容
     * @param activity      活动相关内容
     * @param httpRequestCallBack
     */
    public  void addTopic(String userId, String memberId, String projectId, String themeId,String tagId,
                          String topicContent,List<String> topicImage, String topicTitle,int topicType,
                          NewSocialBriefVoteBean vote, NewSocialBriefActivityBean activity, final HttpRequestCallBack httpRequestCallBack){
        // One method serves plain topics, votes and activities. The topicImage list and the vote
        // and activity beans are put in as objects, so their nested shape in the request is
        // whatever assemblyBodyParam makes of them. topicType is autoboxed to an Integer.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("memberId", memberId);
        params.put("projectId", projectId);
        params.put("themeId", themeId);
        params.put("tagId", tagId);

        params.put("topicContent", topicContent);
        params.put("topicImage", topicImage);
        params.put("topicTitle", topicTitle);
        params.put("topicType", topicType);
        params.put("vote",vote);
        params.put("activity",activity);

        Map<String, String> requestBodyParams = new HashMap<>();
        requestBodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.NewSocialPublish.URL_ADD_TOPIC, requestBodyParams, httpRequestCallBack);
    }


    /**
     * 校验话题规则
     * @param themeId 话题id
     * @param memberId 业主id
     * @param projectId 项目id
     * @param httpRequestCallBack
     */
    public  void verifyRuleForTheme(String themeId, String memberId, String projectId, final HttpRequestCallBack httpRequestCallBack){
        // Checks the theme's rules for this member and project; the outcome is delivered only
        // through the callback.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("themeId", themeId);
        params.put("memberId", memberId);
        params.put("projectId", projectId);

        Map<String, String> requestBodyParams = new HashMap<>();
        requestBodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.NewSocialPublish.URL_VERIFY_RULEFOR_THEME, requestBodyParams, httpRequestCallBack);

    }

    /**
     * 获取全国主题标题
     *
     * @param httpRequestCallBack
     * @return
     */
    public String getGlobalThemeTitle(final HttpRequestCallBack httpRequestCallBack) {
        // An empty map is still serialized, so this request carries a "body" entry in the same
        // format as the other calls.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> requestBodyParams = new HashMap<>();
        requestBodyParams.put("body", assemblyBodyParam(params));
        // Unlike the other methods, this one returns doPostRequest's result and also passes the
        // callback on.
        return QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.NewSocialPublish.URL_GET_GLOBAL_THEME_TITLE, requestBodyParams, httpRequestCallBack);

    }
}
