/*
 * Holds one delivery address bean being added or edited and drives the edit screen through the
 * AddressView. saveAddress has to run first: it stores the bean (or creates a new ADD bean) with
 * the position and skip flag, and every other method except loadAddressDetail dereferences
 * addressee without a null check. deleteAddress then sets up the title, default switch and delete
 * button. setSelectedAddress, bindRoom and loadAddressArea fill the bean, and loadAddressDetail
 * either shows a confirmation or submits. ADD beans go out through AddressEditModel (addAddress)
 * and UPDATE beans through AddressSaveModel (saveAsDefault); a successful save updates UserCache
 * and closes the screen with the returned bean.
 */
package com.taldabex.community.address.edit.presenter;

import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.address.contract.AddressContract;
import com.taldabex.community.address.model.AddressDeleteModel;
import com.taldabex.community.address.model.AddressEditModel;
import com.taldabex.community.address.model.AddressSaveModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

/**
 * 收货地址新增/编辑
 */
public class AddressEditPresenter2 extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {

    /**
     * Every setter method mutates this bean in place. For edits it is the caller's own object, so
     * the caller's reference sees the same changes.
     */
    private MineAddresseeBean addressee;// 暂存列表跳进来的收货地址信息
    /**
     * The field names do not match their use: this AddressSaveModel sends UPDATE beans in
     * saveAsDefault, while saveRequest (an AddressEditModel) sends ADD beans in addAddress.
     */
    private AddressSaveModel setDefaultRequest = new AddressSaveModel();
    private AddressEditModel saveRequest = new AddressEditModel();
    private AddressDeleteModel deleteRequest = new AddressDeleteModel();

    /**
     * When true, loadAddressDetail submits straight away, even for a non-default address, instead
     * of asking the view for a confirmation.
     */
    private boolean skipConfirm;
    /**
     * Read twice with different thresholds: saveAddress forces the default flag on an edited bean
     * when it is 1 or less, and deleteAddress forces it on a new bean only when it is 0.
     */
    private int addressPosition;

    public AddressEditPresenter2(AddressContract.AddressView mIView) {
        super(mIView);
    }

    /**
     * 初始化要新增或修改的地址
     */
    @Override
    public void saveAddress(MineAddresseeBean addresseeBean, int position, boolean skipConfirm) {
        this.addressee = addresseeBean;
        this.addressPosition = position;
        this.skipConfirm = skipConfirm;

        if (addresseeBean != null) {
            addresseeBean.setEditAddressType(AddressEnums.EditAddressType.UPDATE);
            // Blanking every location field to "" makes isInputComplete return false until a
            // project or city is chosen again through setSelectedAddress.
            if (addresseeBean.getIsSetting() == 0) {// 既没有项目也没有城市的地址：置空,以便于判断是否选择了“项目”还是“城市”（默认为编辑）
                addresseeBean.setProvinceId("");
                addresseeBean.setProvinceName("");
                addresseeBean.setCityId("");
                addresseeBean.setCityName("");
                addresseeBean.setAreaId("");
                addresseeBean.setAreaName("");
                addresseeBean.setProjectName("");
                addresseeBean.setProjectId("");
                addresseeBean.setGroupId("");
                addresseeBean.setGroupName("");
                addresseeBean.setRoomId("");
                addresseeBean.setRoomName("");
            }
            // Overrides the bean's stored flag: for example, position 0 or 1 makes it "1", while
            // position 2 keeps whatever flag the bean arrived with.
            if (position <= 1) {
                addresseeBean.setDefaultFlag("1");
            }
        } else {// 新增地址
            // No default flag is set here; deleteAddress assigns it from addressPosition.
            addressee = new MineAddresseeBean();
            addressee.setEditAddressType(AddressEnums.EditAddressType.ADD);
        }
    }

    /**
     * Bypasses loadAddressDetail's confirmation check and submits through AddressSaveModel
     * immediately.
     */
    @Override
    public void setDefaultAddress2(boolean isDefault) {
        addressee.setDefaultFlag(isDefault ? "1" : "0");
        saveAsDefault();
    }

