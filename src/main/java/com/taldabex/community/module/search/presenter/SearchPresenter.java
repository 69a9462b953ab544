/*
 * Drives a search screen: it sends keyword-suggestion, per-category paged and all-category
 * searches through network models, and keeps a list of past keywords persisted in
 * SharedPreferences as one '&'-joined string. Every search registers its model in requests, and
 * searchByType and addHistory first cancel and drop all earlier tracked requests through
 * clearHistory. onStart loads the stored history on a background thread and swaps it in on the
 * main thread, merging anything added meanwhile. getSuggestions, getHotKeywords and onDestroy
 * write the list back through saveHistory, and results reach the view through mIView, mostly
 * guarded by isViewAttached.
 */
package com.taldabex.community.module.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taldabex.community.business.search.bean.SearchItemGroup;
import com.taldabex.community.business.search.bean.SearchItemsByTypeResult;
import com.taldabex.community.business.search.bean.SearchItemsResult;
import com.taldabex.community.business.search.bean.SearchKeyWordItemsResult;
import com.taldabex.community.business.search.enums.SearchCategory;
import com.taldabex.community.search.contract.SearchContract;
import com.taldabex.community.search.model.SearchItemsByTypeModel;
import com.taldabex.community.search.model.SearchItemsModel;
import com.taldabex.community.search.model.SearchKeyWordItemsModel;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseModel;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    /**
     * Opened once in the constructor from the application context under the file name
     * "SEEK_HISTORY", so it does not depend on the view's lifetime.
     */
    private SharedPreferences prefs;
    /**
     * saveHistory writes and onStart reads the joined history string under this same key.
     */
    private final String historyKey = "KeyWrodHistory";
    /**
     * Upper bound on history entries; getSuggestions and onStart drop entries from index 0, the
     * oldest, beyond it.
     */
    private final int maxHistorySize = 20;
    /**
     * Sent as the page size with every searchByType request.
     */
    private final int pageSize = 10;
    ReentrantLock lock = new ReentrantLock();
    /**
     * In-memory history, oldest first; onStart replaces this reference with a new LinkedList, so a
     * list obtained earlier from getHistory keeps pointing at the old instance.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Models whose requests may still be running; clearHistory cancels each one and empties the
     * list.
     */
    private List<BaseModel> requests = new ArrayList<>();

    public SearchPresenter(SearchContract.SearchView view) {
        super(view);
        prefs = QDApplicationUtil.getContext().getSharedPreferences("SEEK_HISTORY", Context.MODE_PRIVATE);
    }

    @Override
    public void searchKeyword(String keyword) {
        // Unlike the other searches this one leaves earlier requests running, so suggestion
        // replies can overlap; its model is still tracked so the next clearHistory cancels it.
        SearchKeyWordItemsModel model = new SearchKeyWordItemsModel();
        model.keyWord = keyword;
        model.request(new QDHttpParserCallback<SearchKeyWordItemsResult>() {
            @Override
            public void onSuccess(QDResponse<SearchKeyWordItemsResult> response) {
                mIView.showKeyword(response.getData());
            }
        });
        requests.add(model);
    }

    @Override
    public void searchByType(final int searchType, String keyWord, final int pageNo) {
        // Only the first page shows the loading indicator, and onAfter hides it under the same
        // condition, so loading later pages leaves the list on screen.
        if (pageNo == 1) {
            mIView.showLoading();
        }
        // Cancels every tracked request, including earlier pages and pending suggestions, before
        // this page is requested.
        clearHistory();
        SearchItemsByTypeModel model = new SearchItemsByTypeModel();
        model.keyWord = keyWord;
        model.searchType = searchType;
        model.pageNo = pageNo;
        model.pageSize = pageSize;
        model.request(new QDHttpParserCallback<SearchItemsByTypeResult>() {
            @Override
            public void onSuccess(QDResponse<SearchItemsByTypeResult> response) {
                // Replies are dropped when the view is detached or the response reports failure;
                // searchType and pageNo are echoed back so the view knows which category and page
                // the data belongs to.
                if (isViewAttached() && response.isSuccess()) {
                    mIView.showTypeResult(response.getData(), searchType, pageNo);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                super.onAfter(response, ex);
                if (pageNo == 1 && isViewAttached()) {
                    mIView.hideLoading();
                }
            }
        });
        requests.add(model);
    }

    @Override
    public List<String> getSuggestions(String inputContent) {
        // Records the input as a history entry, ignoring empty input and duplicates, then returns
        // the live list. For example, with 20 entries a new keyword makes 21, index 0 is removed,
        // and the list ends with the new keyword at size 20.
        if (!history.contains(inputContent) && !TextUtils.isEmpty(inputContent)) {
            history.add(inputContent);
            if (history.size() > maxHistorySize) {
                history.remove(0);
            }
            saveHistory();
        }
        return history;
    }

    /**
     * Builds a result with five zero-count groups, All, Shop, Service, Travel and Other in that
     * order, so the view receives the same group layout with nothing in it when the all-category
     * search fails.
     */
    private SearchItemsResult buildEmptyResult() {
        SearchItemsResult result = new SearchItemsResult();
        result.searchList = new ArrayList<SearchItemGroup>();
        SearchItemGroup all = new SearchItemGroup();
        all.searchType = SearchCategory.All.getCategory();
        all.totalCount = 0;
        result.searchList.add(all);
        SearchItemGroup shop = new SearchItemGroup();
        shop.searchType = SearchCategory.Shop.getCategory();
        shop.totalCount = 0;
        result.searchList.add(shop);
        SearchItemGroup service = new SearchItemGroup();
        service.searchType = SearchCategory.Service.getCategory();
        service.totalCount = 0;
        result.searchList.add(service);
        SearchItemGroup travel = new SearchItemGroup();
        travel.searchType = SearchCategory.Travel.getCategory();
        travel.totalCount = 0;
        result.searchList.add(travel);
        SearchItemGroup other = new SearchItemGroup();
        other.searchType = SearchCategory.Other.getCategory();
        other.totalCount = 0;
        result.searchList.add(other);
        return result;
    }

    @Override
    public void addHistory(final String keyWord) {
        // Shows loading, cancels all tracked requests, then requests results across every category
        // for keyWord.
        mIView.showLoading();
        clearHistory();
        SearchItemsModel model = new SearchItemsModel();
        model.keyWord = keyWord;
        // With custom errors turned on for this model, failures are answered by onError below,
        // which shows the empty groups.
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<SearchItemsResult>() {

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                // Both the base onAfter and hideLoading are skipped once the view has detached.
                if (isViewAttached()) {
                    super.onAfter(response, ex);
                    mIView.hideLoading();
                }
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
                super.onError(responseError, msg);
                if (isViewAttached()) {
                    mIView.showAllResult(buildEmptyResult());
                }
            }

            @Override
            public void onSuccess(QDResponse<SearchItemsResult> response) {
                if (isViewAttached()) {
                    // A reply that arrives but reports failure is shown as empty groups rather
                    // than left blank.
                    if (response.isSuccess()) {
                        mIView.showAllResult(response.getData());
                    } else {
                        mIView.showAllResult(buildEmptyResult());
                    }
                }
            }

        });
        requests.add(model);
    }

    @Override
    public List<String> getHistory() {
        // Returns the live list, not a copy, so later getSuggestions calls show through it until
        // onStart replaces the field.
        return history;
    }

    @Override
    public List<String> getHotKeywords() {
        // Empties the history, persists the empty string, and returns the now-empty list.
        history.clear();
        saveHistory();
        return history;
    }

    @Override
    public void onDestroy() {
        // Persists the list before the base teardown runs.
        saveHistory();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        mIView.showLoading();
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread; the empty check matters because splitting an empty
                // string yields one empty entry rather than an empty list.
                String historyStr = prefs.getString(historyKey, "");
                final List<String> loaded;
                if (!TextUtils.isEmpty(historyStr)) {
                    // Copied into a LinkedList because the list from Arrays.asList is fixed-size
                    // and the merge below adds to and removes from it.
                    loaded = new LinkedList<>(Arrays.asList(historyStr.split("&")));
                } else {
                    loaded = new LinkedList<>();
                }
                // The merge and the field swap happen on the main thread, the same thread on which
                // getSuggestions and the other history methods change the list.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps keywords added on the main thread while the load was running.
                        for (String keyword : SearchPresenter.this.history) {
                            if (!loaded.contains(keyword)) {
                                loaded.add(keyword);
                            }
                        }
                        // Trims the oldest entries after merging; for example 18 stored plus 4
                        // added meanwhile gives 22, and the first two are removed.
                        while (loaded.size() > maxHistorySize) {
                            loaded.remove(0);
                        }
                        SearchPresenter.this.history = loaded;
                        // The view may already be gone when the load finishes.
                        if (mIView != null) {
                            mIView.hideLoading();
                            mIView.showHistory(history);
                        }
                    }
                });
            }
        }.start();
    }

    private void saveHistory() {
        // Joins entries with '&' and drops the trailing separator; for example ["a","b"] is stored
        // as "a&b", and an empty list stores an empty string.
        StringBuilder sb = new StringBuilder();
        for (String str : history) {
            sb.append(str);
            sb.append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // apply commits the edit in memory and writes to disk asynchronously.
        prefs.edit().putString(historyKey, sb.toString()).apply();
    }

    @Override
    public void clearHistory() {
        //请求之前，中断所有历史搜索，  保证任意时刻只有一个接口请求
        for (BaseModel model : requests) {
            model.cancelRequest();
        }
        requests.clear();
    }
}
