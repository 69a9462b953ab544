/*
 * Loads the project's home service categories and keeps a locally cached list of recent services
 * in step with them. The model is set to deliver cached data first and then request the server.
 * The cached payload is shown right away. A successful fresh payload prunes the recent-service
 * cache, is shown, and then asks the view to load accidents. Pruning deserializes the cached list,
 * flattens every category's services, keeps those whose IDs appear in the cache, and serializes
 * the result back.
 */
package com.taldabex.community.manager.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.cache2.RecentServiceCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.manager.contract.ManagerHomeContract;
import com.taldabex.community.manager.request.ProjectServiceListModel;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.SerializeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeServicePresenter extends BasePresenter<ManagerHomeContract.HomeView> implements ManagerHomeContract.HomePresenter{
    /**
     * Registered with the base presenter through addModel in the constructor.
     */
    private final ProjectServiceListModel homeServiceRepository = new ProjectServiceListModel();
    /**
     * Shared cache holding the recent services as one serialized string.
     */
    private RecentServiceCache serviceCache = RecentServiceCache.getInstance();


    public HomeServicePresenter(ManagerHomeContract.HomeView view){
        super(view);
        addModel(homeServiceRepository);
    }

    /**
     * 先加载缓存中的数据
     */
    private List<ManagerServiceBean> loadCachedServices() {
        // An empty cache string or a deserialize exception leaves this empty list as the result.
        List<ManagerServiceBean> serviceList = new ArrayList<>();
        String cacheServices = serviceCache.getRecentService();
        if (!TextUtils.isEmpty(cacheServices)) {
            try {
                serviceList = SerializeUtils.deserialize(cacheServices);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serviceList;
    }

    /**
     * 获取分类里面的所有服务
     */
    private List<ManagerServiceBean> flattenServices(List<ManagerHomeServiceBean> data){
        List<ManagerServiceBean> flattenList = new ArrayList<>();
        if (data!=null&&data.size()>0) {
            for (int i = 0, size = data.size(); i < size; i++) {
                ManagerHomeServiceBean childServices=data.get(i);
                // Services are appended in category order, so a service listed under two
                // categories appears twice.
                flattenList.addAll(childServices.getServices());
            }
        }
        return flattenList;
    }

    /**
     * 对数据进行处理并进行缓存
     */
    private void cacheServices(List<ManagerServiceBean> services){
        // On IOException the cache is not written, so the previously stored string stays as it
        // was.
        try {
            String jsonService = SerializeUtils.serialize(services);
            serviceCache.setRecentService(jsonService);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void filterAndCacheServices(List<ManagerHomeServiceBean> data){

        //1.从本地读取服务对象
        List<ManagerServiceBean> cacheList = loadCachedServices();
        // With an empty cache nothing is written, so this method only prunes the cache and never
        // fills it.
        if (cacheList!=null&&cacheList.size()>0) {
            //2.获取配置后台的所有服务
            List<ManagerServiceBean> flattenList = flattenServices(data);

            //3.求交集
            List<ManagerServiceBean> intersectionList = new ArrayList<>();
            if (flattenList!=null&&flattenList.size()>0) {
                for (ManagerServiceBean managerServiceBean : flattenList ) {
                    for (int j=0;j<cacheList.size();j++) {
                        ManagerServiceBean cacheServiceBean=cacheList.get(j);
                        // Matching uses getServiceId with equals, and the fresh server bean is the
                        // one kept. The inner loop does not break, so a duplicate ID in the cache
                        // adds the service once per match. Example: cache IDs [A, B] and server
                        // services [B, C] leave [B], in server order.
                        if (managerServiceBean.getServiceId().equals(cacheServiceBean.getServiceId())) {
                            intersectionList.add(managerServiceBean);
                        }
                    }
                }
            }
            //4.根据交集内容缓存
            cacheServices(intersectionList);
        }

    }

    @Override
    public void loadHomeServices() {
        // The project ID is read from UserCache on every call, so a project switch takes effect on
        // the next load.
        homeServiceRepository.resetParams(UserCache.getProjectId2());
        // With this mode, cached data arrives in onCacheSuccess and the request still goes to the
        // server, so showServices can run twice per load.
        homeServiceRepository.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        homeServiceRepository.request(new QDHttpParserCallback<List<ManagerHomeServiceBean>>() {
            @Override
            public void onCacheSuccess(List<ManagerHomeServiceBean> data, Call call) {
                // Callbacks may arrive after the view detaches, so each view call is guarded.
                if (isViewAttached()) {
                    mIView.showServices(data);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerHomeServiceBean>> response) {
                // An unsuccessful response leaves both the cache and the displayed services
                // untouched.
                if(response.isSuccess()){
                    List<ManagerHomeServiceBean> data=response.getData();
                    if (isViewAttached()){
                        //过滤并缓存服务
                        filterAndCacheServices(data);
                        //刷新服务
                        mIView.showServices(data);
                        //刷新最新报事
                        mIView.loadAccidents();
                    }
                }
            }

        });
    }
}
