/*
 * Drives an add-or-edit shipping address screen around one MineAddresseeBean that the view fills
 * step by step: region, then community project, optional group, then room, plus the typed name,
 * phone and street text. Each selection setter clears the fields that depend on an earlier choice
 * when that choice changes, then redraws the view with the whole bean. Option lists come from
 * MineAddressDetailModel and are shown in one action sheet, with an extra placeholder entry for a
 * project or room outside the list. Every callback checks isViewAttached before touching the view.
 * fillDataToView must run before the setters, since it creates the bean when none was passed in.
 */
package com.taldabex.community.business.mine.home.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.contract.MineAddresseeDetailContract;
import com.taldabex.community.business.mine.home.model.MineAddressDetailModel;
import com.taldabex.community.business.mine.home.model.parser.AddressDetailIsGroupParser;
import com.taldabex.community.framework.model.QDBaseModelEntityParser;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MineAddressDetailPresenter extends BasePresenter<MineAddresseeDetailContract.IView> implements MineAddresseeDetailContract.IPresenter {
    private MineAddressDetailModel mModel;
    /**
     * Starts as the constructor argument and is forced true in fillDataToView when the user has no
     * saved addresses. When true, onAddresseeConfirmClick submits directly instead of asking the
     * view for a default-address confirmation.
     */
    private boolean hasDefalutAddress;
    /**
     * Only assigned in fillDataToView, so it reads false until that method has run.
     */
    private boolean isNewAddress;
    /**
     * The single bean that every setter mutates and that addAddress/updateAddress send. It stays
     * null after construction if no address was passed in, until fillDataToView creates it.
     */
    private MineAddresseeBean userAddressee;
    /**
     * Reused across room fetches and cleared at each result, so the sheet shows only the latest
     * rooms plus the placeholder room.
     */
    List<BrickBindingRoomBean> userRoomList;

    /**
     * Normalizes the incoming bean before any view work; a null bean is left as is and handled
     * later by fillDataToView.
     */
    public MineAddressDetailPresenter(MineAddresseeDetailContract.IView view, Activity mContext, MineAddresseeBean addressInfo, boolean isDefalutAddress) {
        super(view);
        mIView = view;
        this.userAddressee = addressInfo;
        this.hasDefalutAddress = isDefalutAddress;
        mModel = new MineAddressDetailModel(mContext);
        userRoomList = new ArrayList<>();
        if (userAddressee != null) {
            // An isSetting of 0 blanks every region, project, group and room id and name, so the
            // user has to pick them again.
            if (userAddressee.getIsSetting() == 0) {
                userAddressee.setProvinceId("");
                userAddressee.setProvinceName("");
                userAddressee.setCityId("");
                userAddressee.setCityName("");
                userAddressee.setAreaId("");
                userAddressee.setAreaName("");
                userAddressee.setProjectName("");
                userAddressee.setProjectId("");
                userAddressee.setGroupId("");
                userAddressee.setGroupName("");
                userAddressee.setRoomId("");
                userAddressee.setRoomName("");
            } else {
                // Otherwise an empty project or room id gets a placeholder name. That empty-id
                // plus non-empty-name pair is what the third branch of isInputAddressAreaComplete
                // accepts.
                if (TextUtils.isEmpty(userAddressee.getProjectId())) {
                    userAddressee.setProjectName("其他社区");
                }
                if (TextUtils.isEmpty(userAddressee.getRoomId())) {
                    userAddressee.setRoomName("其他房屋");
                }
            }
        }
    }

    public boolean isPageDownDefalutAddress() {
        return hasDefalutAddress;
    }

    @Override
    public void fillDataToView(int myAddressesSize) {
        if (userAddressee == null) {
            isNewAddress = true;
            userAddressee = new MineAddresseeBean();
            mIView.onUpdateTitleTxt("新增收货地址");
            if (myAddressesSize == 0) {
                userAddressee.setDefaultFlag("1");
                hasDefalutAddress = true;
                mIView.setDefalutAddress(true, View.GONE);
            }
        } else {
            getSelectProjectGroupInfo();
            isNewAddress = false;
            mIView.onUpdateTitleTxt("编辑收货地址");
            // The existing bean must carry a non-null default flag here; "1" shows the switch on
            // and hides it.
            if (userAddressee.getDefaultFlag().equals("1")) {
                mIView.setDefalutAddress(true, View.GONE);
            }
            mIView.refreshAddressView(userAddressee);
        }
    }

    /**
     * Runs only when the saved address has a project id. On success it copies the project's
     * group-address status onto the bean, which changes how isInputAddressAreaComplete is
     * evaluated. On failure the previous status is kept.
     */
    private void getSelectProjectGroupInfo() {
        if (!TextUtils.isEmpty(getUserAddressee().getProjectId())) {
            mModel.getIsGroupAddress(getUserAddressee().getProjectId(), new BaseModelCallback<AddressDetailIsGroupParser>() {
                @Override
                public void onStartCallBack() {
                    if (isViewAttached()){
                        mIView.showLoading();
                    }
                }

                @Override
                public void onSuccessCallBack(AddressDetailIsGroupParser result) {
                    if (isViewAttached()){
                        mIView.hideLoading();
                        getUserAddressee().setGroupAddressStatus(result.getIsGroupAddress());
                        mIView.refreshAddressView(getUserAddressee());
                    }
                }

                @Override
                public void onFailCallBack(String message) {
                    if (isViewAttached()){
                        mIView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public boolean isNewAddress() {
        return isNewAddress;
    }


    @Override
    public void setProjectData(BrickAddressProjectBean item) {

        // A different project, or none chosen yet, invalidates room, group, group address and the
        // typed address. Picking the same project id again keeps them. For example, switching from
        // project A to B clears the room.
        if (TextUtils.isEmpty(userAddressee.getProjectId()) || !userAddressee.getProjectId().equals(item.getId())) {
            userAddressee.setRoomId("");
            userAddressee.setRoomName("");
            userAddressee.setGroupId("");
            userAddressee.setGroupName("");
            userAddressee.setGroupAddress("");
            userAddressee.setAddress("");
        }
        // An empty id is the placeholder entry appended in getProjectData. It stores an empty
        // project id with the placeholder name, and leaves street and group status untouched.
        if (!TextUtils.isEmpty(item.getId())) {
            // The street is blanked when the project has none, so a previous project's street is
            // not kept.
            if (!TextUtils.isEmpty(item.getStreet())) {
                userAddressee.setStreet(item.getStreet());
            } else {
                userAddressee.setStreet("");
            }
            userAddressee.setGroupAddressStatus(item.getIsGroupAddress());
            userAddressee.setProjectName(item.getName());
            userAddressee.setProjectId(item.getId());
        } else {
            userAddressee.setProjectId("");
            userAddressee.setProjectName("其他社区");
            userAddressee.setGroupId("");
            userAddressee.setRoomId("");
        }
        mIView.refreshAddressView(userAddressee);
    }

    @Override
    public void setGroupData(BrickGroupsBean item) {
        // Only a group id different from the stored one replaces the group fields and clears the
        // room. Reselecting the same group keeps the chosen room.
        if (TextUtils.isEmpty(userAddressee.getGroupId()) || !userAddressee.getGroupId().equals(item.getGroupId())) {
            userAddressee.setGroupAddress(item.getGroupAddress());
            userAddressee.setGroupId(item.getGroupId());
            userAddressee.setGroupName(item.getGroupName());
            userAddressee.setRoomId("");
            userAddressee.setRoomName("");
        }
        mIView.refreshAddressView(userAddressee);
    }

    @Override
    public void setRoomData(BrickBindingRoomBean item) {

        // item.getRoom() must be non-null; the placeholder built in getRoomData always sets one. A
        // real room id clears the typed address, while the placeholder's empty id stores an empty
        // room id with the placeholder name.
        if (!TextUtils.isEmpty(item.getRoom().getId())) {
            userAddressee.setAddress("");

            userAddressee.setRoomId(item.getRoom().getId());
            userAddressee.setRoomName(item.getRoom().getName());
        } else {
            userAddressee.setRoomId("");
            userAddressee.setRoomName("其他房屋");
        }
        mIView.refreshAddressView(userAddressee);
    }


    private MineAddresseeBean getUserAddressee() {
        return userAddressee;
    }

    @Override
    public void selectAddressArea(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {

        // Project, group and room are dropped only when a previously set area changes. Area "A" to
        // "B" clears them; a first pick from "" to "B" clears nothing.
        if (!TextUtils.isEmpty(getUserAddressee().getAreaId()) && !getUserAddressee().getAreaId().equals(areaId)) {
            getUserAddressee().setProjectName("");
            getUserAddressee().setProjectId("");
            getUserAddressee().setRoomId("");
            getUserAddressee().setRoomName("");
            getUserAddressee().setGroupId("");
            getUserAddressee().setGroupName("");
        }


        // All six region values are overwritten on every call, even when the area is unchanged.
        getUserAddressee().setAreaId(areaId);
        getUserAddressee().setAreaName(areaName);
        getUserAddressee().setProvinceId(provinceId);
        getUserAddressee().setProvinceName(provinceName);
        getUserAddressee().setCityId(cityId);
        getUserAddressee().setCityName(cityName);


        mIView.refreshAddressView(getUserAddressee());
    }

    @Override
    public void setUserAddressInfo(String nameTxt, String phoneTxt, String addressEditTxt, String defaultFlag) {
        // Copies the form fields into the bean, together with business type "0" and the current
        // member id. checkAddressInfo reads name and mobile from the bean, so they are empty until
        // this runs.
        getUserAddressee().setAddressBusinessType("0");
        getUserAddressee().setMemberId(UserInfoUtil.getMemberId());
        getUserAddressee().setName(nameTxt);
        getUserAddressee().setMobile(phoneTxt);
        getUserAddressee().setAddress(addressEditTxt);
        getUserAddressee().setDefaultFlag(defaultFlag);
    }

    @Override
    public void onAddresseeConfirmClick() {
        // An empty id means a new address. Unless it is already the default, the view is asked to
        // confirm instead of submitting; setNewAddressDefaultAndSubmit is the path that sets the
        // flag and adds.
        if (TextUtils.isEmpty(getUserAddressee().getId())) {
            if (!isPageDownDefalutAddress()) {
                mIView.showAddressConfirm();
            } else {
                addAddress();
            }
        } else {
            // An existing address whose isSetting is 0 had its region blanked in the constructor,
            // and it gets the same confirm step before updating. Any other existing address
            // updates at once.
            if (getUserAddressee().getIsSetting() == 0) {
                if (!isPageDownDefalutAddress()) {
                    mIView.showUpdateConfirm();
                } else {
                    updateAddress();
                }
            } else {
                updateAddress();
            }
        }
    }

    @Override
    public void setConfirmBtnStatus(String nameTxt, String phoneTxt, String addressEditTxt) {
        // The arguments must be non-null, since length() is called on them. The button also needs
        // isInputAddressAreaComplete to accept the current bean.
        if (nameTxt.length() > 0 && phoneTxt.length() > 0 && isInputAddressAreaComplete(addressEditTxt)) {
            mIView.setConfirmBtnEnable(true);
        } else {
            mIView.setConfirmBtnEnable(false);
        }
    }

    @Override
    public void setNewAddressDefaultAndSubmit(boolean isDefault) {
        // Maps the confirmation result to flag "1" or "0", then adds.
        if (isDefault) {
            getUserAddressee().setDefaultFlag("1");
        } else {
            getUserAddressee().setDefaultFlag("0");
        }
        addAddress();
    }

    @Override
    public void setUpdateAddressDefaultAndSubmit(boolean isDefault) {
        // Same mapping as setNewAddressDefaultAndSubmit, but it submits through updateAddress.
        if (isDefault) {
            getUserAddressee().setDefaultFlag("1");
        } else {
            getUserAddressee().setDefaultFlag("0");
        }
        updateAddress();
    }

    /**
     * Accepts three shapes and never checks the province. Without group info: city, area, project
     * and room ids. With group info: the same plus a group id. Otherwise: city, area and a typed
     * address, plus either a placeholder project (empty id, non-empty name) or a placeholder room.
     * For example, city and area set, project id "" named by the constructor's placeholder, and
     * address "No.5": the first two branches fail on the empty project id, and the third returns
     * true.
     */
    public boolean isInputAddressAreaComplete(String addressEditTxt) {
        boolean isComplete = false;

        if (!TextUtils.isEmpty(getUserAddressee().getCityId()) &&
                !TextUtils.isEmpty(getUserAddressee().getAreaId()) &&
                !getUserAddressee().hasGroupInfo() &&
                !TextUtils.isEmpty(getUserAddressee().getProjectId()) &&
                !TextUtils.isEmpty(getUserAddressee().getRoomId())) {//省市区 社区 房间
            isComplete = true;
        } else if (!TextUtils.isEmpty(getUserAddressee().getCityId()) &&
                !TextUtils.isEmpty(getUserAddressee().getAreaId()) &&
                getUserAddressee().hasGroupInfo() &&
                !TextUtils.isEmpty(getUserAddressee().getGroupId()) &&
                !TextUtils.isEmpty(getUserAddressee().getProjectId()) &&
                !TextUtils.isEmpty(getUserAddressee().getRoomId())) {//省市区 社区 群组 房间
            isComplete = true;
        } else if (!TextUtils.isEmpty(getUserAddressee().getCityId()) &&
                (!TextUtils.isEmpty(getUserAddressee().getAreaId())) &&
                !TextUtils.isEmpty(addressEditTxt) &&
                !addressEditTxt.equals(UIHelper.getResources().getString(R.string.input_address)) &&
                (TextUtils.isEmpty(getUserAddressee().getProjectId()) && !TextUtils.isEmpty(getUserAddressee().getProjectName()) ||
                        TextUtils.isEmpty(getUserAddressee().getRoomId()) && !TextUtils.isEmpty(getUserAddressee().getRoomName()))) {//省市区  地址  社区或者房屋

            isComplete = true;
        }
        return isComplete;
    }

    @Override
    public void getProjectData() {

        // Projects are looked up by city and area, so both must be chosen; otherwise only a toast
        // is shown and no request is made.
        if (TextUtils.isEmpty(userAddressee.getCityId()) || TextUtils.isEmpty(userAddressee.getAreaId())) {
            mIView.showToast("请选择所在地区");
            return;
        }

        mModel.getProjectData(userAddressee.getCityId(), userAddressee.getAreaId(), new BaseModelCallback<QDBaseModelListParser<BrickAddressProjectBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<BrickAddressProjectBean> result) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    // A null list is replaced so the placeholder can still be offered. The
                    // placeholder is appended last, in place, and its empty id sends
                    // setProjectData into its else branch.
                    List<BrickAddressProjectBean> list = result.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    BrickAddressProjectBean otherProject = new BrickAddressProjectBean();
                    otherProject.setId("");
                    otherProject.setName("其它社区");
                    list.add(otherProject);

                    mIView.showProjectGroupRoomActionSheet(R.string.belong_project_title, list);
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }
        });
    }

    @Override
    public void getGroupData() {
        // Groups are fetched per project, so a project id is required. Unlike projects and rooms,
        // no placeholder group is added.
        if (TextUtils.isEmpty(userAddressee.getProjectId())) {
            mIView.showToast("请选择所在群组");
            return;
        }
        mModel.getGroupData(userAddressee.getProjectId(), new BaseModelCallback<QDBaseModelListParser<BrickGroupsBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()){
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<BrickGroupsBean> result) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    List<BrickGroupsBean> list = result.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    mIView.showProjectGroupRoomActionSheet(R.string.belong_group_title, list);
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }
        });
    }


    @Override
    public void getRoomData() {
        // The placeholder room is built before the request and appended on both success and
        // failure, so the sheet always offers at least this entry. There is no project-id guard,
        // so an empty project id is sent as is.
        final BrickBindingRoomBean otherRoom = new BrickBindingRoomBean();
        BrickRoomBean roomInfo = new BrickRoomBean();
        roomInfo.setName("其它房屋");
        roomInfo.setId("");
        otherRoom.setRoom(roomInfo);

        mModel.getUserProjectRoom(userAddressee.getProjectId(), new BaseModelCallback<QDBaseModelListParser<BrickBindingRoomBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()){
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<BrickBindingRoomBean> result) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    userRoomList.clear();
                    if (result.getList() != null) {
                        userRoomList.addAll(result.getList());
                    }
                    userRoomList.add(otherRoom);
                    mIView.showProjectGroupRoomActionSheet(R.string.belong_room_title, userRoomList);
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.showToast(message);

                    userRoomList.clear();
                    userRoomList.add(otherRoom);
                    mIView.showProjectGroupRoomActionSheet(R.string.belong_room_title, userRoomList);

                }
            }

        });
    }

    /**
     * Checks name before mobile and shows one alert, for the first empty field only. It returns
     * true only when both are non-empty.
     */
    public boolean checkAddressInfo() {
        boolean checkOk = false;
        if (getUserAddressee().getName() == null || getUserAddressee().getName().length() == 0) {
            mIView.showAlert("请输入收货人姓名");
        } else if (getUserAddressee().getMobile() == null || getUserAddressee().getMobile().length() == 0) {
            mIView.showAlert("请输入收货人手机号");
        } else {
            checkOk = true;
        }
        return checkOk;
    }

    @Override
    public void updateAddress() {
        // Sends the whole bean. On success the screen closes with the entity returned by the
        // server. On failure a toast is shown and the screen stays open, so the bean can be
        // resubmitted.
        mModel.updataAddress(userAddressee, new BaseModelCallback<QDBaseModelEntityParser<MineAddresseeBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()){
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelEntityParser<MineAddresseeBean> result) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.closeActivityResult(result.getEntity());
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }
        });
    }

    @Override
    public void addAddress() {
        // Mirrors updateAddress but creates the address; the returned entity carries the
        // server-side record back to the caller.
        mModel.addAddress(userAddressee, new BaseModelCallback<QDBaseModelEntityParser<MineAddresseeBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()){
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelEntityParser<MineAddresseeBean> result) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.closeActivityResult(result.getEntity());
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()){
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }
        });
    }

}
