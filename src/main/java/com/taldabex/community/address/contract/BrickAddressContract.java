/*
 * Declares the presenter and view pair for a brick-based address screen, where an address is tied
 * to a project, a group and a room. BrickAddressPresenter covers loading, selecting and querying
 * those three levels, checking validity, saving, submitting, and querying or deleting a binding.
 * BrickAddressView shows the results, the default checkbox and confirmation prompts, and routes
 * every list through one method.
 */
package com.taldabex.community.address.contract;

import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface BrickAddressContract {
    interface BrickAddressPresenter extends IBasePresenter {
        void bindRoom(BrickBindingRoomBean brickBindingRoomBean);

        void confirmUpdate();

        void deleteBrickBinding();

        /**
         * This is the only presenter member here that returns a value; every other member is void.
         */
        boolean isAddressValid();

        void loadGroups();

        void loadGroupsByType(int type);

        void loadProjects();

        void loadRooms();

        void queryBrickBinding(String projectId, String groupId, String roomId);

        void queryRoomsByRegion(String provinceId, String cityId, String areaId, String projectId);

        void saveBrickAddress(String name, String mobile, String gender, String postCode, String street, String address);

        void selectGroup(BrickGroupsBean brickGroupsBean);

        void selectProject(BrickAddressProjectBean brickAddressProjectBean);

        void setDefault(boolean isDefault);

        void submitAddress();

        void toggleAreaEnabled(boolean enable);
    }

    interface BrickAddressView extends IBaseView {
        void closeActivityResult(MineAddresseeBean addresseeBean);

        void onUpdateTitleTxt(String txt);

        void refreshAddressView(MineAddresseeBean addresseeBean);

        void setConfirmBtnEnable(boolean enable);

        void setDefaultChecked(boolean isDefault, int addressBusinessType);

        void showAddressConfirm();

        @Override
        void showAlert(String alertString);

        /**
         * The element type is a wildcard of BaseBean, so the list alone does not say which bean
         * subtype it holds. addressType is the argument passed beside it, and one method serves
         * every list the screen shows.
         */
        void showBrickList(int addressType, List<? extends BaseBean> brickList);

        void showLoading3();

        void showUpdateConfirm();
    }
}
