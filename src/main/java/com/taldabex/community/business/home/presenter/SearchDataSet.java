/*
 * Keeps a search screen's keyword history and runs its three network searches, reporting outcomes
 * to an ISearchPresenter. History lives in an in-memory list of at most 20 entries, persisted
 * through SPUtil as one "&"-joined string; setSPUtil must be called before loaderHistoryData or
 * clearKeywordsCache, which use spUtil without a null check. Goods, matching and recommend
 * requests go through a HomeService built with a null context. Each request start first cancels
 * all three outstanding requests by their stored tags, so a new search supersedes the previous
 * one. Parsed successes are forwarded, and failures and parse exceptions go to onError.
 */
package com.taldabex.community.business.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class SearchDataSet implements ISearchDataSet {

    private static final String TAG = "SearchDataSet";

    /**
     * Preference key under which the joined history string is stored and from which it is read and
     * removed.
     */
    private final String KEY_WROD_HISTORY = "KeyWrodHistory";
    /**
     * Upper bound on kept keywords; addHistoryData drops the oldest entry once this is exceeded.
     */
    private final int    HISTORY_CACHE_SIZE = 20;

    /**
     * May be null; every callback and history method checks it before calling, so work done
     * without a presenter is silently dropped.
     */
    private ISearchPresenter searchPresenter;
    private SPUtil           spUtil;

    //历史记录缓存
    private ArrayList<String> historyKeywordsCache = new ArrayList<>();

    //商品请求
    private String goodsRequestAction = null;
    //匹配词库请求
    private String matchRequestAction = null;
    //推荐请求
    private String recommendRequestAction = null;

    //HomeService请求服务
    private HomeService homeService = new HomeService(null);

    /************************单例**************************/

    private static SearchDataSet instance;

    /**
     * Lazily creates the shared instance; after onDestroy clears it, the next call builds a fresh
     * object with empty history and no presenter or SPUtil.
     */
    public static SearchDataSet getInstance(){
        if (instance == null){
            instance = new SearchDataSet();
        }
        return instance;
    }

    /**
     * Objects made directly with this constructor keep their own history and are separate from the
     * one getInstance returns.
     */
    public SearchDataSet(){}

    /**************************set方法*********************/

    public void setISearchPresenter(ISearchPresenter searchPresenter){
        this.searchPresenter = searchPresenter;
    }

    /**
     * Returns the static instance field, so chaining after getInstance() keeps working on the same
     * object.
     */
    public SearchDataSet setSPUtil(SPUtil spUtil){
        this.spUtil = spUtil;
        return instance;
    }

    /*********************ISearchDataSet实现******************/

    @Override
    public void loaderHistoryData() {
        // A missing key yields the default empty string, and then nothing is loaded and the
        // presenter is not called.
        String keyWordHistoryStr = spUtil.getValue(KEY_WROD_HISTORY,"");
        if (!TextUtils.isEmpty(keyWordHistoryStr)){
            String[] split = keyWordHistoryStr.split("&");
            // Fills only an empty cache, so repeated loads do not duplicate entries; the presenter
            // is told only on that first fill.
            if (historyKeywordsCache.size() <= 0){
                historyKeywordsCache.addAll(Arrays.asList(split));
                if (searchPresenter != null) searchPresenter.setCacheData(historyKeywordsCache);
            }
        }
    }

    @Override
    public void saveHistoryData() {
        // Joins with a separator and then strips the trailing one: ["a", "b"] becomes "a&b&", then
        // "a&b".
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : historyKeywordsCache){
            stringBuffer.append(str);
            stringBuffer.append("&");
        }
        if (stringBuffer.length() > 0) stringBuffer.deleteCharAt(stringBuffer.length()-1);
        // toString never returns null, so only a missing spUtil skips the save; an empty list
        // stores an empty string.
        if (stringBuffer.toString() != null && spUtil != null){
            spUtil.setValue(KEY_WROD_HISTORY,stringBuffer.toString().trim());
        }
    }

    @Override
    public void addHistoryData(String string) {
        // Empty and duplicate keywords are ignored. Example: with 20 entries, a 21st new one makes
        // the size 21 > 20, so index 0 (the oldest) is removed and 20 remain.
        if (!TextUtils.isEmpty(string) && !historyKeywordsCache.contains(string)){
            historyKeywordsCache.add(string);
            if (historyKeywordsCache.size() > HISTORY_CACHE_SIZE){ historyKeywordsCache.remove(0); }
        }
    }

    @Override
    public void clearKeywordsCache() {
        historyKeywordsCache.clear();
        // spUtil must already be set here, or this call throws.
        spUtil.remove(KEY_WROD_HISTORY);
        // The presenter receives the same, now empty, list object the cache uses.
        if (searchPresenter != null) searchPresenter.setCacheData(historyKeywordsCache);
    }

    /**
     * Returns the live list itself, so changes made by a caller alter the cache that
     * saveHistoryData writes.
     */
    public ArrayList<String> getHistoryKeywordsCache(){
        return historyKeywordsCache;
    }

    @Override
    public void doRequestResultGoods(int pageIndex, int pageSize, CharSequence content) {
        // Any earlier goods, matching or recommend request is cancelled before this one starts.
        cancelAllRequest();
        // The returned string is the client's request tag, kept so cancelRequestGoods can cancel
        // this call.
        goodsRequestAction = homeService.getShopGoods(UserInfoUtil.getProjectID(), UserInfoUtil.getMemberId(), "1", content, pageIndex, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null){
                    searchPresenter.onError(msg);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.e("结果", result);
                QDBaseParser<HomeSearchGoodsManagerBean> searchGoodsParser = new QDBaseParser<HomeSearchGoodsManagerBean>(HomeSearchGoodsManagerBean.class) {};
                try {
                    HomeSearchGoodsManagerBean homeSearchGoodsManagerBean = searchGoodsParser.parseJsonObject(result);
                    if (searchGoodsParser.isSuccess()){
                        if (searchPresenter != null){
                            searchPresenter.setResultData(homeSearchGoodsManagerBean);
                        }
                    }else{
                        if (searchPresenter != null){
                            searchPresenter.setGuessData(null,-1);
                        }
                    }
                } catch (JSONException e) { if (searchPresenter != null) searchPresenter.onError(e.getMessage());
                }catch (Exception e){ if (searchPresenter != null) searchPresenter.onError(e.getMessage()); }
            }
        });
    }

    @Override
    public void cancelRequestGoods() {
        if (goodsRequestAction != null) {
            homeService.cancelMatchingList(goodsRequestAction);
        }
    }

    @Override
    public void doRequestMatching(CharSequence content) {
        cancelAllRequest();
        // content must be non-null because it is converted with toString before sending.
        matchRequestAction = homeService.getMatchingList(content.toString(), new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null){
                    searchPresenter.onError(msg);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                QDBaseParser<String> searchMatchingParser = new QDBaseParser<String>(String.class) {};
                try {
                    // The response is parsed as a JSON array of plain strings; when it is not
                    // marked successful, the parser's error message goes to onError.
                    List<String> listMatchingData = searchMatchingParser.parseJsonArray(result);
                    if (searchMatchingParser.isSuccess()){
                        if (searchPresenter != null){
                            searchPresenter.setMatchingData(listMatchingData);
                        }
                    }else{
                        if (searchPresenter != null){
                            searchPresenter.onError(searchMatchingParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) { if (searchPresenter != null) searchPresenter.onError(e.getMessage());
                } catch (Exception e){ if (searchPresenter != null) searchPresenter.onError(e.getMessage()); }
            }
        });
    }

    @Override
    public void cancelRequestMatching() {
        if (matchRequestAction != null)
            homeService.cancelMatchingList(matchRequestAction);
    }

    @Override
    public void doRequestRecommend(int pageIndex, int pageSize) {
        cancelAllRequest();
        recommendRequestAction = homeService.getRecommendInfo(pageIndex, pageSize, new HttpRequestAbstractCallBack() {

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null){
                    searchPresenter.onError(msg);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                Log.e("猜你喜欢",result);
                QDBaseParser<HomeSearchGuessBean> guessBeanQDParser = new QDBaseParser<HomeSearchGuessBean>(HomeSearchGuessBean.class) {};
                try {
                    // The items are read from the "recommendList" array, and the total passed to
                    // setGuessData comes from the parser, not from the list size.
                    List<HomeSearchGuessBean> guessData = guessBeanQDParser.parseJsonArray(result,"recommendList");
                    if (guessBeanQDParser.isSuccess()){
                        if (searchPresenter != null){
                            searchPresenter.setGuessData(guessData,guessBeanQDParser.getTotal());
                        }
                    }else{
                        if (searchPresenter != null){
                            searchPresenter.onError(guessBeanQDParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) { if (searchPresenter != null) searchPresenter.onError(e.getMessage());
                } catch (Exception e){ if (searchPresenter != null) searchPresenter.onError(e.getMessage()); }
            }
        });
    }

    @Override
    public void cancelRequestRecommend() {
        if (recommendRequestAction != null)
            homeService.cancelMatchingList(recommendRequestAction);
    }

    @Override
    public void cancelAllRequest() {
        // Each cancel does nothing while its tag is null; all three go through
        // HomeService.cancelMatchingList.
        cancelRequestGoods();
        cancelRequestMatching();
        cancelRequestRecommend();
    }

    public void onDestroy(){
        // Only the static reference is cleared; this object's history, presenter and request tags
        // stay as they are.
        instance = null;
    }
}
