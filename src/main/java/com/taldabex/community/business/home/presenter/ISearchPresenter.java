/*
 * Callback interface through which the search data set hands back goods results, matching
 * keywords, recommended items with their total, error messages and the keyword history it keeps
 * locally, each on its own method.
 */
package com.taldabex.community.business.home.presenter;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;

import java.util.ArrayList;
import java.util.List;

public interface ISearchPresenter {

    /**
     * 返回搜索的结果
     */
    public void setResultData(HomeSearchGoodsManagerBean homeSearchGoodsManagerBean);

    /**
     * 返回搜索文本的匹配字库
     */
    public void setMatchingData(List<String> listMatchingData);

    /**
     * 返回搜索页面的推荐数据
     */
    public void setGuessData(List<HomeSearchGuessBean> guessData,int total);

    /**
     * 查询失败并返回错误
     */
    public void onError(String msg);

    /**
     * 返回本地保存的数据
     */
    public void setCacheData(ArrayList<String> listString);
}
