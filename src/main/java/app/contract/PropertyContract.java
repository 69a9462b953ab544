/*
 * Pairs a view and a presenter for the property screen. The presenter loads a title for a project
 * and a set of boards. The view shows those results, life items and messages, and controls its
 * loading, error, empty and refreshing states.
 */
package app.contract;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.cloud.business.bean.property.PropertyTitleBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface PropertyContract {

    interface PropertyView extends IBaseView {

        void showPropertyTitle(PropertyTitleBean propertyTitleBean);

        void showErrorView();

        void hideLoading2();

        void showLoading4();

        void hideErrorView();

        void showBoards(List<PropertyBoardBaseBean> propertyBoardBaseBeen);

        void showEmptyView3();

        /**
         * The flag turns the refresh indicator on or off.
         */
        void setRefreshing(boolean b);

        void showPropertyLife(List<PropertyLifeBean> propertyLifeBeen);

        void showMessage(String msg);
    }

    interface PropertyPresenter extends IBasePresenter {
        void loadPropertyTitle(String projectId);

        void loadPropertyBoards();
    }
}
