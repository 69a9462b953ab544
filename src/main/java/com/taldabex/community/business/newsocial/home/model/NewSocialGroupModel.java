/*
 * Requests pages of social feed data through one NewSocialService: the main index, tab, theme and
 * banner pages, plus a multi-project check for a theme. Each JSON reply is wrapped in a
 * QDBaseModelDataParser and handed to the caller. Three private response classes share one shape:
 * forward the start event, parse on success, and replace any network failure with a fixed message.
 * Theme responses differ on business failure, which goes to onFailShowDialog with the server's
 * message or a fallback text. No callback here is null-checked, so callers must pass non-null
 * callbacks.
 */
package com.taldabex.community.business.newsocial.home.model;

import android.text.TextUtils;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMultiProjectBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeBean;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialService;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.taldabex.community.global.func.cache.spcache.NewSocialCacheManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;

public class NewSocialGroupModel implements IPostsAttribute {
    /**
     * Created in the constructor and used by every request method.
     */
    private NewSocialService newSocialService;


    public NewSocialGroupModel() {
        newSocialService = new NewSocialService();
    }

    public void getIndexTopic(int pageNo, int pageSize,
                              final BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> callback) {
        // The timestamp comes from NewSocialCacheManager's stored last refresh time, not from the
        // caller.
        Long timeStamp = NewSocialCacheManager.getInstance()
                .getLastRefreshTime();
        newSocialService.getGroupIndex(pageNo, pageSize, 0, timeStamp, new IndexDataResponse(callback));
    }

    public void getIndexTopicByTab(int type, int cursor, int limit, int showCommentSize,
                                   final BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> callback) {
        // Pages by cursor and limit rather than page number, but shares IndexDataResponse, so the
        // caller gets the same NewSocialGroupBean parser type.
        newSocialService.getGroupIndexTopic(type, cursor, limit, showCommentSize, 0, new IndexDataResponse(callback));
    }

    public void getThemeTopic(int type, int cursor, int limit, String topicId, int showCommentSize,
                              final IThemeDataCallBack<QDBaseModelDataParser<NewSocialThemeBean>> callback) {
        // Uses ThemeDataResponse, so the caller must implement IThemeDataCallBack, including
        // onFailShowDialog.
        newSocialService.getTopicByTheme(type, cursor, limit, topicId, showCommentSize, 0, new ThemeDataResponse(callback));
    }

    public void getBannerTopic(String topicId, int cursor, int limit, int showCommentSize,
                               final BaseModelCallback<QDBaseModelDataParser<NewSocialBannerTopicBean>> callback) {
        newSocialService.getBannerTopic(topicId, cursor, limit, showCommentSize, 0, new BannerDataResponse(callback));
    }


    /**
     * Adapts the HTTP callback to a BaseModelCallback for index pages. It holds the caller's
     * callback for the lifetime of the request.
     */
    private class IndexDataResponse extends HttpRequestAbstractCallBack {

        private BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> callback;

        public IndexDataResponse(
                BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onStartCallBack() {
            callback.onStartCallBack();
        }

        @Override
        public void onSuccessCallBack(String jsonObject) {
            // The parser is built directly from the reply string, and its success flag is read
            // straight afterwards. The parser object itself is handed to the caller, not an
            // extracted bean.
            QDBaseModelDataParser<NewSocialGroupBean> baseParser = new QDBaseModelDataParser<NewSocialGroupBean>(
                    NewSocialGroupBean.class, jsonObject);
            if (baseParser.isSuccess()) {
                callback.onSuccessCallBack(baseParser);
            } else {
                callback.onFailCallBack(baseParser.getErrMsg());
            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String jsonObject) {
            // Both the HttpException and the response body are ignored. The caller always sees the
            // same fixed network-failure text.
            callback.onFailCallBack("请求网络失败");

        }
    }

    /**
     * Has the same structure as IndexDataResponse, but parses NewSocialBannerTopicBean for banner
     * pages.
     */
    private class BannerDataResponse extends HttpRequestAbstractCallBack {

        private BaseModelCallback<QDBaseModelDataParser<NewSocialBannerTopicBean>> callback;

        public BannerDataResponse(
                BaseModelCallback<QDBaseModelDataParser<NewSocialBannerTopicBean>> callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onStartCallBack() {
            callback.onStartCallBack();
        }

        @Override
        public void onSuccessCallBack(String jsonObject) {
            QDBaseModelDataParser<NewSocialBannerTopicBean> baseParser = new QDBaseModelDataParser<NewSocialBannerTopicBean>(
                    NewSocialBannerTopicBean.class, jsonObject);
            if (baseParser.isSuccess()) {
                callback.onSuccessCallBack(baseParser);
            } else {
                callback.onFailCallBack(baseParser.getErrMsg());
            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String jsonObject) {
            callback.onFailCallBack("请求网络失败");

        }
    }


    /**
     * Extends the usual callback shape with onFailShowDialog, which ThemeDataResponse uses for
     * server-side refusals instead of onFailCallBack.
     */
    public interface IThemeDataCallBack<T> {

        public void onStartCallBack();

        public void onSuccessCallBack(T parser);

        public void onFailCallBack(String msg);

        public void onFailShowDialog(String msg);
    }


    private class ThemeDataResponse extends HttpRequestAbstractCallBack {

        private IThemeDataCallBack<QDBaseModelDataParser<NewSocialThemeBean>> callback;

        public ThemeDataResponse(
                IThemeDataCallBack<QDBaseModelDataParser<NewSocialThemeBean>> callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onStartCallBack() {
            callback.onStartCallBack();
        }

        @Override
        public void onSuccessCallBack(String jsonObject) {
            QDBaseModelDataParser<NewSocialThemeBean> baseParser = new QDBaseModelDataParser<NewSocialThemeBean>(
                    NewSocialThemeBean.class, jsonObject);
            if (baseParser.isSuccess()) {
                callback.onSuccessCallBack(baseParser);
            } else {
                // The fallback text is used whenever the server's message is null or empty;
                // TextUtils.isEmpty covers both cases. A non-empty error message from the reply
                // replaces it.
                String msg = "很抱歉，您当前账户无法访问此内容";
                if (!TextUtils.isEmpty(baseParser.getErrMsg())) {
                    msg = baseParser.getErrMsg();
                }
                callback.onFailShowDialog(msg);

            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String jsonObject) {
            // Network failures still go to onFailCallBack, not onFailShowDialog, so the two
            // failure paths stay separate.
            callback.onFailCallBack("请求网络失败");

        }
    }


    public void checkThemeMultiProjects(String themeId,
                                        final BaseModelCallback<QDBaseModelDataParser<NewSocialMultiProjectBean>> callback) {

        // An inline callback with the same shape as IndexDataResponse, typed for
        // NewSocialMultiProjectBean.
        newSocialService.checkThemeMultiProjects(themeId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {
                QDBaseModelDataParser<NewSocialMultiProjectBean> baseParser = new QDBaseModelDataParser<NewSocialMultiProjectBean>(
                        NewSocialMultiProjectBean.class, jsonObject);
                if (baseParser.isSuccess()) {
                    callback.onSuccessCallBack(baseParser);
                } else {
                    callback.onFailCallBack(baseParser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                callback.onFailCallBack("请求网络失败");
            }
        });


    }


}
