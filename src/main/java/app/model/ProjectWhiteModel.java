/*
 * Request model for a project's white list, typed to ProjectWhiteBean. Its one parameter, the
 * project id, is null until resetParams reads it.
 */
package app.model;

import com.taldabex.cloud.business.bean.ProjectWhiteBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import app.api.url.ApiUrls;

public class ProjectWhiteModel extends QDBaseDataModel<ProjectWhiteBean> {

    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.WhiteListApi.projectWhiteListUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Takes the project id from UserCache.getProjectId2 at call time.
     */
    public void resetParams(){
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Key() {
        return "data";
    }
}
