/*
 * Supplies the quick-entry service list to an IFasterEntranceView, from the cache first. It builds
 * the same key as ManagerModel.getSPKeyName and reads the shared ArrayList cache. A non-empty
 * cached list is shown at once, with no request and no loading. Otherwise it calls
 * ManagerModel.getPayListForNet, which caches non-empty results, so the next call for the same key
 * is served from the cache.
 */
package com.taldabex.community.business.manager.persenter;

import android.content.Context;

import com.taldabex.community.business.manager.modle.INetDataCallBack;
import com.taldabex.community.business.manager.modle.ManagerModel;
import com.taldabex.community.global.bean.ServiceBean;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:快速入口
 */
public class ManagerFasterPersenter {
    private IFasterEntranceView fasterEntranceView;
    private ManagerModel managerModel;
    private Context mContext;
    private CacheManager.CacheInstance<ArrayList> cacheInstance;

    public ManagerFasterPersenter(Context mContext, IFasterEntranceView fasterEntranceView) {
        this.mContext = mContext;
        this.fasterEntranceView = fasterEntranceView;
        managerModel = new ManagerModel(mContext);
        cacheInstance = CacheManager.getInstance(ArrayList.class);
    }

    /**
     * projectId is used only on a cache miss. The cache key takes its project from UserInfoUtil,
     * not from this argument, and a filled entry is never refreshed here.
     */
    public void getServiceList(String projectId) {
        final String spKeyName = managerModel.getSPKeyName(mContext);
        List<ServiceBean> cacheServiceBeanList = cacheInstance.read(spKeyName);
        if (cacheServiceBeanList != null && cacheServiceBeanList.size() > 0) {
            fasterEntranceView.serviceListDate(cacheServiceBeanList);
        } else {
            managerModel.getPayListForNet(projectId, new INetDataCallBack<List<ServiceBean>>() {
                @Override
                public void onStartCallBack() {
                    fasterEntranceView.showLoading();
                }

                @Override
                public void onSuccessCallBack(List<ServiceBean> result) {
                    fasterEntranceView.hideLoading();
                    fasterEntranceView.serviceListDate(result);
                }

                @Override
                public void onFailCallBack(String message) {
                    // Failure hides loading and shows the message as a toast. Nothing is read from
                    // or written to the cache.
                    fasterEntranceView.hideLoading();
                    fasterEntranceView.showTost(message);
                }
            });
        }
    }

}
