/*
 * Holds search-page state behind a lazily created singleton: an in-memory keyword history
 * persisted to preferences as one "&"-joined string, and three request models for guesses, keyword
 * suggestions and goods results. Each fetch first cancels all three requests before issuing its
 * own, and every result or error goes to the single SearchResultCallback. setPreferences must be
 * called before loadHistory or clearHistory, which use the preferences directly. History is loaded
 * once, grown by addHistory up to a cap and written back by saveHistory.
 */
package com.taldabex.community.home.mvp;

import android.text.TextUtils;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.home.model.SearchGoodsModel;
import com.taldabex.community.home.model.SearchGuessModel;
import com.taldabex.community.home.model.SearchKeywordModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>描述：搜索历史数据集合模型</p>
 */
public class SearchHistoryManager implements SearchView {
    
    private static final String TAG = "SearchDataSet";
    /**
     * Built by the first getInstance call and reset by clearInstance, after which the next
     * getInstance creates a fresh manager with empty history and no preferences or callback.
     */
    private static SearchHistoryManager instance;
    private final String historyKey = "KeyWrodHistory";
    /**
     * The history never exceeds this many keywords; adding a 21st distinct one drops the oldest.
     */
    private final int maxHistorySize = 20;
    //搜索历史
    private ArrayList<String> history;
    //商品搜索数据
    private final SearchGoodsModel goodsModel;
    //搜索建议
    private final SearchKeywordModel suggestModel;
    //猜你想搜索
    private final SearchGuessModel guessModel;
    private PrefsHelper preferences;
    private SearchResultCallback resultCallback;

    public SearchHistoryManager() {
        history = new ArrayList<>();
        goodsModel = new SearchGoodsModel();
        suggestModel = new SearchKeywordModel();
        guessModel = new SearchGuessModel();
    }

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public SearchHistoryManager setPreferences(PrefsHelper pref) {
        this.preferences = pref;
        // Returns the static singleton rather than this, so chaining continues on the shared
        // instance from getInstance.
        return instance;
    }

    @Override
    public void fetchGuess(int page, int pageSize) {
        // Cancels the goods, suggest and guess requests, including an earlier guess request,
        // before this one starts.
        cancelAllRequests();
        guessModel.resetParams(page, pageSize);
        guessModel.Settings().setCustomError(true);
        guessModel.request(new QDHttpParserCallback<List<HomeSearchGuessBean>>() {
            @Override
            public void onError(QDResponseError error, String msg) {
                if (resultCallback != null) {
                    resultCallback.onError(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<HomeSearchGuessBean>> response) {
                if (response.isSuccess()) {
                    List<HomeSearchGuessBean> data = response.getData();
                    if (resultCallback != null) {
                        resultCallback.onGuessSuccess(data, response.getTotal());
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError(response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void cancelGuessRequest() {
        if (guessModel != null) {
            guessModel.cancelRequest();
        }
    }

    @Override
    public void cancelGoodsRequest() {
        if (goodsModel != null) {
            goodsModel.cancelRequest();
        }
    }

    @Override
    public void fetchSuggest(CharSequence s) {
        cancelAllRequests();
        suggestModel.Settings().setCustomError(true);
        // The text is converted with toString, so s must not be null.
        suggestModel.resetParams(s.toString());
        suggestModel.request(new QDHttpParserCallback<List<String>>() {
            @Override
            public void onError(QDResponseError error, String msg) {
                if (resultCallback != null) {
                    resultCallback.onError(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                if (response.isSuccess()) {
                    List<String> data = response.getData();
                    if (resultCallback != null) {
                        resultCallback.onSuggestSuccess(data);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError(response.getMsg());
                    }
                }

            }
        });
    }

    @Override
    public void clearHistory() {
        // Empties both the in-memory list and the stored copy, then hands the listener the now
        // empty list.
        history.clear();
        preferences.remove(historyKey);
        if (resultCallback != null) {
            resultCallback.onHistoryUpdated(history);
        }
    }

    @Override
    public void fetchGoods(int page, int pageSize, CharSequence searchStr) {
        cancelAllRequests();
        goodsModel.resetSearchGoods("1", searchStr, page, pageSize);
        goodsModel.Settings().setCustomError(true);
        goodsModel.request(new QDHttpParserCallback<HomeSearchGoodsManagerBean>() {
            @Override
            public void onError(QDResponseError error, String msg) {
                if (resultCallback != null) {
                    resultCallback.onError(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<HomeSearchGoodsManagerBean> response) {
                if (response.isSuccess()) {
                    HomeSearchGoodsManagerBean data = response.getData();
                    if (resultCallback != null) {
                        resultCallback.onGoodsSuccess(data);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onGuessSuccess(null, -1);
                    }
                }
            }
        });
    }

    @Override
    public void cancelSuggestRequest() {
        if (suggestModel != null) {
            suggestModel.cancelRequest();
        }
    }

    @Override
    public void loadHistory() {
        //初始化历史记录
        String records = preferences.getString(historyKey, "");
        // A missing or empty stored value leaves the history untouched.
        if (!TextUtils.isEmpty(records)) {
            //如果搜索历史已有数据，避免重复添加历史记录
            String[] hists = records.split("&");
            // Loads only into an empty list, so a second call after keywords were loaded or added
            // neither duplicates nor merges stored entries. Example: stored "tea&milk" with an
            // empty list yields [tea, milk].
            if (history.size() <= 0) {
                history.addAll(Arrays.asList(hists));
                if (resultCallback != null) {
                    resultCallback.onHistoryUpdated(history);
                }
            }
        }
    }

    @Override
    public void addHistory(String key) {
        //如果关键词非空并且缓存中没有该数据
        if (!TextUtils.isEmpty(key) && !history.contains(key)) {
            history.add(key);
            if (history.size() > maxHistorySize) {
                history.remove(0);
            }
        }
    }


    public ArrayList<String> getHistory() {
        // Returns the live list itself, so changes made by the caller alter the manager's history.
        return history;
    }

    @Override
    public void saveHistory() {
        // Joins entries with "&" and drops the trailing separator, so [tea, milk] becomes
        // "tea&milk". A keyword containing "&" comes back from loadHistory as separate entries. An
        // empty history is saved as an empty string, which loadHistory treats as no history.
        StringBuffer sb = new StringBuffer();
        for (String string : history) {
            sb.append(string);
            sb.append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Without preferences nothing is written and the in-memory history is the only copy.
        if (sb.toString() != null && preferences != null) {
            preferences.putString(historyKey, sb.toString().trim());
        }
    }

    /**
     * Clears only the static reference; code still holding the old instance keeps using it.
     */
    public void clearInstance() {
        instance = null;
    }


    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops all result
     * delivery.
     */
    public void setResultCallback(SearchResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void cancelAllRequests() {
        cancelGoodsRequest();
        cancelSuggestRequest();
        cancelGuessRequest();
    }
}
