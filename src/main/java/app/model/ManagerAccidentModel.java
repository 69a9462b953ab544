/*
 * Request model for one accident report, identified by a string id. Its URL comes from
 * com.taldabex.community.constant.ApiUrls, not from app.api.url.ApiUrls as in the other models.
 */
package app.model;

import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ManagerAccidentModel extends QDBaseDataModel<ManagerAccidentBean> {

    private String id;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.myReportById;
    }


    /**
     * The id is set here and can be replaced later through setId.
     */
    public ManagerAccidentModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
