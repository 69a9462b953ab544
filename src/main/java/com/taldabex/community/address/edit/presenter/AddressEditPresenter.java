/*
 * Backs an address edit screen by holding one MineAddresseeBean, changing it as the user picks
 * region, community project, group, room, default flag and receiver text, and pushing it back to
 * the view through refreshAddressView after each pick. Picker lists come from request models:
 * projects by city and area, groups by project, and bound rooms by member and project, plus a
 * group-address status by project. Two save models send the whole bean; on success the returned
 * bean goes into UserCache and the screen closes with it as the result. When the presenter is
 * built with a null address, loadGroupsByType must run first, because most other methods read
 * addressBean without a null check. Picking at a higher level clears the choices beneath it, and
 * network callbacks touch the view only while it is attached.
 */
package com.taldabex.community.address.edit.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.address.contract.BrickAddressContract;
import com.taldabex.community.address.contract.BrickAddressContract.BrickAddressView;
import com.taldabex.community.address.model.AddressEditModel;
import com.taldabex.community.address.model.AddressSaveModel;
import com.taldabex.community.address.model.GroupListModel;
import com.taldabex.community.address.model.GroupStatusModel;
import com.taldabex.community.address.model.ProjectAddressListModel;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.mine.house.member.BindingRoomListModel;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.UiUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressEditPresenter extends BasePresenter<BrickAddressView> implements BrickAddressContract.BrickAddressPresenter {

    /**
     * 新建地址标识
     */
    private boolean newFlag;

    /**
     * Sends the whole bean for loadProjects, which setDefault and confirmUpdate also call.
     */
    private AddressSaveModel settingSaveModel;
    /**
     * Sends the whole bean for loadRooms, which toggleAreaEnabled and confirmUpdate also call.
     */
    private AddressEditModel addressSaveModel;
    private GroupStatusModel groupStatusModel;
    /**
     * Requests the project list for the chosen city and area in submitAddress.
     */
    private ProjectAddressListModel projectListModel;

    /**
     * The single bean that every picker and save works on; it stays null until loadGroupsByType
     * creates it, if none was passed in.
     */
    private MineAddresseeBean addressBean;
    private GroupListModel groupListModel;
    /**
     * Decides in confirmUpdate whether to save at once or first ask the view to confirm;
     * loadGroupsByType forces it true for a new address with type 0.
     */
    private boolean fromSetting;
    private BindingRoomListModel roomListModel;

    /**
     * Does nothing without a project id; on success it stores the returned integer as the bean's
     * group-address status and redraws the address.
     */
    private void loadGroupAddressStatus() {
        if (!TextUtils.isEmpty(getAddressBean().getProjectId())) {
            groupStatusModel.setProjectId(getAddressBean().getProjectId());
            groupStatusModel.Settings().setCustomError(true);
            groupStatusModel.request(new QDHttpParserCallback<Integer>() {

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (isViewAttached()) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onError(QDResponseError error, String message) {
                    if (isViewAttached()) {
                        mIView.hideLoading();
                        mIView.showToast(message);
                    }
                }

                @Override
                public void onSuccess(QDResponse<Integer> response) {
                    if (isViewAttached()) {
                        mIView.hideLoading();
                        if (response.isSuccess()) {
                            getAddressBean().setGroupAddressStatus(response.getData());
                            mIView.refreshAddressView(getAddressBean());
                        } else {
                            mIView.showToast(response.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * The passed bean is edited in place. When its isSetting is 0, every region, project, group
     * and room field is blanked, so the user has to choose them all again.
     */
    public AddressEditPresenter(BrickAddressView mIView, Activity activity, MineAddresseeBean address, boolean isFromSetting) {
        super(mIView);
        this.mIView = mIView;
        addressBean = address;
        fromSetting = isFromSetting;
        roomListModel = new BindingRoomListModel();
        // Created once and reused by every deleteBrickBinding call.
        roomList = new ArrayList<>();
        settingSaveModel = new AddressSaveModel();
        addressSaveModel = new AddressEditModel();
        groupStatusModel = new GroupStatusModel();
        projectListModel = new ProjectAddressListModel();
        groupListModel = new GroupListModel();

        if (addressBean != null) {
            if (addressBean.getIsSetting() == 0) {
                addressBean.setProvinceId("");
                addressBean.setProvinceName("");
                addressBean.setCityId("");
                addressBean.setCityName("");
                addressBean.setAreaId("");
                addressBean.setAreaName("");
                addressBean.setProjectName("");
                addressBean.setProjectId("");
                addressBean.setGroupId("");
                addressBean.setGroupName("");
                addressBean.setRoomId("");
                addressBean.setRoomName("");
            } else {
                // Empty ids are shown under the same "other" names that selectProject and bindRoom
                // set when the user picks the empty-id entry.
                if (TextUtils.isEmpty(addressBean.getProjectId())) {
                    addressBean.setProjectName("其他社区");
                }
                if (TextUtils.isEmpty(addressBean.getRoomId())) {
                    addressBean.setRoomName("其他房屋");
                }

            }
        }

    }

    private MineAddresseeBean getAddressBean() {
        return addressBean;
    }

    @Override
    public void saveBrickAddress(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {

        // A different area invalidates project, room and group, because those belong to the old
        // area. Going from area "A" to "B" clears them, "A" to "A" keeps them, and a first pick
        // (stored area empty) clears nothing.
        if (!TextUtils.isEmpty(getAddressBean().getAreaId()) && !getAddressBean().getAreaId().equals(areaId)) {
            getAddressBean().setProjectName("");
            getAddressBean().setProjectId("");
            getAddressBean().setRoomId("");
            getAddressBean().setRoomName("");
            getAddressBean().setGroupId("");
            getAddressBean().setGroupName("");
        }
        getAddressBean().setAreaId(areaId);
        getAddressBean().setAreaName(areaName);
        getAddressBean().setProvinceId(provinceId);
        getAddressBean().setProvinceName(provinceName);
        getAddressBean().setCityId(cityId);
        getAddressBean().setCityName(cityName);
        mIView.refreshAddressView(getAddressBean());
    }

    @Override
    public void loadGroupsByType(int type) {
        // With no bean, a new one is created and newFlag is set. Type 0 also makes it the default,
        // hides the checkbox with View.GONE, and sets fromSetting, so confirmUpdate later saves
        // directly through loadRooms.
        if (addressBean == null) {
            newFlag = true;
            addressBean = new MineAddresseeBean();
            mIView.onUpdateTitleTxt("新增收货地址");
            if (type == 0) {
                addressBean.setDefaultFlag("1");
                fromSetting = true;
                mIView.setDefaultChecked(true, View.GONE);
            }
        } else {
            // An existing bean gets its group-address status refreshed in the background while the
            // current values are shown at once.
            loadGroupAddressStatus();
            newFlag = false;
            mIView.onUpdateTitleTxt("编辑收货地址");
            if (addressBean.getDefaultFlag().equals(
                    "1")) {
                mIView.setDefaultChecked(true, View.GONE);
            }

            mIView.refreshAddressView(addressBean);
        }
    }

    @Override
    public void loadGroups() {
        // Groups are requested per project, so nothing is requested without a project id; the view
        // is shown a toast instead.
        if (!TextUtils.isEmpty(addressBean.getProjectId())) {
            groupListModel.setProjectId(addressBean.getProjectId());
            groupListModel.request(new QDHttpParserCallback<List<BrickGroupsBean>>() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (isViewAttached()) {
                        mIView.showLoading();
                    }
                }

                // Hides the loading view after any outcome; onSuccess hides it as well, so it is
                // hidden twice on success.
                @Override
                public void onAfter(QDResponse response, Exception exception) {
                    if (isViewAttached()) {
                        mIView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(QDResponse<List<BrickGroupsBean>> response) {
                    if (isViewAttached()) {
                        mIView.hideLoading();
                        if (response.isSuccess()) {
                            List<BrickGroupsBean> groupsList = response.getData();
                            // A null list becomes an empty one, so the picker still opens.
                            if (groupsList == null) {
                                groupsList = new ArrayList<>();
                            }
                            mIView.showBrickList(R.string.belong_group_title, groupsList);
                        }
                    }
                }
            });
        } else {
            mIView.showToast("请选择所在群组");
        }
    }

    @Override
    public void loadProjects() {

        // Despite the name, this saves the bean through settingSaveModel rather than listing
        // projects. Only a successful response with data caches the bean and closes the screen;
        // any other result just hides the loading view.
        settingSaveModel.setData(addressBean);
        settingSaveModel.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onAfter(QDResponse response, Exception exception) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> response) {
                if (isViewAttached()) {
                    if (response.isSuccess()) {
                        if (response.getData() != null) {
                            UserCache.addOrUpdateAddressee(response.getData());
                            mIView.closeActivityResult(response.getData());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void loadRooms() {
        // Despite the name, this saves the bean through addressSaveModel. Unlike loadProjects, a
        // failure shows a toast with the server or error message.
        addressSaveModel.setData(addressBean);
        addressSaveModel.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }

            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> response) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    if (response.isSuccess() && response.getData() != null) {
                        UserCache.addOrUpdateAddressee(response.getData());
                        mIView.closeActivityResult(response.getData());
                    } else {
                        mIView.showToast(response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void queryRoomsByRegion(String address, String name, String mobiles, String type) {
        // Copies the parameters into the bean as given, sets business type "0" and the current
        // member id, and sends nothing.
        getAddressBean().setAddressBusinessType("0");
        getAddressBean().setMemberId(UserCache.getMemberIdString());
        getAddressBean().setName(address);
        getAddressBean().setMobile(name);
        getAddressBean().setAddress(mobiles);
        getAddressBean().setDefaultFlag(type);
    }

    @Override
    public void toggleAreaEnabled(boolean flag) {

        // Stores "1" or "0" as the default flag and then saves at once through loadRooms.
        if (flag) {
            getAddressBean().setDefaultFlag("1");
        } else {
            getAddressBean().setDefaultFlag("0");
        }

        loadRooms();
    }

    @Override
    public void submitAddress() {
        // Needs both city and area; otherwise only a toast is shown.
        if (!TextUtils.isEmpty(addressBean.getCityId()) && !TextUtils.isEmpty(addressBean.getAreaId())) {
            projectListModel.setType(AppConfig.DEFAULT_TYPE);
            projectListModel.setDistrictId(addressBean.getAreaId());
            projectListModel.setRegionId(addressBean.getCityId());
            projectListModel.request(new QDHttpParserCallback<List<BrickAddressProjectBean>>() {

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (isViewAttached()) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onAfter(QDResponse response, Exception exception) {
                    if (isViewAttached()) {
                        mIView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(QDResponse<List<BrickAddressProjectBean>> response) {
                    if (isViewAttached()) {
                        if (response.isSuccess()) {
                            List<BrickAddressProjectBean> getList = response.getData();
                            if (getList == null) {
                                getList = new ArrayList<>();
                            }
                            // An entry with an empty id is appended last as "other community";
                            // choosing it sends selectProject down its empty-id branch.
                            BrickAddressProjectBean projectBean = new BrickAddressProjectBean();
                            projectBean.setId("");
                            projectBean.setName("其它社区");
                            getList.add(projectBean);
                            mIView.showBrickList(R.string.belong_project_title,getList);
                        }
                    }
                }
            });
        } else {
            mIView.showToast("请选择所在地区");
        }
    }

    @Override
    public boolean isAddressValid() {
        // Returns newFlag, which is true only when loadGroupsByType had to create the bean.
        return newFlag;
    }

    @Override
    public void selectProject(BrickAddressProjectBean itemBean) {

        // A first or different project clears room, group, group address and the free-text
        // address. Reselecting project "P1" while "P1" is stored keeps them.
        if (TextUtils.isEmpty(addressBean.getProjectId()) || !addressBean.getProjectId().equals(itemBean.getId())) {
            addressBean.setRoomId("");
            addressBean.setRoomName("");
            addressBean.setGroupId("");
            addressBean.setGroupName("");
            addressBean.setGroupAddress("");
            addressBean.setAddress("");
        }
        // An empty id is the appended "other community" entry, which stores no project id and a
        // placeholder name.
        if (!TextUtils.isEmpty(itemBean.getId())) {
            if (!TextUtils.isEmpty(itemBean.getStreet())) {
                addressBean.setStreet(itemBean.getStreet());
            } else {
                addressBean.setStreet("");
            }
            addressBean.setGroupAddressStatus(itemBean.getIsGroupAddress());
            addressBean.setProjectName(
                    itemBean.getName());
            addressBean.setProjectId(itemBean.getId());
        } else {
            addressBean.setProjectId("");
            addressBean.setProjectName("其他社区");
            addressBean.setGroupId("");
            addressBean.setRoomId("");
        }
        mIView.refreshAddressView(addressBean);
    }

    /**
     * Cleared and refilled on each room response, so the view always receives this same list
     * instance.
     */
    List<BrickBindingRoomBean> roomList;

    @Override
    public void deleteBrickBinding(){
        // Placeholder room with an empty id; it is always appended last, and bindRoom treats the
        // empty id as "other room".
        final BrickBindingRoomBean emptyRoom = new BrickBindingRoomBean();
        BrickRoomBean roomBean = new BrickRoomBean();
        roomBean.setName("其它房屋");
        roomBean.setId("");
        emptyRoom.setRoom(roomBean);
        roomListModel.Settings().setShowLoading(mIView);
        roomListModel.setMemberId(UserCache.getMemberIdString());
        roomListModel.setProjectId(addressBean.getProjectId());
        roomListModel.request(new QDHttpParserCallback<List<BrickBindingRoomBean>>() {
            @Override
            public void onSuccess(QDResponse<List<BrickBindingRoomBean>> response) {
                if(isViewAttached()) {
                    // On a failed response or a request error the list still opens with only the
                    // placeholder, so the user can still pick "other room".
                    if(response.isSuccess()){
                        roomList.clear();
                        if (response.getData() != null) {
                            roomList.addAll(response.getData());
                        }
                        roomList.add(emptyRoom);
                        mIView.showBrickList(R.string.belong_room_title,roomList);
                    }else{
                        mIView.showToast(response.getMsg());
                        roomList.clear();
                        roomList.add(emptyRoom);
                        mIView.showBrickList(R.string.belong_room_title,roomList);
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if(isViewAttached()) {
                    mIView.showToast("获取房屋信息失败");
                    roomList.clear();
                    roomList.add(emptyRoom);
                    mIView.showBrickList(R.string.belong_room_title,roomList);
                }
            }
        });
    }

    @Override
    public void bindRoom(BrickBindingRoomBean bean) {

        // A real room replaces the free-text address; the empty-id placeholder keeps the text and
        // stores the "other room" name instead.
        if (!TextUtils.isEmpty(bean.getRoom().getId())) {
            addressBean.setAddress("");
            addressBean.setRoomId(bean.getRoom().getId());
            addressBean.setRoomName(bean.getRoom().getName());

        } else {
            addressBean.setRoomId("");
            addressBean.setRoomName("其他房屋");
        }
        mIView.refreshAddressView(addressBean);
    }

    /**
     * Checks name first and then mobile. Only the first missing field raises an alert, and false
     * means the caller should not save.
     */
    public boolean validateReceiver() {

        if (getAddressBean().getName() == null || getAddressBean().getName().length() == 0) {

            mIView.showAlert("请输入收货人姓名");

            return false;

        } else if (getAddressBean().getMobile() == null || getAddressBean().getMobile().length() == 0) {

            mIView.showAlert("请输入收货人手机号");

            return false;

        } else {

            return true;

        }
    }

    @Override
    public void queryBrickBinding(String name, String phone, String brickAddress) {
        // Turns the confirm button on only when name and phone are non-empty and isAddressComplete
        // accepts the address.
        if ((name.length() > 0 && phone.length() > 0) && isAddressComplete(brickAddress)) {
            mIView.setConfirmBtnEnable(true);
        } else {
            mIView.setConfirmBtnEnable(false);
        }
    }

    /**
     * Any of three cases is accepted, and each needs city and area. The first is no group info
     * with project and room set. The second is group info with group, project and room set. The
     * third is a free-text address that is neither empty nor the input_address placeholder,
     * together with an "other" project (empty id, name set) or an "other" room. Example: city and
     * area set, project id "", name "其他社区", address "Building 3" passes through the third case.
     */
    public boolean isAddressComplete(String address) {
        return (!TextUtils.isEmpty(getAddressBean().getCityId()) &&
                !TextUtils.isEmpty(getAddressBean().getAreaId())
                && !getAddressBean().hasGroupInfo()
                && !TextUtils.isEmpty(getAddressBean().getProjectId()) &&
                !TextUtils.isEmpty(getAddressBean().getRoomId())
        ) || (!TextUtils.isEmpty(getAddressBean().getCityId()) &&
                !TextUtils.isEmpty(getAddressBean().getAreaId())
                && getAddressBean().hasGroupInfo() && !TextUtils.isEmpty(getAddressBean().getGroupId())
                && !TextUtils.isEmpty(getAddressBean().getProjectId()) && !TextUtils.isEmpty(getAddressBean().getRoomId())) ||
                (
                        !TextUtils.isEmpty(getAddressBean().getCityId()) &&
                                !TextUtils.isEmpty(getAddressBean().getAreaId()) &&
                                (!TextUtils.isEmpty(address) && !address.equals(
                                        UiUtils.getResources2().getString(R.string.input_address))
                                ) &&
                                (
                                        (TextUtils.isEmpty(getAddressBean().getProjectId()) && !TextUtils.isEmpty(getAddressBean().getProjectName()))
                                                ||
                                                (TextUtils.isEmpty(getAddressBean().getRoomId()) && !TextUtils.isEmpty(getAddressBean().getRoomName()))
                                )
                );
    }

    /**
     * A new bean (empty id) is saved through loadRooms, and an existing one through loadProjects.
     * The exception is when fromSetting is false and the bean is new or has isSetting 0: then the
     * view is asked to confirm first.
     */
    @Override
    public void confirmUpdate() {
        if (TextUtils.isEmpty(getAddressBean().getId())) {
            if (!isFromSetting()) {
                mIView.showAddressConfirm();
            } else {
                loadRooms();
            }
        } else {
            if (getAddressBean().getIsSetting() == 0) {
                if (!isFromSetting()) {
                    mIView.showUpdateConfirm();
                } else {
                    loadProjects();
                }
            } else {
                loadProjects();
            }
        }
    }

    public boolean isFromSetting() {
        return fromSetting;
    }

    /**
     * Stores "1" or "0" as the default flag and saves through loadProjects, whereas
     * toggleAreaEnabled saves through loadRooms.
     */
    @Override
    public void setDefault(boolean isDefault) {
        if (isDefault) {
            getAddressBean().setDefaultFlag("1");
        } else {
            getAddressBean().setDefaultFlag("0");
        }

        loadProjects();
    }

    @Override
    public void selectGroup(BrickGroupsBean item) {
        // A first or different group stores its id, name and address and clears the room, since
        // rooms are chosen within the group. The same group only redraws.
        if (TextUtils.isEmpty(addressBean.getGroupId()) || !addressBean.getGroupId().equals(item.getGroupId())) {
            addressBean.setGroupAddress(item.getGroupAddress());
            addressBean.setGroupId(item.getGroupId());
            addressBean.setGroupName(item.getGroupName());
            addressBean.setRoomId("");
            addressBean.setRoomName("");
        }

        mIView.refreshAddressView(addressBean);
    }

}
