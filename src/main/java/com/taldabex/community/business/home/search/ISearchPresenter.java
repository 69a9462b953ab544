/*
 * Receives results back from the search data source: cached keywords, goods results, suggestion
 * strings, and recommended entries with a total count, plus error messages.
 */
package com.taldabex.community.business.home.search;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;

import java.util.ArrayList;
import java.util.List;

public interface ISearchPresenter {
    /**
     * 设置缓存的关键字
     * @param cacheData
     */
    void setCacheData(ArrayList<String> cacheData);

    void setResultData(HomeSearchGoodsManagerBean searchBean);

    void setMatchingData(List<String> matchingData);

    /**
     * SearchDataSet calls this with a null list and a count of -1 when a goods search reply is not
     * marked successful.
     */
    void setGuessData(List<HomeSearchGuessBean> guessList,int count);

    void onError(String errorMsg);

}