    @Override
    public void loadGroupList(String s, String s1, String s2) {
        // The button is enabled only when both s and s1 are non-empty and the location is
        // complete. For example, s = "A", s1 = "" gives false without consulting the location at
        // all.
        boolean isConfirmBtnEnable = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && isInputComplete(s2);
        mIView.setConfirmBtnEnable(isConfirmBtnEnable);
    }

    /**
     * 填写详细地址的时候必须填写完整地址信息
     */
    private boolean isInputComplete(String addressDetail) {
        // With no province, city or area name, the result is false. With a location and both a
        // project name and project id, a room name and room id are required. With a location but
        // no project, only a non-empty detail string is needed: for example, city "X", no project
        // and detail "" gives false.
        return (!TextUtils.isEmpty(addressee.getProvinceName()) || !TextUtils.isEmpty(addressee.getCityName()) || !TextUtils.isEmpty(addressee.getAreaName()))
                ? ((!TextUtils.isEmpty(addressee.getProjectName()) && !TextUtils.isEmpty(addressee.getProjectId()))
                ? (!TextUtils.isEmpty(addressee.getRoomName()) && !TextUtils.isEmpty(addressee.getRoomId()))
                : (!TextUtils.isEmpty(addressDetail)))
                : false;
    }

    /**
     * Same as setDefaultAddress2 except that the bean is sent through addAddress
     * (AddressEditModel) rather than saveAsDefault.
     */
    @Override
    public void toggleAreaEnabled(boolean isDefault) {
        addressee.setDefaultFlag(isDefault ? "1" : "0");
        addAddress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 按新增或编辑初始化界面
     */
    @Override
    public void deleteAddress() {

        // Despite its name, this method only configures the screen. The switch reads the type that
        // saveAddress set, so it must run after saveAddress.
        switch (addressee.getEditAddressType()) {
            case ADD:// 新增地址
                mIView.onUpdateTitleTxt("新增收货地址");

                // The first address (position 0) is always made default and the switch is hidden
                // so it cannot be turned off; any other position starts non-default with the
                // switch visible.
                if (addressPosition == 0) {
                    addressee.setDefaultFlag("1");
                    mIView.setDefaultAddress(true, View.GONE);
                } else {
                    addressee.setDefaultFlag("0");
                    mIView.setDefaultAddress(false, View.VISIBLE);
                }

                mIView.setAreaLayoutEnable(true);
                mIView.isShowDelBtn(false);// 不显示删除按钮
                break;

            case UPDATE:// 编辑地址
                mIView.onUpdateTitleTxt("编辑收货地址");

                // An UPDATE bean needs a non-null default flag here. An address that is already
                // default hides the switch, so it cannot be un-set from this screen.
                if (addressee.getDefaultFlag().equals("1")) {
                    mIView.setDefaultAddress(true, View.GONE);
                } else {
                    mIView.setDefaultAddress(false, View.VISIBLE);
                }

                mIView.isShowDelBtn(true);// 显示删除按钮
                break;

            default:
                break;
        }

        // Runs for both branches, so the form always shows the bean's current values after setup.
        mIView.refreshAddressView(addressee);
    }

    @Override
    public void bindRoom(BrickRoomBean roomBean) {
        // A null room clears the room fields without refreshing the view; setSelectedAddress
        // depends on this and refreshes afterwards itself.
        if (roomBean != null) {
            addressee.setRoomId(roomBean.getId());
            addressee.setRoomName(roomBean.getShowDesc());
            mIView.refreshAddressView(addressee);
        } else {
            addressee.setRoomId("");
            addressee.setRoomName("");
        }
    }

    @Override
    public void loadAddressArea(String name, String mobile, String addressDetail, boolean isDefault) {
        // 以下包含新增 和 编辑逻辑
        addressee.setAddressBusinessType("0");
        addressee.setName(name);
        addressee.setMobile(mobile);
        addressee.setAddress(addressDetail);
        addressee.setDefaultFlag(isDefault ? "1" : "0");
    }

    @Override
    public void loadAddressDetail() {
        // 以下包含新增 和 编辑逻辑
        if (addressee == null) {
            return;
        }

        // For example, ADD with skipConfirm false and flag "0" only shows the confirmation and
        // sends nothing, while flag "1" calls addAddress at once; UPDATE follows the same pattern
        // with saveAsDefault.
        switch (addressee.getEditAddressType()) {
            case ADD:
                if (skipConfirm) {
                    addAddress();
                } else {
                    if (addressee.getDefaultFlag().equals("0")) {
                        mIView.showAddressConfirm();
                    } else {
                        addAddress();
                    }
                }
                break;

            case UPDATE:
                if (skipConfirm) {
                    saveAsDefault();
                } else {
                    if (addressee.getDefaultFlag().equals("0")) {
                        mIView.showUpdateConfirm();
                    } else {
                        saveAsDefault();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectedAddress(SelectedAddressBean info) {
        if (info != null) {
            switch (info.getSelectedProjectType()) {
                // Project ids are cleared of province, city and area ids, but the names are still
                // copied below for both branches, so the location text stays visible.
                case PROJECT:// 选择了项目
                    addressee.setProjectId(info.getProjectId());
                    addressee.setProjectName(info.getProjectName());

                    addressee.setProvinceId("");
                    addressee.setCityId("");
                    addressee.setAreaId("");
                    break;

                case AREA:// 选择了城市
                    addressee.setProjectId("");
                    addressee.setProjectName("");

                    addressee.setProvinceId(info.getProvinceId());
                    addressee.setCityId(info.getCityId());
                    addressee.setAreaId(info.getAreaId());
                    break;

                default:
                    break;
            }
            addressee.setProvinceName(info.getProvinceName());
            addressee.setCityName(info.getCityName());
            addressee.setAreaName(info.getAreaName());

            // The room and the detail text belonged to the previous location, so both are cleared;
            // isInputComplete then requires the user to fill them again.
            bindRoom(null);

            addressee.setAddress(null);
            mIView.refreshAddressView(addressee);
        }
    }

    @Override
    public void confirmAddress() {
        // Sends the bean's id with the cached member id. On success the view shows a toast and
        // closes with a null result; on failure only onAfter runs, hiding the loading indicator.
        if (deleteRequest != null) {
            deleteRequest.setId(addressee.getId());
            deleteRequest.setMemberId(UserCache.getMemberIdString());
            deleteRequest.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onBefore(BaseRequest r) {
                    super.onBefore(r);
                    mIView.showLoading();
                }

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    // The response can arrive after the view has detached, so every callback
                    // checks attachment before touching mIView.
                    if (!isViewAttached()) {
                        return;
                    }
                    mIView.hideLoading();
                }

                @Override
                public void onSuccess(QDResponse<BaseBean> value) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (value.isSuccess()) {
                        mIView.showToast("删除成功");
                        mIView.closeActivityResult(null);
                    }
                }
            });
        }
    }

    /**
     * 提交修改后的地址
     */
    private void saveAsDefault() {
        // Sends the whole bean. On success the returned bean, not the local one, is cached and
        // handed back; otherwise the screen stays open with no message.
        setDefaultRequest.setData(addressee);
        setDefaultRequest.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> value) {
                if (!isViewAttached()) {
                    return;
                }
                if (value.isSuccess() && value.getData() != null) {
                    UserCache.addOrUpdateAddressee(value.getData());
                    mIView.closeActivityResult(value.getData());
                }
            }

            @Override
            public void onBefore(BaseRequest r) {
                super.onBefore(r);
                if (!isViewAttached()) {
                    return;
                }
                mIView.showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                if (!isViewAttached()) {
                    return;
                }
                mIView.hideLoading();
            }
        });
    }

    private void addAddress() {
        // 新增地址
        saveRequest.setData(addressee);
        // Unlike saveAsDefault, a rejected response or a transport error shows the server or error
        // message. hideLoading runs both here and again in onAfter.
        saveRequest.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> value) {
                if (!isViewAttached()) {
                    return;
                }
                mIView.hideLoading();
                if (value.isSuccess() && value.getData() != null) {
                    UserCache.addOrUpdateAddressee(value.getData());
                    mIView.closeActivityResult(value.getData());
                } else {
                    mIView.showToast(value.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (!isViewAttached()) {
                    return;
                }
                mIView.hideLoading();
                mIView.showToast(message);
            }

            @Override
            public void onBefore(BaseRequest r) {
                super.onBefore(r);
                if (!isViewAttached()) {
                    return;
                }
                mIView.showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (!isViewAttached()) {
                    return;
                }
                mIView.hideLoading();
            }
        });
    }
}
