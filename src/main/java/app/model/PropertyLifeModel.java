/*
 * Request model for the property-life list, typed to PropertyTabLifeBean and keyed
 * "propertyLifeDTO". The caller sets the project id and paging values as strings through setters.
 * Any field not set stays null.
 */
package app.model;

import com.taldabex.cloud.business.bean.property.PropertyTabLifeBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import app.api.url.ApiUrls;

public class PropertyLifeModel extends QDBaseDataModel<PropertyTabLifeBean> {

    private String projectId;

    private String pageNo;

    private String pageSize;

    @Override
    protected String Url() {
        return ApiUrls.PropertyNoApi.projectLifeListUrl;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Stored as given. No numeric check is made.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "propertyLifeDTO";
    }
}
