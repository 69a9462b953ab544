/*
 * Declares the view and presenter contract for the screen that adds or edits an addressee's
 * address, where the user picks a project, group and room, enters name, phone and address, and
 * confirms. The presenter loads each selection list and takes the picked item back through the
 * matching set method. The view shows the lists, confirm dialogs, title and button state, and
 * returns the saved result through closeActivityResult.
 */
package com.taldabex.community.business.mine.home.contract;

import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * 地址管理项目接口
 */

public interface MineAddresseeDetailContract {

    interface IView extends IBaseView {

        void refreshAddressView(MineAddresseeBean addressBeanInfo);

        void closeActivityResult(MineAddresseeBean mineAddresseeBeansuccessInfo);

        void setConfirmBtnEnable(boolean enable);

        void onUpdateTitleTxt(String newtitle);

        /**
         * The int says which of the project, group or room lists is meant; the list itself is
         * typed only as BaseBean subclasses, so the type code is what tells the view which bean
         * class the items are.
         */
        void showProjectGroupRoomActionSheet(int projectGroupRoomType, List<? extends BaseBean> projectListBean);

        /**
         * 显示地址确认窗口
         */
        void showAddressConfirm();

        /**
         * 显示地址更新确认窗口
         */
        void showUpdateConfirm();

        /**
         * 关闭地址选择列表
         */
        void closeActionSheet();

        void setDefalutAddress(boolean isDefalutAddress, int position);

        /**
         * Redeclared from IBaseView with the same signature, so an implementation still provides a
         * single showAlert.
         */
        @Override
        void showAlert(String msg);
    }

    interface IPresenter extends IBasePresenter {


        void addAddress();

        void getProjectData();

        void getGroupData();

        void getRoomData();

        void setProjectData(BrickAddressProjectBean projectBean);

        void setGroupData(BrickGroupsBean groupsBean);

        void setRoomData(BrickBindingRoomBean bindingRoomBean);

        //显示用户信息编辑
        void setUserAddressInfo(String name, String phone, String address, String position);

        //设置确定按钮
        void setConfirmBtnStatus(String name, String phone, String position);

        //设置添加地址
        void setNewAddressDefaultAndSubmit(boolean isDefalutAddress);

        //设置编辑地址
        void setUpdateAddressDefaultAndSubmit(boolean isDefalutAddress);

        /**
         * 地址回显
         *
         * @param index
         */
        void fillDataToView(int index);

        void updateAddress();

        void onAddresseeConfirmClick();

        /**
         * Lets the view ask whether it is creating a new address or editing an existing one.
         */
        boolean isNewAddress();

        void selectAddressArea(String province, String provinceId, String city, String cityId, String county, String countyId);
    }
}
