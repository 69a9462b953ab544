/*
 * Pairs a view and a presenter for a project-info list. The presenter loads by project id, with
 * the page size passed as a string. The view can replace or extend its list, end a refresh and
 * check for the empty state.
 */
package app.contract;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface ProjectInfoContract {

    interface ProjectInfoView extends IBaseView {
        void onRefreshComplete();

        void setList(List<ProjectInfoItemDTO> listBeen);
        void addList(List<ProjectInfoItemDTO>listBeen);
        void checkEmptyView();


    }
    interface ProjectInfoPresenter extends IBasePresenter {
        void loadProjectInfos(String projectId, String pageSize);
    }
}
