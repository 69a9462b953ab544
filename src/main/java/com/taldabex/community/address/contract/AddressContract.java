/*
 * Declares the presenter and view pair for one address editing screen. AddressPresenter receives
 * user actions: loading region and group data, saving, deleting, confirming, toggling the default
 * flag and binding a room. AddressView receives the display updates that follow: title text,
 * enabled states, the default checkbox, confirmation prompts, and closing with a result bean.
 */
package com.taldabex.community.address.contract;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface AddressContract {
    interface AddressPresenter extends IBasePresenter {
        void confirmAddress();

        void deleteAddress();

        void loadAddressArea(String provinceId, String areaId, String cityId, boolean isLoading);

        void loadAddressDetail();

        void loadGroupList(String projectId, String roomId, String buildingId);

        /**
         * The address travels as the MineAddresseeBean parameter named key, with addressType and
         * needLoading passed beside it rather than inside the bean.
         */
        void saveAddress(MineAddresseeBean key, int addressType, boolean needLoading);

        void setDefaultAddress2(boolean isChecked);

        void setSelectedAddress(SelectedAddressBean selectedAddressBean);

        void toggleAreaEnabled(boolean isEnabled);

        void bindRoom(BrickRoomBean brickRoomBean);
    }

    interface AddressView extends IBaseView {
        void closeActivityResult(MineAddresseeBean addresseeBean);

        void isShowDelBtn(boolean isShow);

        void onUpdateTitleTxt(String title);

        void refreshAddressView(MineAddresseeBean addresseeBean);

        void setAreaLayoutEnable(boolean isEnabled);

        void setConfirmBtnEnable(boolean isEnabled);

        void setDefaultAddress(boolean isChecked, int addressType);

        void showAddressConfirm();

        /**
         * Redeclared from IBaseView with the same signature, so a single implementing method
         * satisfies both interfaces.
         */
        @Override
        void showAlert(String msg);

        void showUpdateConfirm();
    }
}
