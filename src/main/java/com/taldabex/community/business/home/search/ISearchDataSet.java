/*
 * Defines a search data source with three jobs: it keeps a keyword history that can be loaded,
 * added to, saved and cleared; it runs three kinds of requests (a paged goods search, keyword
 * suggestions and paged recommendations); and it can cancel each request kind alone or all of them
 * at once.
 */
package com.taldabex.community.business.home.search;

public interface ISearchDataSet {
    /* 加载缓存数据 */
    public void loaderHistoryData();
    /* 保存缓存数据 */
    public void saveHistoryData();
    /**
     * 添加到历史数据集合中
     * @param data
     */
    public void addHistoryData(String data);
    /**
     *清除缓存的关键字
     */
    public void clearKeywordsCache();
    /**
     * 查询数据(宝贝精选)
     */
    public void doRequestResultGoods(int pageNo, int pageSize, CharSequence s);
    /**
     * 取消商品的请求
     */
    public void cancelRequestGoods();
    /**
     * 请求联想数据
     */
    public void doRequestMatching(CharSequence s);
    /**
     * 取消联想请求
     */
    public void cancelRequestMatching();
    /**
     * 猜你喜欢-请求推荐数据-请求旺铺
     */
    public void doRequestRecommend(int pageNo, int pageSize);
    /**
     * 取消推荐请求
     */
    public void cancelRequestRecommend();
    /**
     * 取消所有的请求
     */
    public void cancelAllRequest();
}
