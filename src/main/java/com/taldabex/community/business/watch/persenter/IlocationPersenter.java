package com.taldabex.community.business.watch.persenter;

/**
 * Presenter contract for fetching the current location of one watch.
 */
public interface IlocationPersenter extends IWatchBasePersenter{

    /**
     * 获取定位Location
     * @param imeil 账号
     */
    void getLocation(String imeil) ;
}
