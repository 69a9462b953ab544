/*
 * Declares the view and presenter interfaces for the search screen. The presenter runs keyword and
 * per-category searches and manages history, suggestions and hot keywords. The view receives
 * suggestion, all-category and per-category results plus the history list.
 */
package com.taldabex.community.search.contract;

import com.taldabex.community.business.search.bean.SearchItemsByTypeResult;
import com.taldabex.community.business.search.bean.SearchItemsResult;
import com.taldabex.community.business.search.bean.SearchKeyWordItemsResult;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface SearchContract {

    interface SearchView extends IBaseView {

        void showKeyword(SearchKeyWordItemsResult result);

        void showAllResult(SearchItemsResult result);

        /**
         * Receives the category and page with the result, matching the arguments searchByType
         * takes.
         */
        void showTypeResult(SearchItemsByTypeResult result, int searchType, int page);

        void showHistory(List<String> histories);
    }

    interface SearchPresenter extends IBasePresenter {

        void searchKeyword(String keyword);

        void searchByType(int type, String keyword, int page);

        List<String> getSuggestions(String keyword);

        void onStart();

        void addHistory(String keyword);

        List<String> getHistory();

        void clearHistory();

        List<String> getHotKeywords();
    }
}
