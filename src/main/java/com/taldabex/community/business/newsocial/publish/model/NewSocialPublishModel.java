/*
 * Model layer for posting. It wraps NewSocialPublishService requests for the brief theme list, the
 * permission check, post submission and the global title, turning each raw JSON reply into a
 * parsed result for a presenter callback, and it drives UploadManager for image and audio uploads.
 * Network failures and server-side failures end in the same onFailCallBack with a message instead
 * of an exception. The global title is fetched in the background and stored through
 * NewSocialCacheManager, and getGlobalThemeTitleFromCache reads it back later, so a read made
 * before any fetch completes sees whatever the cache already holds.
 */
package com.taldabex.community.business.newsocial.publish.model;

import android.text.TextUtils;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.IUplodCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefActivityBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemePermissionBean;
import com.taldabex.community.business.newsocial.publish.webrequest.NewSocialPublishService;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.framework.model.QDBaseModelParser;
import com.taldabex.community.framework.model.QDModelParserManager;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.cache.spcache.NewSocialCacheManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.model.BaseModelParser;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明 ： 发帖模型
 */

public class NewSocialPublishModel {

    /**
     * The theme list, permission, post and title requests go through this one service instance,
     * while the uploads call UploadManager directly.
     */
    private NewSocialPublishService publishService = new NewSocialPublishService();

    //获取简要的话题列表
    public void getBriefThemesByPaging(String memberId,String projectId, Integer pageNo, Integer pageSize, final BaseModelCallback<QDBaseModelListParser<NewSocialThemeInfoBean>> callback ){
        // A null callback is tolerated here: every forward is guarded, so the request still runs
        // but its outcome is dropped.
        publishService.getBriefThemesByPaging(memberId,projectId, pageNo, pageSize, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback != null){
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String json) {
                // Reads the list from the themeList key of the reply. A reply the server marks as
                // failed goes to onFailCallBack with its error message, so onSuccessCallBack only
                // ever receives successful parsers.
                QDBaseModelListParser<NewSocialThemeInfoBean> parser = new QDBaseModelListParser<>(NewSocialThemeInfoBean.class, json, "themeList");

                if (parser.isSuccess()){
                    if (callback != null){
                        callback.onSuccessCallBack(parser);
                    }
                }else{
                    if (callback != null){
                        callback.onFailCallBack(parser.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String reason) {
                // Only the reason text is passed on; the HttpException itself is dropped.
                if (callback != null){
                    callback.onFailCallBack(reason);
                }
            }
        });

    }

    //验证发帖权限
    public void verifyRuleForTheme( String themeId,String memberId,String projectId, final INetDataCallBack<NewSocialThemePermissionBean> callback){
        publishService.verifyRuleForTheme( themeId,memberId,projectId,new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback != null){
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String json) {
                QDBaseParser<NewSocialThemePermissionBean> baseParser = new QDBaseParser<NewSocialThemePermissionBean>(NewSocialThemePermissionBean.class) {};
                try {
                    NewSocialThemePermissionBean themePermissionBean = baseParser.parseJsonObject(json);
                    // A parsed reply has three outcomes. Server success with a bean goes to
                    // onSuccessCallBack. Server success without a bean fails with a fixed message.
                    // A server failure forwards the parser's error message.
                    if (baseParser.isSuccess()){
                        if (themePermissionBean != null){
                            if (callback != null){
                                callback.onSuccessCallBack(themePermissionBean);
                            }
                        }else{
                            if (callback != null){
                                callback.onFailCallBack("获取数据失败");
                            }
                        }
                    }else{
                        if (callback != null){
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON becomes a fixed parse-error message instead of an exception
                    // escaping the HTTP callback.
                    if (callback != null){
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String reason) {
                if (callback != null){
                    callback.onFailCallBack(reason);
                }
            }
        });

    }

    //发表主题
    public void addTopic( String accountId,String memberId,String projectId, String themeId, String tagId, String topicContent, List<String> topicImage
            ,String topicTitle, int topicType,NewSocialBriefVoteBean vote,NewSocialBriefActivityBean activity, final BaseModelCallback<QDBaseModelParser> callback){

        // Every post field, including the optional vote and activity beans, is handed unchanged to
        // the service; this method only adapts the reply.
        publishService.addTopic( accountId,memberId,projectId, themeId, tagId, topicContent, topicImage,topicTitle,topicType,vote,activity, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback != null){
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String json) {
                QDBaseModelParser parser = new QDBaseModelParser(json);

                // Here the null check wraps the whole branch, so with no callback the reply is
                // still parsed and then ignored.
                if(callback != null){
                    if (parser.isSuccess()){
                        callback.onSuccessCallBack(parser);

                    }else{
                        callback.onFailCallBack(parser.getErrMsg());
                    }
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String reason) {
                if (callback != null){
                    callback.onFailCallBack(reason);
                }
            }
        });
    }

    //获取并保存全局主题title
    public void getGlobalThemeTitleAndSaveToCache(){
        // Fire-and-forget: start and failure are no-ops, so a failed fetch leaves the cached title
        // untouched and nobody is notified.
        publishService.getGlobalThemeTitle(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String json) {
                NewSocialGlobalTitleParser parser = new NewSocialGlobalTitleParser(json);
                if (parser.isSuccess()){
                    // An empty or missing title is not written, so a blank reply never overwrites
                    // a title that was cached earlier.
                    if (!TextUtils.isEmpty(parser.getTitle())){ //全局title存本地缓存
                        saveGlobalThemeTitleToCache(parser.getTitle());
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String reason) {

            }
        });
    }

    //从本地缓存中获取全局title
    public String getGlobalThemeTitleFromCache(){
        // Reads synchronously from the cache manager singleton and does not start a network fetch.
        return NewSocialCacheManager.getInstance().getGlobalThemeTitle();
    }

    //保存全局title到本地缓存
    public void saveGlobalThemeTitleToCache(String title){
        NewSocialCacheManager.getInstance().setGlobalThemeTitle(title);
    }

    //上传图片
    public void upLoadImages(List<String> imgFilePaths,final IUplodCallBack<List<String>> callback){

        // A null or empty path list fails at once without building a request, so callers need not
        // check it first.
        if(imgFilePaths != null && imgFilePaths.size() > 0){

            // The base request supplies the default body parameters that are sent along with the
            // upload.
            QDBaseWebRequest request = new QDBaseWebRequest();
            //图片上传
            UploadManager.getInstance().UploadImagesFileTask(GlobleConstant.URL_UPLOAD_IMAGE, request.getDefaultAssemblyBodyParam(),  imgFilePaths, new UploadRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {
                    // Progress is relayed unchanged as the total and current values plus the
                    // uploading flag.
                    callback.onLoadingCallBack(total,current,isUploading);
                }

                @Override
                public void onSuccessCallBack(String result) {

                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {};
                    try {
                        // The reply is parsed as a JSON array of strings, which are the server
                        // URLs of the uploaded images.
                        List<String> serverUrls = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()){
                            callback.onSuccessCallBack(serverUrls);// 图片上传成功后，返回的url
                        }else{
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }

                    } catch (JSONException e) {
                        if (callback != null){
                            callback.onFailCallBack("数据解析出错");
                        }
                    } catch (Exception e) {
                        // Any other exception inside the try is reported as a generic upload
                        // failure, including one thrown by the caller's own onSuccessCallBack.
                        if (callback != null){
                            callback.onFailCallBack("上传图片失败");
                        }
                    }

                }

                @Override
                public void onFailureCallBack(HttpException e, String reason) {
                    if (callback != null){
                        callback.onFailCallBack(reason);
                    }
                }
            });

        }else{
            if (callback != null){
                callback.onFailCallBack("本地图片路径为空");
            }
        }

    }

