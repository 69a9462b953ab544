/*
 * Drives a receiving-address edit screen by holding one MineAddresseeBean that every selection
 * method changes and then pushes to the view through refreshAddressView. loadGroupsByType must run
 * first when the constructor got a null address, because it creates the bean that the other
 * methods read. Area, project, group and room are picked in that order, and changing a higher
 * level clears the fields below it. Project, group and room choices are fetched with reusable
 * request models and shown with showBrickList. confirmUpdate then sends the bean through loadRooms
 * (add request) or loadProjects (save request); both cache the result in UserCache and close the
 * screen.
 */
package com.taldabex.community.address.edit.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.address.contract.BrickAddressContract;
import com.taldabex.community.address.model.AddressEditModel;
import com.taldabex.community.address.model.AddressSaveModel;
import com.taldabex.community.address.model.GroupListModel;
import com.taldabex.community.address.model.GroupStatusModel;
import com.taldabex.community.address.model.ProjectAddressListModel;
import com.taldabex.community.brick.request.ProjectDetailRequest;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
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

/**
 * 描    述：地址编辑
 */

public class AddressEditPresenter3 extends BasePresenter<BrickAddressContract.BrickAddressView> implements BrickAddressContract.BrickAddressPresenter {

    /**
     * The request models are built once in the constructor and reused; each call sets its
     * parameters again before requesting.
     */
    private ProjectAddressListModel projectListRequest;
    /**
     * The bean being edited; every picker and form method writes into this same instance.
     */
    private MineAddresseeBean address;
    private AddressEditModel addRequest;
    private AddressSaveModel updateRequest;
    /**
     * Backing list for the room picker; it is cleared and refilled on each response and always
     * ends with the placeholder room.
     */
    List<BrickBindingRoomBean> rooms;
    private ProjectDetailRequest projectDetailRequest;
    private GroupStatusModel groupStatusRequest;
    private BindingRoomListModel roomListRequest;
    /**
     * Comes from the constructor and is forced true for a first new address in loadGroupsByType;
     * confirmUpdate reads it to skip the confirmation dialogs.
     */
    private boolean defaultFlag;
    private GroupListModel groupListRequest;
    /**
     * Set true only when loadGroupsByType had to create a fresh bean; isAddressValid returns it.
     */
    private boolean newAddress;

    /**
     * address may be null, which means add mode; mActivity is not kept.
     */
    public AddressEditPresenter3(BrickAddressContract.BrickAddressView mIView, Activity mActivity, MineAddresseeBean address, boolean defaultFlag) {
        super(mIView);
        this.mIView = mIView;
        this.address = address;
        this.defaultFlag = defaultFlag;
        roomListRequest = new BindingRoomListModel();
        rooms = new ArrayList<>();
        updateRequest = new AddressSaveModel();
        addRequest = new AddressEditModel();
        groupStatusRequest = new GroupStatusModel();
        projectListRequest = new ProjectAddressListModel();
        groupListRequest = new GroupListModel();
        projectDetailRequest = new ProjectDetailRequest();

        if (null != address) {
            // With isSetting 0, every region, project, group and room field is blanked so the user
            // must pick them again. Otherwise a saved address with an empty project or room id
            // gets a placeholder name, so the view shows a label instead of a blank.
            if (address.getIsSetting() == 0) {
                this.address.setProvinceId("");
                this.address.setProvinceName("");
                this.address.setCityId("");
                this.address.setCityName("");
                this.address.setAreaId("");
                this.address.setAreaName("");
                this.address.setProjectName("");
                this.address.setProjectId("");
                this.address.setGroupId("");
                this.address.setGroupName("");
                this.address.setRoomId("");
                this.address.setRoomName("");
            } else {
                if (TextUtils.isEmpty(this.address.getProjectId())) {
                    this.address.setProjectName("其他社区");
                }
                if (TextUtils.isEmpty(this.address.getRoomId())) {
                    this.address.setRoomName("其他房屋");
                }
            }
        }
    }

