/*
 * Loads pages of project info items for the current project and tells the view whether to replace
 * or extend its list. One model is kept for the presenter's lifetime, and each call overwrites its
 * project id and paging before requesting.
 */
package home.presenter;

import com.taldabex.cloud.business.bean.ProjectInfoListDTO;
import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.ProjectInfoContract;
import app.model.ProjectInfoListModel;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class ProjectInfoPresenter extends BasePresenter<ProjectInfoContract.ProjectInfoView> implements ProjectInfoContract.ProjectInfoPresenter {

    private final ProjectInfoListModel projectInfoRequest;

    public ProjectInfoPresenter(ProjectInfoContract.ProjectInfoView view) {
        super(view);
        projectInfoRequest = new ProjectInfoListModel();
    }

    @Override
    public void loadProjectInfos( final String pageNo, final String pageSize) {
        // The project id is read from UserCache on every call, so a change in the cached project
        // applies from the next page load.
        projectInfoRequest.setProjectId(UserCache.getProjectId2());
        projectInfoRequest.setPageNo(pageNo);
        projectInfoRequest.setPageSize(pageSize);
        projectInfoRequest.request(new QDHttpParserCallback<ProjectInfoListDTO>() {
            @Override
            public void onSuccess(QDResponse<ProjectInfoListDTO> response) {
                if (response.isSuccess()) {
                    ProjectInfoListDTO projectInfoListDTO = response.getData();
                    List<ProjectInfoItemDTO> projectInfoListDTOList = projectInfoListDTO.getProjectInfoList();
                    // Page "1" replaces the shown list and any other value appends; for example
                    // pageNo "2" calls addList. The match is exact text, so "01" would append.
                    if (pageNo.equals("1")) {
                        mIView.setList(projectInfoListDTOList);
                    } else {
                        mIView.addList(projectInfoListDTOList);
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // On error only checkEmptyView is called, and the list itself is left unchanged.
                mIView.checkEmptyView();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // The refresh indicator is ended in the after hook rather than in the success or
                // error branches.
                mIView.onRefreshComplete();
            }
        });

    }

}
