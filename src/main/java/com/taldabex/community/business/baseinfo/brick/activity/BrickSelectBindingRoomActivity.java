/*
 * Runs a stepwise room picker. It first loads the project's details, using the id from the intent
 * or, if that is blank, the id from the user cache. It then shows a group step only when the
 * project has groups, followed by a building step and a room step, each as a fragment in one
 * shared container. Each step fragment is created once and reused afterwards, with its data
 * reloaded through loadBuildsByGroup or searchRooms. currentFragment records the visible step so
 * back presses move back one step or finish. A chosen room either opens a binding page picked by
 * valiType or is returned to the caller as the result.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.brick.request.ProjectDetailRequest;
import com.taldabex.community.brick.select.BrickBuildSelectFragment;
import com.taldabex.community.brick.select.BrickGroupSelectFragment;
import com.taldabex.community.brick.select.BrickRoomSelectFragment;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.content.view.EmptyViewFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectBindingRoomActivity extends QDBaseTitleActivity {

    /**
     * These keys are read from the launching intent and also used inside the Bundles given to the
     * step fragments.
     */
    public static final String ValiType = "valiType";
    public static final String ProjectId = "projectId";
    public static final String ProjectInfo = "projectInfo";
    public static final String GroupId = "groupId";
    public static final String BuildingId = "buildingId";



    private FragmentManager fragmentManager;
    /**
     * Each show method starts a new transaction here, so every step change is a single commit.
     */
    private FragmentTransaction transaction;
    BrickGroupSelectFragment groupFragment;
    BrickBuildSelectFragment buildingFragment;
    BrickRoomSelectFragment roomFragment;
    /**
     * This is the step last shown. It stays null until the first step is shown, and onBackPressed
     * decides what to do from its type.
     */
    private Fragment currentFragment;


    /**
     * Read from the intent with a default of 0. Any value other than 101, 103 or 104, the default
     * included, makes a picked room be returned to the caller as the result.
     */
    private Integer valiType;
    private String projectId;

    private ProjectDetailRequest projectRequest;
    private BrickProjectBean projectInfo;

    /**
     * Holds each step fragment once, in the order it was created. The show methods walk this list
     * to show the current step and hide the rest; the error view is never added to it.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        // Kept in a field because the show methods run later, from network and selection
        // callbacks.
        fragmentManager = getSupportFragmentManager();
        projectRequest = new ProjectDetailRequest();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_activity_select_binging_room;
    }

    @Override
    protected String getTitleText() {
        return "选择房屋";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getData() {
        // getData runs the whole flow. The first step can only appear after the project request
        // succeeds.
        valiType = getIntent().getIntExtra(ValiType, 0);

        projectId = getIntent().getStringExtra(ProjectId);
        if (TextUtils.isEmpty(projectId)) {
            projectId = UserCache.getProjectId2();
        }

        loadProject();
    }

    private void loadProject() {
        projectRequest.setProjectId(projectId);
        // Loading is shown in onBefore and hidden in onAfter. A network error or an unsuccessful
        // response shows the error view instead of a step.
        projectRequest.request(new QDHttpParserCallback<BrickProjectBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onAfter(QDResponse rsp, Exception e) {
                hideLoading();
            }

            @Override
            public void onError(QDResponseError error, String message) {
                showEmpty();
            }

            @Override
            public void onSuccess(QDResponse<BrickProjectBean> rsp) {
                if (rsp.isSuccess()) {
                    projectInfo = rsp.getData();

                    showGroupOrBuildingStep();
                } else {
                    showEmpty();
                }
            }
        });
    }


    /**
     * 判断项目是否有分区数据，有则显示分区选择步骤，否则直接显示楼栋选择步骤
     */
    private void showGroupOrBuildingStep() {
        // If the response succeeded but carried no data, projectInfo is null and no step fragment
        // is shown.
        if (this.projectInfo != null) {
            if (this.projectInfo.hasGroup()) {
                showGroupFragment();
            } else {
                // A project without groups goes straight to the building step with an empty group
                // code as its GroupId argument.
                showBuildingFragment("");
            }
        }
    }

    private void showGroupFragment(){
        transaction = fragmentManager.beginTransaction();

        currentFragment = null;

        // The group fragment is built only on the first call, with the project serialized into its
        // arguments. Later calls, such as going back from buildings, reuse it and keep its
        // listener.
        if (groupFragment == null) {
            groupFragment = new BrickGroupSelectFragment();

            Bundle args = new Bundle();
            args.putSerializable(BrickSelectBindingRoomActivity.ProjectInfo, this.projectInfo);

            groupFragment.setArguments(args);
            groupFragment.setOnGroupSelectedListener(new BrickGroupSelectFragment.GroupSelectListener() {
                @Override
                public void onGroupSelected(BrickGroupsBean groupBean) {
                    // Choosing a group moves on to the building step. If that step already exists,
                    // the group's code reloads its building list.
                    showBuildingFragment(groupBean.getGroupCode());
                }
            });

            transaction.add(R.id.brick_select_content, groupFragment);

            this.fragments.add(groupFragment);

        }

        currentFragment = groupFragment;
        // With fragments [group, building, room], this loop shows group and hides building and
        // room. Hidden steps stay added, so each keeps its loaded list.
        for (Fragment fragment : this.fragments) {
            if (fragment.equals(currentFragment)) {
                transaction.show(currentFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        // commitAllowingStateLoss lets this commit run from a late network callback after the
        // activity's state was saved, without throwing.
        transaction.commitAllowingStateLoss();
    }
    private void showBuildingFragment(String selectedGroupCode) {
        transaction = fragmentManager.beginTransaction();
        currentFragment = null;
        if (buildingFragment == null) {
            buildingFragment = new BrickBuildSelectFragment();

            Bundle args = new Bundle();
            args.putString(BrickSelectBindingRoomActivity.ProjectId, projectId);
            // The group code only reaches a new fragment through its arguments. An existing
            // fragment gets later group changes through loadBuildsByGroup.
            args.putString(BrickSelectBindingRoomActivity.GroupId, selectedGroupCode);

            buildingFragment.setArguments(args);

            buildingFragment.setOnBuildSelectedListener(new BrickBuildSelectFragment.BuildSelectListener() {
                @Override
                public void onBuildSelected(BrickBuildBean buildBean) {
                    showRoomFragment(buildBean.getId());
                }
            });

            transaction.add(R.id.brick_select_content, buildingFragment);

            this.fragments.add(buildingFragment);
        } else {
            // 已经初始化后，如果选择了分区，加载对应分区的楼栋
            if (selectedGroupCode != null) {
                // A null code, passed when going back from the room step, skips this reload, so
                // the buildings already shown stay as they were.
                buildingFragment.loadBuildsByGroup(selectedGroupCode);
            }
        }

        currentFragment = buildingFragment;
        for (Fragment fragment : this.fragments) {
            if (fragment.equals(currentFragment)) {
                transaction.show(currentFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }
    private void showRoomFragment(String selectedBuildId) {
        transaction = fragmentManager.beginTransaction();
        currentFragment = null;
        if (roomFragment == null) {
            roomFragment = new BrickRoomSelectFragment();

            Bundle args = new Bundle();
            // The first building id travels in the arguments. Later picks reload rooms through
            // searchRooms.
            args.putString(BrickSelectBindingRoomActivity.BuildingId, selectedBuildId);

            roomFragment.setArguments(args);

            roomFragment.setOnRoomSelectedListener(new BrickRoomSelectFragment.RoomSelectListener() {
                @Override
                public void onRoomSelected(BrickRoomBean roomBean) {
                    // A room whose deliverStatus is 0 only triggers a message dialog, and the room
                    // step stays visible.
                    if (roomBean.getDeliverStatus() == 0) {
                        DialogUtils.showMessageDialog(BrickSelectBindingRoomActivity.this,
                                "亲，您选择的房屋尚未销售，无法进行绑定。");

                        return;
                    }

                    // valiType was set in getData before the project loaded, so it is never null
                    // once a room can be picked.
                    if (valiType.intValue() == 101) {
                        PageNavigator.confirmPhoneForBindRoom(BrickSelectBindingRoomActivity.this, roomBean);
                    } else if (valiType.intValue() == 103) {
                        PageNavigator.bindRoomByIdCard(BrickSelectBindingRoomActivity.this, roomBean);
                    } else if (valiType.intValue() == 104){
                        PageNavigator.bindRoomByApply(BrickSelectBindingRoomActivity.this, roomBean);
                    } else {
                        // The picked room is returned under the key "selectedRoom" with RESULT_OK,
                        // and the picker closes.
                        Intent intent = new Intent();
                        intent.putExtra("selectedRoom", roomBean);

                        setResult(RESULT_OK, intent);

                        finish();
                    }
                }
            });

            transaction.add(R.id.brick_select_content, roomFragment);

            this.fragments.add(roomFragment);
        } else {
            // 已经初始化后，重新加载所选楼栋下的房屋
            if (selectedBuildId != null) {
                roomFragment.searchRooms(selectedBuildId);
            }
        }

        currentFragment = roomFragment;
        for (Fragment fragment : this.fragments) {
            if (fragment.equals(currentFragment)) {
                transaction.show(currentFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        transaction.commit();
    }

    private void showEmpty() {
        transaction = fragmentManager.beginTransaction();
        // replace removes every fragment in the container and adds the network-error view, which
        // then becomes currentFragment.
        EmptyViewFragment fragment = EmptyViewFragment.newInstance(CommunityEnums.EmptyViewType.NET_ERROR);

        currentFragment = fragment;
        transaction.replace(R.id.brick_select_content, fragment);

        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10003 from a launched binding page is passed on to this activity's
        // caller, and the picker closes. Any other result leaves the picker open.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Going back from the room step returns to buildings. From buildings it returns to groups
        // only when the project has groups. From the group step, the error view or no step at all,
        // the activity finishes.
        if (currentFragment == null) {
            finish();
        } else if (currentFragment instanceof BrickGroupSelectFragment) {
            finish();
        } else if (currentFragment instanceof BrickBuildSelectFragment) {
            if (this.projectInfo != null && this.projectInfo.hasGroup()) {
                showGroupFragment();
            } else {
                finish();
            }
        } else if (currentFragment instanceof BrickRoomSelectFragment) {
            // Passing null shows the existing building fragment without reloading it.
            showBuildingFragment(null);
        } else if (currentFragment instanceof EmptyViewFragment) {
            finish();
        }
    }
}