    /**
     * 请求，获取当前这个小区的地址模式
     */
    private void loadGroupAddressStatus() {
        // Does nothing, with no message, when no project is chosen yet.
        if (!TextUtils.isEmpty(getCurrentAddress().getProjectId())) {
            groupStatusRequest.setProjectId(getCurrentAddress().getProjectId());
            // Custom error handling sends failures to onError below, which hides loading and shows
            // the message.
            groupStatusRequest.Settings().setCustomError(true);
            groupStatusRequest.request(new QDHttpParserCallback<Integer>() {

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
                        if (!response.isSuccess()) {
                            mIView.showToast(response.getMsg());
                            return;
                        }
                        // Stores the returned integer as the group-address status and redraws the
                        // view so group fields follow it.
                        getCurrentAddress().setGroupAddressStatus(response.getData());
                        mIView.refreshAddressView(getCurrentAddress());
                    }
                }
            });
        }
    }


    /**
     * Returns the same field that other methods also read directly, so both forms see the same
     * bean.
     */
    private MineAddresseeBean getCurrentAddress() {
        return address;
    }

    @Override
    public void loadProjects() {
        // Sends the whole bean through the save model. A failed or empty response only hides
        // loading, with no message, because no onError is overridden here.
        updateRequest.setData(address);
        updateRequest.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onAfter(QDResponse response, Exception ex) {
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
                // On success the saved copy replaces the cached addressee and is returned to the
                // caller screen.
                if (isViewAttached()) {
                    if (response.isSuccess() && response.getData() != null) {
                        UserCache.addOrUpdateAddressee(response.getData());
                        mIView.closeActivityResult(response.getData());
                    }
                }
            }
        });
    }

    @Override
    public void loadGroups() {
        // Groups belong to a project, so the request only runs once a project id is set; otherwise
        // the user gets a toast.
        if (!TextUtils.isEmpty(address.getProjectId())) {
            groupListRequest.setProjectId(address.getProjectId());

            groupListRequest.request(new QDHttpParserCallback<List<BrickGroupsBean>>() {
                @Override
                public void onAfter(QDResponse response, Exception ex) {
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
                public void onSuccess(QDResponse<List<BrickGroupsBean>> response) {
                    if (isViewAttached()) {
                        mIView.hideLoading();

                        if (response.isSuccess()) {
                            List<BrickGroupsBean> groupsBeans = response.getData();
                            // A null list becomes an empty one so the picker still opens.
                            if (null == groupsBeans) {
                                groupsBeans = new ArrayList<>();
                            }

                            mIView.showBrickList(R.string.belong_group_title, groupsBeans);
                        }
                    }
                }
            });
        } else {
            mIView.showToast("请选择所在群组");
        }
    }

    @Override
    public void loadRooms() {
        // Sends the bean through the add model; confirmUpdate uses this path for addresses with no
        // id.
        addRequest.setData(address);
        addRequest.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onAfter(QDResponse response, Exception ex) {
                super.onAfter(response, ex);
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
            public void onError(QDResponseError error, String message) {
                if (isViewAttached()) {
                    mIView.showToast(message);
                }
            }

            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> response) {
                // A failed or data-less response shows the server message and leaves the screen
                // open.
                if (response.isSuccess() && response.getData() != null) {
                    UserCache.addOrUpdateAddressee(response.getData());
                    mIView.closeActivityResult(response.getData());
                } else {
                    mIView.showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void saveBrickAddress(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
        // Clears project, room and group only when an area was set before and the new id differs.
        // For example, changing from area A to B clears them, while a first pick from an empty
        // area keeps them.
        if (!TextUtils.isEmpty(getCurrentAddress().getAreaId()) && !getCurrentAddress().getAreaId().equals(areaId)) {
            getCurrentAddress().setProjectName("");
            getCurrentAddress().setProjectId("");
            getCurrentAddress().setRoomId("");
            getCurrentAddress().setRoomName("");
            getCurrentAddress().setGroupId("");
            getCurrentAddress().setGroupName("");
        }

        // Province, city and area are always overwritten with the picked values.
        getCurrentAddress().setAreaId(areaId);
        getCurrentAddress().setAreaName(areaName);
        getCurrentAddress().setProvinceId(provinceId);
        getCurrentAddress().setProvinceName(provinceName);
        getCurrentAddress().setCityId(cityId);
        getCurrentAddress().setCityName(cityName);
        mIView.refreshAddressView(getCurrentAddress());
    }

    @Override
    public void toggleAreaEnabled(boolean isOn) {
        // Maps the switch to the string flag "1" or "0" and submits at once through the add path.
        if (isOn) {
            getCurrentAddress().setDefaultFlag("1");
        } else {
            getCurrentAddress().setDefaultFlag("0");
        }

        loadRooms();
    }

    @Override
    public boolean isAddressValid() {
        // Reports whether loadGroupsByType created a fresh bean, not whether the fields are filled
        // in.
        return newAddress;
    }

    @Override
    public void selectProject(BrickAddressProjectBean project) {
        // A different project makes room, group and free-text address invalid, so they are
        // cleared. Picking the same id again keeps them.
        if (TextUtils.isEmpty(address.getProjectId()) || !address.getProjectId().equals(project.getId())) {
            address.setRoomId("");
            address.setRoomName("");
            address.setGroupId("");
            address.setGroupName("");
            address.setGroupAddress("");
            address.setAddress("");
        }
        // An empty id is the placeholder entry that submitAddress adds to the list. It sets the
        // placeholder project name and clears the group and room ids.
        if (!TextUtils.isEmpty(project.getId())) {
            if (!TextUtils.isEmpty(project.getStreet())) {
                address.setStreet(project.getStreet());
            } else {
                address.setStreet("");
            }

            // Copies the project's group-address status so the view knows whether to ask for a
            // group.
            address.setGroupAddressStatus(project.getIsGroupAddress());
            address.setProjectName(project.getName());
            address.setProjectId(project.getId());
        } else {
            address.setProjectId("");
            address.setProjectName("其他社区");
            address.setGroupId("");
            address.setRoomId("");
        }

        mIView.refreshAddressView(address);
    }

    @Override
    public void confirmUpdate() {
        // No id means a new address. Unless defaultFlag is set, the view shows a confirmation
        // first; otherwise it is added directly. A saved address with isSetting 0 gets the update
        // confirmation under the same rule. Any other saved address is saved directly.
        if (TextUtils.isEmpty(getCurrentAddress().getId())) {
            if (!isDefaultFlag()) {
                mIView.showAddressConfirm();
            } else {
                loadRooms();
            }
        } else if (getCurrentAddress().getIsSetting() == 0) {
            if (!isDefaultFlag()) {
                mIView.showUpdateConfirm();
            } else {
                loadProjects();
            }

        } else {
            loadProjects();
        }
    }

    @Override
    public void setDefault(boolean isOn) {

        // Same flag mapping as toggleAreaEnabled, but sent through the save path.
        if (isOn) {
            getCurrentAddress().setDefaultFlag("1");
        } else {
            getCurrentAddress().setDefaultFlag("0");
        }
        loadProjects();
    }

    @Override
    public void submitAddress() {
        // Projects are looked up by city and area, so both must be chosen.
        if (!TextUtils.isEmpty(address.getCityId()) && !TextUtils.isEmpty(address.getAreaId())) {

            projectListRequest.setType(AppConfig.DEFAULT_TYPE);
            // The area id goes in as the district and the city id as the region.
            projectListRequest.setDistrictId(address.getAreaId());
            projectListRequest.setRegionId(address.getCityId());
            projectListRequest.request(new QDHttpParserCallback<List<BrickAddressProjectBean>>() {
                @Override
                public void onAfter(QDResponse response, Exception ex) {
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
                public void onSuccess(QDResponse<List<BrickAddressProjectBean>> response) {
                    if (isViewAttached() && response.isSuccess()) {
                        List<BrickAddressProjectBean> projects = response.getData();
                        if (null == projects) {
                            projects = new ArrayList<>();
                        }
                        // Adds a placeholder project with an empty id at the end of the list;
                        // selectProject treats that id as "other community".
                        BrickAddressProjectBean otherBean = new BrickAddressProjectBean();
                        otherBean.setId("");
                        otherBean.setName("其它社区");
                        projects.add(otherBean);
                        mIView.showBrickList(R.string.belong_project_title, projects);
                    }
                }
            });
        } else {
            mIView.showToast("请选择所在地区");

        }
    }

    @Override
    public void bindRoom(BrickBindingRoomBean bindingRoomBean) {
        // An empty room id is the placeholder entry. A real room clears the free-text address,
        // while the placeholder keeps it and sets only the placeholder name.
        if (!TextUtils.isEmpty(bindingRoomBean.getRoom().getId())) {
            address.setAddress("");
            address.setRoomId(bindingRoomBean.getRoom().getId());
            address.setRoomName(bindingRoomBean.getRoom().getName());
        } else {
            address.setRoomId("");
            address.setRoomName("其他房屋");
        }
        mIView.refreshAddressView(address);
    }

    /**
     * Checks the name and then the mobile; the first one that is null or empty shows an alert and
     * returns false. Content and format are not checked.
     */
    public boolean validateReceiver() {
        if (getCurrentAddress().getName() == null || getCurrentAddress().getName().length() == 0) {

            mIView.showAlert("请输入收货人姓名");

            return false;
        }

        if (getCurrentAddress().getMobile() == null || getCurrentAddress().getMobile().length() == 0) {

            mIView.showAlert("请输入收货人手机号");

            return false;
        }


        return true;
    }


    @Override
    public void queryBrickBinding(String contacts, String phone, String region) {
        // contacts and phone must not be null, since length() is called on them. The confirm
        // button is enabled only when both are non-empty and checkAddressComplete passes.
        if (contacts.length() > 0 && phone.length() > 0 && checkAddressComplete(region)) {
            //所有数据都进行了填写,逻辑业务处理，监测是否有效
            mIView.setConfirmBtnEnable(true);
        } else {
            mIView.setConfirmBtnEnable(false);
        }
    }

    @Override
    public void loadGroupsByType(int defaultFlag) {
        // A null bean means add mode: create it, mark newAddress and set the add title.
        if (address == null) {
            newAddress = true;
            address = new MineAddresseeBean();
            mIView.onUpdateTitleTxt("新增收货地址");
            // A defaultFlag argument of 0 makes the new address the default and hides the default
            // switch.
            if (defaultFlag == 0) {
                address.setDefaultFlag("1");
                this.defaultFlag = true;
                mIView.setDefaultChecked(true, View.GONE);
            }
            /*
            自动填充区域信息...
             */
            projectDetailRequest.setProjectId(UserCache.getProjectId2());
            // The request's own settings show loading on the view while the project detail loads.
            projectDetailRequest.Settings().setShowLoading(mIView);
            projectDetailRequest.request(new QDHttpParserCallback<BrickProjectBean>() {
                @Override
                public void onSuccess(QDResponse<BrickProjectBean> response) {
                    if (response.isSuccess()) {
                        // Prefills the region, street and project from the current project detail
                        // so a new address starts filled in. The city id is turned into a string
                        // with + "".
                        getCurrentAddress().setAreaId(response.getData().getDistrictId());
                        getCurrentAddress().setAreaName(response.getData().getDistrictName());
                        getCurrentAddress().setProvinceId(response.getData().getProvinceId());
                        getCurrentAddress().setProvinceName(response.getData().getProvinceName());
                        getCurrentAddress().setCityId(response.getData().getCityId() + "");
                        getCurrentAddress().setCityName(response.getData().getCityName());
                        getCurrentAddress().setStreet(response.getData().getStreetInfo());
                        List<BrickGroupsBean> groups = response.getData().getGroups();
                        if (groups != null) {
                            //判断群组状态
                            int groupStatus = groups.isEmpty() ? 0 : 1;
                            getCurrentAddress().setGroupAddressStatus(groupStatus);
                        }

                        address.setProjectName(response.getData().getName());
                        address.setProjectId(response.getData().getId());
                        mIView.refreshAddressView(getCurrentAddress());
                    }
                }
            });
        } else {
            // Edit mode: refresh the group-address status from the server and set the edit title.
            // getDefaultFlag must not be null here.
            loadGroupAddressStatus();
            newAddress = false;
            mIView.onUpdateTitleTxt("编辑收货地址");
            if (address.getDefaultFlag().equals("1")) {
                mIView.setDefaultChecked(true, View.GONE);
            }
            mIView.refreshAddressView(address);
        }
    }

    /**
     * City and area are needed in every case, and && binds tighter than ||. The address is
     * complete if it has no group info and has project and room ids, or has group info with group,
     * project and room ids. It is also complete if the region text is non-empty and not the
     * input_address hint, and either the project or the room is a placeholder (empty id with a
     * name).
     */
    public boolean checkAddressComplete(String region) {
        return (!TextUtils.isEmpty(getCurrentAddress().getCityId()) &&
                !TextUtils.isEmpty(getCurrentAddress().getAreaId()) &&
                !getCurrentAddress().hasGroupInfo() &&
                !TextUtils.isEmpty(getCurrentAddress().getProjectId()) &&
                !TextUtils.isEmpty(getCurrentAddress().getRoomId())) ||
                (!TextUtils.isEmpty(getCurrentAddress().getCityId()) &&
                        !TextUtils.isEmpty(getCurrentAddress().getAreaId()) &&
                        getCurrentAddress().hasGroupInfo() &&
                        !TextUtils.isEmpty(getCurrentAddress().getGroupId()) &&
                        !TextUtils.isEmpty(getCurrentAddress().getProjectId()) &&
                        !TextUtils.isEmpty(getCurrentAddress().getRoomId())) ||
                (!TextUtils.isEmpty(getCurrentAddress().getCityId()) &&
                        !TextUtils.isEmpty(getCurrentAddress().getAreaId()) &&
                        !TextUtils.isEmpty(region) &&
                        !region.equals(UiUtils.getResources2().getString(R.string.input_address)) &&
                        (TextUtils.isEmpty(getCurrentAddress().getProjectId()) && !TextUtils.isEmpty(getCurrentAddress().getProjectName()) ||
                                TextUtils.isEmpty(getCurrentAddress().getRoomId()) && !TextUtils.isEmpty(getCurrentAddress().getRoomName())));

    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    @Override
    public void queryRoomsByRegion(String contacts, String phone, String region, String defaultFlag) {
        // Copies the form values and the cached member id into the bean and sets business type
        // "0". Nothing is sent; a later confirm sends it.
        getCurrentAddress().setAddressBusinessType("0");
        getCurrentAddress().setMemberId(UserCache.getMemberIdString());//会员编码
        getCurrentAddress().setName(contacts);//业主名
        getCurrentAddress().setMobile(phone);//手机号

        getCurrentAddress().setAddress(region);//微地址
        getCurrentAddress().setDefaultFlag(defaultFlag);

    }

    @Override
    public void deleteBrickBinding() {
        // Placeholder room with an empty id; bindRoom treats an empty id as "other room".
        final BrickBindingRoomBean otherBean = new BrickBindingRoomBean();
        BrickRoomBean roomBean = new BrickRoomBean();
        roomBean.setName("其它房屋");
        roomBean.setId("");
        otherBean.setRoom(roomBean);

        roomListRequest.Settings().setShowLoading(mIView);
        roomListRequest.setMemberId(UserCache.getMemberIdString());
        roomListRequest.setProjectId(address.getProjectId());
        roomListRequest.request(new QDHttpParserCallback<List<BrickBindingRoomBean>>() {
            @Override
            public void onError(QDResponseError error, String message) {
                // On a transport error the picker still opens with only the placeholder, so the
                // user can go on without server rooms.
                if (isViewAttached()) {
                    mIView.showToast("获取房屋信息失败");
                    rooms.clear();

                    rooms.add(otherBean);

                    mIView.showBrickList(R.string.belong_room_title, rooms);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<BrickBindingRoomBean>> response) {
                if (isViewAttached()) {
                    // Server rooms come first and the placeholder last; null data leaves only the
                    // placeholder. A failed response shows the message and the list with only the
                    // placeholder.
                    if (response.isSuccess()) {
                        rooms.clear();
                        if (response.getData() != null) {
                            rooms.addAll(response.getData());
                        }
                        rooms.add(otherBean);
                        mIView.showBrickList(R.string.belong_room_title, rooms);
                    } else {
                        mIView.showToast(response.getMsg());
                        rooms.clear();
                        rooms.add(otherBean);
                        mIView.showBrickList(R.string.belong_room_title, rooms);
                    }
                }
            }
        });
    }

    @Override
    public void selectGroup(BrickGroupsBean groupsBean) {
        // A different group clears the room, since rooms depend on the group. Picking the same
        // group again keeps the current room.
        if (TextUtils.isEmpty(address.getGroupId()) || !address.getGroupId().equals(groupsBean.getGroupId())) {
            address.setGroupAddress(groupsBean.getGroupAddress());
            address.setGroupId(groupsBean.getGroupId());
            address.setGroupName(groupsBean.getGroupName());
            address.setRoomId("");
            address.setRoomName("");
        }
        mIView.refreshAddressView(address);
    }
}
