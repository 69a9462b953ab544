/*
 * Loads the detail of one reported accident by id and hands the resulting ManagerAccidentBean to
 * the view when the response reports success.
 */
package home.presenter;

import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.ManagerAccidentContract;
import app.model.ManagerAccidentModel;

public class ReportedDetailPresenter extends BasePresenter<ManagerAccidentContract.ManagerAccidentView>
        implements ManagerAccidentContract.ManagerAccidentPresenter {

    public ReportedDetailPresenter(ManagerAccidentContract.ManagerAccidentView view) {
        super(view);
    }

    @Override
    public void loadAccidentDetail(String accidentId) {
        // A new model is built for each call with the accident id passed to its constructor, and
        // no error callback is overridden here, so failures lead to no view call from this class.
        ManagerAccidentModel request = new ManagerAccidentModel(accidentId);
        request.request(new QDHttpParserCallback<ManagerAccidentBean>() {
            @Override
            public void onSuccess(QDResponse<ManagerAccidentBean> response) {
                if (response.isSuccess()) {
                    mIView.setReportedDetailData(response.getData());
                }
            }
        });
    }
}
