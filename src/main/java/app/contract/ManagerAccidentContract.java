/*
 * Pairs a view and a presenter for one accident report. The presenter loads the report by its
 * string id, and the view receives it as a single ManagerAccidentBean.
 */
package app.contract;

import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface ManagerAccidentContract {

    interface ManagerAccidentView extends IBaseView {

        void setReportedDetailData(ManagerAccidentBean detailBean);
    }

    interface ManagerAccidentPresenter extends IBasePresenter {

        void loadAccidentDetail(String id);
    }
}
