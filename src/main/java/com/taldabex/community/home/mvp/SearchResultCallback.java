/*
 * Receives SearchHistoryManager's results: a guess list with its total, suggestion words, goods
 * data, the live history list after a load or clear, and error messages.
 */
package com.taldabex.community.home.mvp;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集合模型回调接口
 */
public interface SearchResultCallback {
    void onGuessSuccess(List<HomeSearchGuessBean> guessList, int totalPage);
    void onSuggestSuccess(List<String> suggestWords);
    void onGoodsSuccess(HomeSearchGoodsManagerBean goodsData);
    void onHistoryUpdated(ArrayList<String> history);
    void onError(String msg);
}
