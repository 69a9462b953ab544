/*
 * Request model for the project-info list, typed to ProjectInfoListDTO. The caller sets the page
 * number, page size and project id as strings through setters, with no conversion or checks. Unset
 * fields stay null.
 */
package app.model;

import com.taldabex.cloud.business.bean.ProjectInfoListDTO;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import app.api.url.ApiUrls;

public class ProjectInfoListModel extends QDBaseDataModel<ProjectInfoListDTO> {

    private String pageNo;
    private String pageSize;
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.PropertyNoApi.projectInfoListUrl;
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
     * Stored exactly as given. The caller formats the number.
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
        return "data";
    }
}
