/*
 * Backs an entrance-task dialog: getData hands the bean to the view, and openDoor runs one
 * Bluetooth door opening with trigger type "2". Before opening, a logged-in user with no bound
 * room gets the no-bind view, and a user whose room id list is null or empty gets the
 * no-permission view. The SDK result is handled on the UI thread, where the view shows success or
 * a retry prompt. The startTime and endTime fields link openDoor to openDoorStatistics: the start
 * is stamped before the request and the end inside the result handler, just before the duration is
 * logged.
 */
package com.taldabex.community.global.opendoor.presenter;

import com.taldabex.community.module.entrance.contract.ActivityTaskContract;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;

public class ActivityTaskPresenter extends BasePresenter<ActivityTaskContract.View> implements ActivityTaskContract.Presenter {

    public ActivityTaskPresenter(ActivityTaskContract.View view) {
        super(view);
    }

    @Override
    public void getData(EntranceGuardDialogTaskBean bean) {
        mIView.onFillUi(bean);
    }

    @Override
    public void openDoor() {
        // A logged-out user skips this check and falls through to the room-list test below.
        if (UserCache.isLoggedIn() && !(RoomBindingManager.getInstance().hasRoomsInProject(null))) {
            if (isViewAttached()) {
                mIView.noBindHouse();
            }
            return;
        }
        ArrayList<String> list = OpenDoorBlueToothManager.getRoomIdList();
        if (list != null && list.size() != 0) {
            startTime = System.currentTimeMillis();
            mIView.openDoorLoadingView();
            // closeShaking stays true only while this attempt is pending; both result branches set
            // it back to false on the UI thread.
            OpenDoorBlueToothManager.closeShaking = true;
            OpenDoorBlueToothManager.getInstance().onBlueOpenDoor(QDApplicationUtil.getContext(), UserCache.getAccountId2(), "2", new IOpenDoorCallback() {
                @Override
                public void onOpenDoorResult(String callId, QDAccessResult qdAccessResult) {
                    if (qdAccessResult.isSuccess()) {
                        // The SDK callback may arrive off the main thread, so view calls and the
                        // shared end stamp are posted to the UI thread.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    mIView.openDoorSucc();
                                    mIView.refreshcardInfo();
                                }
                                // endTime must be set before openDoorStatistics, which subtracts
                                // startTime; for example, start 1000 and end 1850 log a duration
                                // of "850".
                                endTime = System.currentTimeMillis();
                                openDoorStatistics("0", "请通行", "104");
                                OpenDoorBlueToothManager.closeShaking = false;
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endTime = System.currentTimeMillis();
                                // The integer error code becomes a string by concatenation, and
                                // the SDK's user tip is logged as the message.
                                openDoorStatistics(qdAccessResult.getErrCode() + "", qdAccessResult.getUserTips(), "104");
                                if (isViewAttached()) {
                                    mIView.openDoorRetryView(qdAccessResult.getUserTips());
                                }
                                OpenDoorBlueToothManager.closeShaking = false;
                            }
                        });
                    }
                }
            });
        } else {
            if (isViewAttached()) {
                mIView.noPermissionHouse();
            }
        }
    }

    private long startTime;
    private long endTime;

    /**
     * Logs the elapsed time endTime minus startTime through OpenDoorBlueToothManager with the
     * application context, then sends the analytics event with the trigger type as the value.
     */
    public void openDoorStatistics(String errcode, String msg, String type) {
        long time = endTime - startTime;
        OpenDoorBlueToothManager.getInstance().pushOpenDoorLog(QDApplicationUtil.getContext(), errcode, msg, type, time + "");
        UmengEventTracker.getInstance().onEvent("event_bluetoothOpenDoorClick", "触发方式", type);
    }
}
