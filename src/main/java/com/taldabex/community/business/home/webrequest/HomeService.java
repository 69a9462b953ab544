/*
 * Builds and sends the home and search module's POST requests. Each request method puts its
 * arguments into a body map, passes it through the inherited assemblyBodyParam, stores the result
 * as the single "body" form parameter and hands it to QDHttpClientAPI together with a URL constant
 * from GlobleConstant. getAppSkin and getHomeIndex use doCachePostRequest and the rest use
 * doPostRequest. The three search methods return the client's request tag, which
 * cancelMatchingList later passes to cancelTag; the other methods return nothing and report only
 * through the supplied callback.
 */
package com.taldabex.community.business.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class HomeService extends QDBaseWebRequest {

    /**
     * May be null, as when SearchDataSet builds this service; it is passed as is to
     * QDHttpClientAPI.getInstance on every call.
     */
    private Context context;

    public HomeService(Context context) {
        this.context = context;
    }

    /**
     * 获取指定项目UI皮肤JSON
     * @param projectID 项目ID
     */
    public void getAppSkin(String projectID, HttpRequestCallBack callBack) {
        // Body values are typed Object so strings and numbers can share one map before
        // assemblyBodyParam turns them into the body string.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", projectID);

        Map<String, String> params = new HashMap<String, String>();
        // The whole body map travels as this one "body" parameter, not as separate form fields.
        params.put("body",assemblyBodyParam(bodyParams));
        // Goes through the client's cache-aware post, like getHomeIndex; the other methods here
        // use the plain post.
        QDHttpClientAPI.getInstance(context).doCachePostRequest(
                GlobleConstant.URL_GET_APP_SKIN,
                params, callBack);
    }

    /**
     * 获取首页主体信息<br/>

     * @param projectID     项目ID
     * @param callBack
     */
    public void getHomeIndex(String projectID, String memberId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", projectID);
        // HashMap accepts null values, so a null memberId is still placed in the body under its
        // key.
        bodyParams.put("memberId", memberId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doCachePostRequest(
                GlobleConstant.URL_HOME_INDEX,
                params, callBack);
    }

    /**
     * 获取小区Notice
     * @param projectID
     * @param pageNo 页码
     * @param pageSize 页容量
     * @param noticeType 类型
     * @param callBack
     */
    public void getNoticeList(String projectID, Integer pageNo, Integer pageSize, Integer noticeType, HttpRequestCallBack callBack) {
        // The Integer arguments are put in boxed, so a null page or type value stays in the map as
        // null rather than failing here.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", projectID);
        bodyParams.put("noticeType", noticeType);
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_NOTICE_LIST,
                params, callBack);
    }

    /**
     * 获取公告详情
     * @param noticeId 公告ID
     * @param callBack
     */
    public void getNoticeDetail(String noticeId, HttpRequestCallBack callBack) {

        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // Only the notice id is sent; getGroupNoticeDetail sends a billboard id to a different URL
        // instead.
        bodyParams.put("noticeId", noticeId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_NOTICE_DETAIL,
                params, callBack);
    }

    /**
     * 获取公告详情<br/>
     * @param billboardId    公告ID
     * @param callBack
     */
    public void getGroupNoticeDetail(String billboardId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("billboardId", billboardId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GROUP_NOTICE_DETAIL,
                params, callBack);
    }

    /**
     * 获取广告宣传图片
     * @param communityId  社区ID
     * @param callBack
     */
    public void getAdvertImage(String communityId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("communityId", communityId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_HOME_POSTER,
                params, callBack);
    }
    
    /**
    * @Description (保存当前界面数据)  
    * @param shareImgUrl
    * @param callBack
     */
    public void getFeedShareImg(String feedId, String shareImgUrl, HttpRequestCallBack callBack){
    	// Despite the get prefix, this sends data: the feed id and the image URL are both placed
    	// in the body for the save URL.
    	Map<String, Object> bodyParams = new HashMap<String, Object>();
    	bodyParams.put("feedId", feedId);
    	bodyParams.put("shareImgUrl", shareImgUrl);

    	Map<String, String> params = new HashMap<String, String>();
    	params.put("body",assemblyBodyParam(bodyParams));
    	QDHttpClientAPI.getInstance(context).doPostRequest(
    			GlobleConstant.URL_SAVA_FEED_URL,
    			params, callBack);
	}
    
    /**
     * 获取项目物业相关信息<br/>
     * @param projectID     项目ID
     * @param callBack
     */
    public void getProjectProperty(String projectID, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // Sends only the project id, the same single-key body that getSeekWord builds for its own
        // URL.
        bodyParams.put("projectId", projectID);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_PROJECT_PROPERTY_SERVICE,
                params, callBack);
    }

    /**
     * 获取最新搜索词条
     * @param projectID
     * @param callBack
     */
    public void getSeekWord(String projectID, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", projectID);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_SEEK_WORD,
                params, callBack);
    }

    /**
     * 查询商品搜索相关
     * @param projectID
     * @param memberId
     * @param revealCategoryId
     * @param keyWord
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public String getShopGoods(String projectID, String memberId, String revealCategoryId, CharSequence keyWord, Integer pageNo, Integer pageSize, HttpRequestCallBack callBack){
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", UserInfoUtil.getProjectID());
        bodyParams.put("memberId", memberId);
        bodyParams.put("revealCategoryId", revealCategoryId);
        // The keyword is stored as the CharSequence it arrives as, not converted to a String
        // first.
        bodyParams.put("keyWord", keyWord);
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        // The value returned by doPostRequest is handed back so the caller can cancel this request
        // by tag.
        return QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.SearchURL.URL_SEARCH_GOODS,
                params, callBack);
    }

    /**
     * 模糊匹配搜索词汇<br/>
     * @param keyWord    搜索的词汇
     * @param callBack
     */
    public String getMatchingList(String keyWord, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("projectId", UserInfoUtil.getProjectID());
        // The search text is sent under the key "kw", and every query carries a fixed limit of 10.
        bodyParams.put("kw", keyWord);
        bodyParams.put("limit", 10);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        // Returns the request tag that cancelMatchingList accepts.
        return QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.SearchURL.URL_SEARCH_MATCHING,
                params, callBack);
    }

    /**
     * 取消匹配词条服务
     * @param action
     */
    public void cancelMatchingList(String action){
        // Cancels whatever request the client registered under this tag; SearchDataSet uses it for
        // goods, matching and recommend requests alike.
        QDHttpClientAPI.getInstance(context).cancelTag(action);
    }

    /**
     * 得到推荐商品信息
     */
    public String getRecommendInfo(int pageNo,int pageSize,HttpRequestCallBack callBack){
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);
        // Project and member ids come from UserInfoUtil here, so callers pass only paging values.
        bodyParams.put("projectId", UserInfoUtil.getProjectID());
        bodyParams.put("memberId", UserInfoUtil.getMemberId());

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        return QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.SearchURL.URL_SEARCH_RECOMMENDIFNO,
                params, callBack);
    }

    /**
     * 获取精选商品
     * @param pageNo
     * @param pageSize
     * @param recommendId
     * @param callBack
     */
    public void getFeaturedGoods(int pageNo, int pageSize, String recommendId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);
        // Besides paging, only the recommendId chooses which featured goods are requested.
        bodyParams.put("recommendId", recommendId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_FEATURED_GOODS,
                params, callBack);
    }

    /**
     * 获取推荐商品
     * @param pageNo
     * @param pageSize
     * @param projectId
     * @param memberId
     * @param callBack
     */
    public void getRecommendGoods(int pageNo, int pageSize, String projectId, String memberId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);
        // Unlike getRecommendInfo, this method takes the project and member ids from its caller.
        bodyParams.put("projectId", projectId);
        bodyParams.put("memberId", memberId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_RECOMMEND_GOODS,
                params, callBack);
    }

    /**
     * 根据网页短链，获取具体的内嵌服务URL
     */
    public void getServiceUrlByShortUrl(String shortUrl, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The short link is sent under the key "convertUrl".
        bodyParams.put("convertUrl", shortUrl);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body",assemblyBodyParam(bodyParams));
        QDHttpClientAPI.getInstance(context).doPostRequest(
                GlobleConstant.URL_GET_SERVICE_URL_BY_SHORT_URL,
                params, callBack);
    }
    
    
    /**
    * @Description (H5)
    * @param callBack
     */
 public void getServicePatch(String qdVersion,HttpRequestCallBack callBack) {
 	
         Map<String, Object> bodyParams = new HashMap<String, Object>();
         // appType is always sent as the constant 1, together with the caller's version code.
         bodyParams.put("appType", 1);
         bodyParams.put("versionCode", qdVersion);

         Map<String, String> params = new HashMap<String, String>();
         params.put("body",assemblyBodyParam(bodyParams));
         // No tag is returned, so this request cannot be cancelled through cancelMatchingList.
         QDHttpClientAPI.getInstance(context).doPostRequest(
                 GlobleConstant.URL_GETSERVICEPACKFORANDROID,
                 params, callBack);
     }
 	
}
