package com.taldabex.community.business.home.presenter;

/**
 * Data side of the search screen. Each doRequest method answers later through an ISearchPresenter
 * callback, not a return value. History methods work on an in-memory list that saveHistoryData
 * persists.
 */
public interface ISearchDataSet {

    /**
     * 获取历史搜索的文本
     */
    public void loaderHistoryData();

    /**
     * 保存历史搜索的文本
     */
    public void saveHistoryData();

    /**
     * 添加历史搜索的文本
     */
    public void addHistoryData(String string);

    /**
     * 删除历史记录
     */
    public void clearKeywordsCache();

    /**
     * 发送请求搜索商品
     * 此方法调用一次会导致 ISearchPresenter.setResultData(HomeSearchGoodsManagerBean homeSearchGoodsManagerBean) 会被回调
     */
    public void doRequestResultGoods(int pageIndex,int pageSize,CharSequence content);

    /**
     *  取消请求
     */
    public void cancelRequestGoods();

    /**
     * 发送请求匹配词库
     * 此方法调用一次会导致 ISearchPresenter.setMatchingData(List<String> listMatchingData) 会被回调
     */
    public void doRequestMatching(CharSequence content);

    /**
     * 取消请求词库
     */
    public void cancelRequestMatching();

    /**
     * 发送请求推荐数据
     * 此方法调用一次会导致 ISearchPresenter.setGuessData(List<HomeSearchGuessBean> guessData, int total) 回调
     */
    public void doRequestRecommend(int pageIndex,int pageSize);

    /**
     * 取消请求推荐数据
     */
    public void cancelRequestRecommend();

    /**
     * 取消所有的请求
     */
    public void cancelAllRequest();
}
