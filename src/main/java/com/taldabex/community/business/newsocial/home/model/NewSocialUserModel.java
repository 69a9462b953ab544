/*
 * Wraps NewSocialService requests for a user's posts, photo timeline and profile, and reports each
 * one through the nested callback interfaces. Each method forwards the request start to its
 * callback. The HTTP success handler turns the raw string into beans with a QDBaseParser. Parser
 * failure, JSON errors and HTTP failure all end in onFailCallBack. The profile request also reads
 * a lastCommunity string from the response's data object and returns it beside the bean.
 */
package com.taldabex.community.business.newsocial.home.model;

import android.text.TextUtils;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialUserBean;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSocialUserModel {

    /**
     * Created once per model in the constructor and shared by all three requests.
     */
    private NewSocialService newSocialService;

    public NewSocialUserModel() {
        newSocialService = new NewSocialService();
    }

    /**
     * Loads one page of a user's posts. userId, type, pageNo, pageSize and showCommentSize go
     * straight to the service, with a fixed 0 passed as the extra argument.
     */
    public void getUserPosts(String userId, int type, int pageNo, int pageSize, int showCommentSize, final INetDataCallBack<List<NewSocialTopicBean>> iNetDataCallBack) {
        newSocialService.getUserPosts(userId, type, pageNo, pageSize, showCommentSize, 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<NewSocialTopicBean> baseParser = new QDBaseParser<NewSocialTopicBean>(NewSocialTopicBean.class) {
                };
                try {
                    // The topic list is read under the topicList key, and the parser's own success
                    // flag is checked only after parsing.
                    List<NewSocialTopicBean> topicBeanList = baseParser.parseJsonArray(result, "topicList");
                    if (baseParser.isSuccess()) {
                        // A response the parser accepts but that yields no list is still reported
                        // as a failure with an empty reason, so onSuccessCallBack never receives a
                        // null list from this method.
                        if (null != topicBeanList) {
                            iNetDataCallBack.onSuccessCallBack(topicBeanList, baseParser.getTotal());
                        } else {
                            iNetDataCallBack.onFailCallBack("");
                        }
                    } else {
                        iNetDataCallBack.onFailCallBack(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // A JSONException is reported as a failure with an empty reason.
                    e.printStackTrace();
                    iNetDataCallBack.onFailCallBack("");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // HTTP failures pass the transport message through unchanged, and the
                // HttpException itself is not forwarded.
                iNetDataCallBack.onFailCallBack(msg);
            }
        });
    }

    /**
     * Loads a user's photo timeline page. Unlike getUserPosts, a successful parse passes its list
     * to onSuccessCallBack without a null check.
     */
    public void getUserPhotos(String userId, int pageNo, final INetDataCallBack<List<NewSocialTimeLineBean>> iNetDataCallBack) {
        newSocialService.getFeedTimeLineByUser(userId, pageNo, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<NewSocialTimeLineBean> baseParser = new QDBaseParser<NewSocialTimeLineBean>(NewSocialTimeLineBean.class) {
                };
                try {
                    // This parseJsonArray overload takes no key, unlike the topicList lookup in
                    // getUserPosts.
                    List<NewSocialTimeLineBean> newNewSocialTimeLineBeen = baseParser.parseJsonArray(result);
                    // The total count is always passed as -1 here. If the parser reports failure,
                    // its error message is reported as a failure.
                    if (baseParser.isSuccess()) {
                        iNetDataCallBack.onSuccessCallBack(newNewSocialTimeLineBeen, -1);
                    } else {
                        iNetDataCallBack.onFailCallBack(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iNetDataCallBack.onFailCallBack("");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iNetDataCallBack.onFailCallBack(msg);
            }
        });
    }

    /**
     * Fetches a user's profile and reports it through the (T, K) overload of IUserNetDataCallBack,
     * so callers get the bean plus the lastCommunity string.
     */
    public void getUserInfo(String userId, final IUserNetDataCallBack<NewSocialUserBean, String> iNetDataCallBack) {
        newSocialService.getUserInfo(userId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {

                try {
                    // When result is empty, nothing after onStartCallBack reaches the callback for
                    // this request.
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<NewSocialUserBean> baseBeanParser = new QDBaseParser<NewSocialUserBean>(NewSocialUserBean.class) {
                        };
                        NewSocialUserBean userBean = baseBeanParser.parseJsonEntity(result);
                        if (baseBeanParser.isSuccess()) {
                            // The response is parsed a second time as a plain JSONObject to read
                            // lastCommunity beside the bean. If the data object is missing,
                            // optJSONObject returns null and the resulting NullPointerException
                            // lands in the catch below.
                            JSONObject json = new JSONObject(result);
                            String lastCommunity = json.optJSONObject("data").optString("lastCommunity");
                            // K is String here, so this call binds to onSuccessCallBack(T, K)
                            // rather than to the inherited (T, int) overload.
                            iNetDataCallBack.onSuccessCallBack(userBean, lastCommunity);
                        } else {
                            iNetDataCallBack.onFailCallBack(baseBeanParser.getErrMsg());
                        }
                    }
                } catch (Exception e) {
                    // The catch covers any Exception, including JSONException and a missing data
                    // object, and reports a null reason, while the other two methods report an
                    // empty one.
                    iNetDataCallBack.onFailCallBack(null);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iNetDataCallBack.onFailCallBack(msg);
            }
        });
    }

    /**
     * totalCount is the parser's getTotal() for posts. The reason may be a server error message,
     * the HTTP message, an empty string or, for getUserInfo, null.
     */
    public interface INetDataCallBack<T> {
        //开始请求
        void onStartCallBack();

        //请求成功
        void onSuccessCallBack(T beans, int totalCount);

        //请求失败
        void onFailCallBack(String reason);
    }

    /**
     * Adds an overload that carries the last community. Implementers must still provide the
     * inherited (T, int) version, which getUserInfo never calls.
     */
    public interface IUserNetDataCallBack<T, K> extends INetDataCallBack<T> {
        //请求成功，附带最近所在社区
        void onSuccessCallBack(T beans, K lastCommunity);
    }

}
