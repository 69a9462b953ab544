/*
 * Fills the service tab from two requests: loadPropertyBoards fetches the combined tab data
 * (boards, background image, banner, life activities, service section), and loadPropertyTitle
 * fetches one page of life activities. Both models are created once in the constructor and have
 * their parameters rewritten from UserCache before each request. Board data from the cache and
 * from the network goes through handlePropertyTabData. Both request paths share
 * updateLifeActivityState to decide whether the activity list can load more.
 */
package home.presenter;

import android.text.TextUtils;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyTabBean;
import com.taldabex.cloud.business.bean.property.PropertyTabLifeBean;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.PropertyContract;
import app.model.PropertyLifeModel;
import app.model.PropertyTabModel;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

import okhttp3.Call;

/**
 * 描述 服务tab的presenter
 */
public class PropertyTabPresenter extends BasePresenter<PropertyContract.PropertyView> implements PropertyContract.PropertyPresenter {

    private final PropertyTabModel propertyTabRequest;//全部接口
    private final PropertyLifeModel activityRequest;

    public PropertyTabPresenter(PropertyContract.PropertyView view) {
        super(view);
        propertyTabRequest = new PropertyTabModel();
        activityRequest = new PropertyLifeModel();
    }




    /**
     * 处理 自动合并的接口数据
     */
    private void handlePropertyTabData(PropertyTabBean data) {
        // A null bean, whether it comes from the cache or from a successful response, is ignored
        // before any view call.
        if (data == null) return;
        final List<PropertyBoardBaseBean> boards = data.getPropertyBoardList();
        updateLifeActivityState(data.getPropertyLifeDTO());
        //背景图片设置
        if (!TextUtils.isEmpty(data.getIndexBgImg()) && isViewAttached()) {
            mIView.showMessage(data.getIndexBgImg());
            //服务页顶部背景
            if (data.getBannerDTO() != null) {
                // The banner receives the same background image as the page, which happens only
                // when the image is non-empty and the view is attached.
                data.getBannerDTO().setBgImg(data.getIndexBgImg());
            }
        }
        if (boards != null && isViewAttached()) {
            mIView.showBoards(boards);
        }
        //一些接口也是每次服务页刷新都要调用的
        if (data.getPropertyServiceDTO() != null) {
            mIView.showLoading4();
        }
    }

    /**
     * 根据活动列表的状态判断活动列表的可上拉刷新状态是否可用
     */
    private void updateLifeActivityState(PropertyTabLifeBean bean) {
        //不足一页时视为没有下一页
        if (bean != null && bean.getActivityList() != null && bean.getActivityList().size() >= 10) {
            mIView.setRefreshing(true);
        } else mIView.setRefreshing(false);
    }

    @Override
    public void loadPropertyTitle(String page) {
        activityRequest.setProjectId(UserCache.getProjectId2());
        activityRequest.setPageNo(page);
        activityRequest.setPageSize("10");
        activityRequest.request(new QDHttpParserCallback<PropertyTabLifeBean>() {
            @Override
            public void onSuccess(QDResponse<PropertyTabLifeBean> response) {
                if (response.isSuccess()) {
                    PropertyTabLifeBean data = response.getData();
                    // Only a non-empty activity list is shown, but updateLifeActivityState still
                    // runs, so an empty page turns off further loading.
                    if (data != null && data.getActivityList() != null && data.getActivityList().size() > 0) {
                        mIView.showPropertyLife(data.getActivityList());//列表数据
                    }
                    updateLifeActivityState(data);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.hideErrorView();
            }
        });
    }

    @Override
    public void loadPropertyBoards() {
        propertyTabRequest.setProjectId(UserCache.getProjectId2());
        propertyTabRequest.setCityId(UserCache.getCityId2());
        propertyTabRequest.setPageNo("1");
        propertyTabRequest.setPageSize("10");
        propertyTabRequest.setMemberId(UserCache.getMemberIdString());
        propertyTabRequest.setAccountId(UserCache.getAccountId2());
        // The cache mode is set again on every call, and a cached bean delivered through
        // onCacheSuccess is handled exactly like network data.
        propertyTabRequest.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        propertyTabRequest.request(new QDHttpParserCallback<PropertyTabBean>() {
            @Override
            public void onSuccess(QDResponse<PropertyTabBean> response) {
                if (response.isSuccess()) {
                    PropertyTabBean data = response.getData();
                    handlePropertyTabData(data);
                }
            }

            @Override
            public void onCacheSuccess(PropertyTabBean bean, Call call) {
                handlePropertyTabData(bean);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                mIView.showEmptyView3();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Whenever this after hook runs, showErrorView is called, whereas the after hook
                // in loadPropertyTitle calls hideErrorView.
                mIView.showErrorView();
            }
        });
    }
}
