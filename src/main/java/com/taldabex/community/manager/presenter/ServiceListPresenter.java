/*
 * Supplies the service list to ServiceListView, preferring a typed cache and falling back to the
 * repository. A non-empty cached list is shown at once with no loading indicator. Otherwise
 * getFasterEntries is requested, and its result or failure reason is shown between loading calls.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.selvevio.sdk.cache.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class ServiceListPresenter {
    private  ManagerRepository repository;
    /**
     * Typed cache of ArrayList values, read under the key built by the repository.
     */
    private CacheManager2.TypedCache<ArrayList> cache;
    private Context context;
    private ServiceListView view;
    public ServiceListPresenter(Context context, ServiceListView view) {
        this.context = context;
        this.view = view;
        repository=new ManagerRepository(context);
        cache = CacheManager2.getTypedCache(ArrayList.class);
    }

    /**
     * 缓存中有数据时直接使用，否则请求服务列表
     */
    public void loadServiceList(String projectId) {
        // The cache key is derived from the context by the repository, so it matches whatever key
        // the repository builds elsewhere.
        String filePath=repository.buildCacheKey(context);
        List<ManagerServiceBean> cacheService =cache.get(filePath);
        // A null or empty cached list both trigger the request. The fetched list goes only to the
        // view; this method writes nothing to the cache.
        if (cacheService==null||cacheService.size()<=0) {
            repository.getFasterEntries(projectId, new ResultCallback<List<ManagerServiceBean>>() {
                @Override
                public void onSuccessCallBack(List<ManagerServiceBean> data) {
                    view.hideLoading();
                    view.serviceListDate(data);
                }

                @Override
                public void onFailCallBack(String reason) {
                    view.hideLoading();
                    view.showTost(reason);
                }

                @Override
                public void onStartCallBack() {
                    view.showLoading();
                }
            });
        } else {
           view.serviceListDate(cacheService);
        }

    }


}
