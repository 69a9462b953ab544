/*
 * Declares what SearchHistoryManager does for the search page: fetch guesses, suggestions and
 * goods, cancel each request, and load, add, save and clear keyword history.
 */
package com.taldabex.community.home.mvp;

/**
 * 首页搜索页面
 */
public interface SearchView {

    void fetchGuess(final int page, final int pageSize);

    void cancelGuessRequest();

    void cancelGoodsRequest();

    void fetchSuggest(CharSequence s);

    void clearHistory();

    void fetchGoods(final int page, final int pageSize, CharSequence searchStr);

    void cancelSuggestRequest();

    void loadHistory();

    void addHistory(String key);

    void saveHistory();

    void cancelAllRequests();

}
