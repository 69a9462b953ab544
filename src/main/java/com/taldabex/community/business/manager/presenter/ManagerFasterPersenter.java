/*
 * Supplies the quick-entrance service list to an IFasterEntranceView and prefers a cached copy.
 * getServiceList reads a list from the ArrayList cache under a key that ManagerModel derives from
 * the context. A non-empty cached list is shown at once and no request is made. Otherwise the list
 * is fetched over the network for the project id, with loading shown around the request.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class ManagerFasterPersenter {

    /**
     * Typed on the raw ArrayList, so entries are cast to List<ManagerServiceBean> when they are
     * read.
     */
    private CacheManager.CacheInstance<ArrayList> cacheInstance;
    private Context mContext;
    private IFasterEntranceView fasterEntranceView;
    private ManagerModel managerModel;

    public ManagerFasterPersenter(Context mContext, IFasterEntranceView fasterEntranceView) {
        this.mContext = mContext;
        this.fasterEntranceView = fasterEntranceView;
        managerModel = new ManagerModel(mContext);
        cacheInstance = CacheManager.getInstance(ArrayList.class);
    }

    public void getServiceList(String projectId) {
        String spKeyName = managerModel.getSPKeyName(mContext);
        List<ManagerServiceBean> cacheManagerServiceBeanList = (List<ManagerServiceBean>) cacheInstance.read(spKeyName);
        // A null or an empty cached list both count as a miss; the network result is shown but not
        // written back to the cache here.
        if (cacheManagerServiceBeanList != null && cacheManagerServiceBeanList.size() > 0) {
            fasterEntranceView.serviceListDate(cacheManagerServiceBeanList);
        } else {
            managerModel.getPayListForNet(projectId, new INetDataCallBack<List<ManagerServiceBean>>() {
                @Override
                public void onStartCallBack() {
                    fasterEntranceView.showLoading();
                }

                @Override
                public void onSuccessCallBack(List<ManagerServiceBean> result) {
                    fasterEntranceView.hideLoading();
                    fasterEntranceView.serviceListDate(result);
                }

                @Override
                public void onFailCallBack(String message) {
                    fasterEntranceView.hideLoading();
                    fasterEntranceView.showTost(message);
                }
            });
        }
    }
}