    //上传语音
    public void upLoadAudios(List<String> voiceFilePaths,final IUplodCallBack<List<String>> callback){

        // Converting first lets pathToFile's null result cover both a null and an empty list. Once
        // files is non-null, voiceFilePaths is known to be non-null and non-empty, so the size
        // check below cannot throw.
        File[] files = pathToFile(voiceFilePaths);

        if(files != null && voiceFilePaths.size() > 0){

            QDBaseWebRequest request = new QDBaseWebRequest();
            // Unlike the image upload, audio is sent as File objects built from the paths rather
            // than as path strings.
            UploadManager.getInstance().UploadAudiosFileTask(GlobleConstant.URL_UPLOAD_AUDIO, request.getDefaultAssemblyBodyParam(), files, new UploadRequestCallBack() {
                @Override
                public void onStartCallBack() {

                    callback.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {
                    callback.onLoadingCallBack(total,current,isUploading);

                }

                @Override
                public void onSuccessCallBack(String result) {

                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {};
                    try {
                        // The reply is parsed the same way as for images: a JSON array of strings
                        // holding the audio URLs.
                        List<String> voiceUrls = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()){
                            callback.onSuccessCallBack(voiceUrls);// 语音上传成功后，返回的url
                        }else{
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }

                    } catch (JSONException e) {
                        if (callback != null){
                            callback.onFailCallBack("数据解析出错");
                        }
                    } catch (Exception e) {
                        if (callback != null){
                            callback.onFailCallBack("上传语音失败");
                        }
                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String reason) {
                    if (callback != null){
                        callback.onFailCallBack(reason);
                    }
                }
            });

        }else{
            // Reached for both a null and an empty path list, because pathToFile returns null for
            // either.
            if (callback != null){
                callback.onFailCallBack("本地语音路径为空");
            }
        }
    }

    //路径列表转文件数组，列表为空时返回null
    public File[] pathToFile(List<String> filePaths){

        // Returns null, not an empty array, for a null or empty list. For example, the paths "a"
        // and "b" give a two-element array in the same order. The files are only wrapped, not
        // checked for existence.
        File[] files = null;
        if (filePaths != null && filePaths.size() > 0){
            files = new File[filePaths.size()];
            for (int i = 0; i < filePaths.size(); i++){
                files[i] = new File(filePaths.get(i));
            }
        }
        return files;
    }

    //解析全局title内部类
    private class NewSocialGlobalTitleParser extends BaseModelParser {

        /**
         * Stays null unless parsing succeeds and a data object is present. If the title key is
         * absent, optString gives an empty string, which the caller's isEmpty check then skips.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public NewSocialGlobalTitleParser(String json) {

            // Parsing runs in the constructor, so a freshly built parser already reports success
            // and title.
            parseJson(json);
        }

        @Override
        public void parseJson(String json) {

            try {
                JSONObject obj = new JSONObject(json);

                // The common status fields are read first; the isSuccess check below depends on
                // them.
                baseParse(obj);

                if (isSuccess()){
                    JSONObject dataObject = obj.optJSONObject("data");

                    // A success reply with no data object is downgraded to failure, so success
                    // always comes with a data object to read the title from.
                    if (dataObject == null){
                        setSuccess(false);
                        return;
                    }

                    title = dataObject.optString("title");
                }else{
                    setSuccess(false);
                    return;
                }

            } catch (JSONException e) {
                // Malformed JSON is handed to parseError instead of propagating out of the
                // constructor.
                parseError();
            }
        }

        @Override
        protected void afterParse() {
            QDModelParserManager.dealWithModel(this);
        }
    }
}
