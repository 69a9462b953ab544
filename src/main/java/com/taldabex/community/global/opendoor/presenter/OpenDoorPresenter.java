/*
 * Drives a full door-opening flow for an Activity, from login and room checks through location
 * permission to the SDK call and the result animations. VerifyUserInfoToOpenDoor is the entry
 * point. For type "105" it may restore a cached user and, when the accurate-open project property
 * exists, send the user to a door list instead. Otherwise showOpenDoor checks the role, then
 * onPermissionOpenDoor, requestLocationPermission and OpenDoor run in order. The host Activity
 * calls back into onBlueToothActivityResult and onRequestBlueToothPermissionsResult to resume that
 * chain. OpenDoor hands the request to OpenDoorModel and, on the UI thread, plays the success or
 * failure animation, shows follow-up dialogs, logs statistics and later clears the shake flag.
 */
package com.taldabex.community.global.opendoor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldabex.cloud.global.opendoor.EntranceAdData;
import com.taldabex.cloud.global.opendoor.EntranceAdModel;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.opendoor.entrance.EntranceGuardCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.utils.LauncherShortcutHelper;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.bean.OpenDoorAniParamsBean;
import com.taldabex.community.global.opendoor.model.OpenDoorModel;
import com.taldabex.community.global.opendoor.view.IOpenDoorView;
import com.taldabex.community.global.opendoor.view.IShortcutDialogListener;
import com.taldabex.community.analytics.UmengEventTracker;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.bean.QDoor;
import com.welvetec.opendoor.callback.IGetOpenableDoorsCallback;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：开门Pre
 */
public class OpenDoorPresenter {


    /**
     * Passed unchanged to OpenDoorModel with every open request.
     */
    private String qrCode;

    /**
     * Must be an Activity, because the flow calls startActivityForResult, requestPermissions and
     * finish on it.
     */
    private Activity mContext;
    /**
     * Trigger type string; the code branches on the values "1", "105" and "107" and logs it with
     * each statistics entry.
     */
    private String openType;
    private IOpenDoorView mOpenDoorView;

    private OpenDoorModel mOpenDoorModel;
    /**
     * 开门广告模块
     */
    private final EntranceAdModel adModel;

    /**
     * 当前用户对应的广告缓存
     */
    private String aniCachecode;

    /**
     * 无开门动画的标识
     */
    private final String NO_ACTIVITY_ANI_VALUE = "-1";

    /**
     * Built once in the constructor and passed to both the loading animation and the closing
     * animation, so the animation choice cannot change during one opening.
     */
    private OpenDoorAniParamsBean aniParams;

    /**
     * CODE_NO_DEVICE and CODE_NO_ROOMS are the only error codes that isCheckRooms treats as a
     * possible room-permission problem.
     */
    public final static int CODE_NO_DEVICE = 1005;

    public final static int CODE_NO_ROOMS = 1012;

    public final static String MSG_OPEN_DOOR_SUCCESS = "请通行";

    /**
     * 开门失败动画，显示延时
     */
    private long openDoorFailDelayTimes = 3000l;
    /**
     * 开门成功动画，显示延时
     */
    private long openDoorSuccDelayTimes = 5000l;

    /**
     * Optional target door; when set before an opening, it is forwarded to the model so that a
     * single chosen door is opened.
     */
    private DoorDetailBean doorDetail;
    /**
     * Field initializers, including aniFiles, run before this body, so the file list is ready when
     * initAniParams checks it.
     */
    public OpenDoorPresenter(Activity context, String open_type, String qrCode, IOpenDoorView openDoorView) {
        this.mContext = context;
        this.openType = open_type;
        this.qrCode = qrCode;
        this.mOpenDoorView = openDoorView;
        mOpenDoorModel = new OpenDoorModel(context, open_type);
        adModel = new EntranceAdModel();
        // The cached animation code is read once here; a later cache reset does not change this
        // field.
        aniCachecode = OpenDoorCache.getInstance().getOpenDoorCode();
        initAniParams();
    }

    /**
     * Enables the custom animation with its directory only when checkActivityAni passes; otherwise
     * it sets the flag false with no path.
     */
    private void initAniParams() {
        if (checkActivityAni()) {
            aniParams = new OpenDoorAniParamsBean(true, OpenDoorBlueToothManager.getInstance().getOpenDoorAniPath(aniCachecode));
        } else {
            aniParams = new OpenDoorAniParamsBean(false, null);
        }
    }

    /**
     * 校验存储缓存和无开门动画的缓存
     *
     * @return
     */
    private boolean checkActivityAni() {

        // The && short-circuits, so a cached "-1" skips the file check; otherwise a missing file
        // makes checkFileValidity reset the cache as a side effect.
        return !(NO_ACTIVITY_ANI_VALUE.equals(aniCachecode))
                && checkFileValidity();
    }


    /**
     * Requires all nine names in aniFiles to exist under the animation directory for aniCachecode.
     * At the first missing file it deletes the extracted folder for the code currently in the
     * cache and stores "-1", so later presenters skip the animation. It returns false without
     * checking the remaining files.
     */
    public boolean checkFileValidity() {

        for (int i = 0; i < aniFiles.length; i++) {
            String str = jointFilesDir(OpenDoorBlueToothManager.getInstance().getOpenDoorAniPath(aniCachecode), aniFiles[i]);
            File file = new File(str);
            if (!file.exists()) {
                String oldCachecode = OpenDoorCache.getInstance().getOpenDoorCode();
                OpenDoorBlueToothManager.getInstance().delExtractFinder(oldCachecode);//删除解压后的zip
                OpenDoorCache.getInstance().setOpenDoorCode("-1");
                return false;
            }
        }
        return true;
    }


    /**
     * 获取广告推广信息的接口和图片
     */
    public void getDoorAD(QDHttpParserCallback<EntranceAdData> cb) {
        adModel.request(cb);
    }

    public String openDoorOKPng = "openDoorOKPng.png";
    public String openDoorFailPng = "openDoorFailPng.png";
    public String openDooringPng = "openDooringPng.png";


    public String openDoorOKGif = "openDoorOKGif.gif";
    public String openDoorFailGif = "openDoorFailGif.gif";
    public String openDooringGif = "openDooringGif.gif";


    public String openDoorAudioOK = "openDoorAudioOK.mp3";
    public String openDoorAudioFail = "openDoorAudioFail.mp3";
    public String openDoorAudioing = "openDoorAudioing.mp3";


    /**
     * Order matters only for which missing file stops checkFileValidity first; all nine are
     * required.
     */
    public String[] aniFiles = new String[]{
            openDooringPng, openDooringGif, openDoorAudioing,
            openDoorOKPng, openDoorOKGif, openDoorAudioOK,
            openDoorFailPng, openDoorFailGif, openDoorAudioFail};


    /**
     * 拼接完整的地址路径
     *
     * @param dir
     * @param fileUrl
     * @return
     */
    public String jointFilesDir(String dir, String fileUrl) {
        // Joins with the platform separator; for example, "a" and "b.png" give "a/b.png" where the
        // separator is "/".
        return dir + File.separator + fileUrl;
    }





    /**
     * Request 101 is the return from the location settings screen that openLocationSettings opens.
     * Permission is requested again without checking whether a location provider is now enabled.
     */
    public void onBlueToothActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101: // 手动打开位置服务后的返回数据
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    public void onRequestBlueToothPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result decides, whatever the request code is. An empty array, as
        // after a cancelled dialog, counts as denial and closes the page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            mOpenDoorView.showNoPermissionDialog();
            mOpenDoorView.closeOpenDoorPage();
        }
    }

    private long startTime;
    private long endTime;

    /**
     * Elapsed time is endTime minus startTime, both stamped by OpenDoor, and the event's value is
     * this presenter's openType.
     */
    public void openDoorStatistics(String errcode, String msg) {
        long time = endTime - startTime;

        OpenDoorBlueToothManager.getInstance().pushOpenDoorLog(mContext, errcode, msg, openType, time + "");
        UmengEventTracker.getInstance().onEvent("event_bluetoothOpenDoorClick", "触发方式", openType);
    }

    //检查用户角色
    private boolean checkUserRole() {
        // checkUserRole gives the same results for a logged-out user, but showOpenDoor only calls
        // it after login is confirmed.
        if (UserCache.isLoggedIn() && !(RoomBindingManager.getInstance().hasRoomsInProject(null))) {
            // The binding dialog needs a live MainActivity and is never used for type "105";
            // otherwise a toast is shown on this Activity instead.
            if (MainActivity.mMainActivity != null && !MainActivity.mMainActivity.isFinishing() && !"105".equals(openType)) {
                UserCache.showNoBindingDialog(MainActivity.mMainActivity);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.opendoor_no_house_msg), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        ArrayList<String> list = OpenDoorBlueToothManager.getRoomIdList();
        // A null or empty room id list blocks the opening with a no-permission toast.
        if (list == null || list.size() == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.opendoor_no_permission_house_msg), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * From API 23 up, the path continues through the location checks, and
     * requestLocationPermission opens with this.openType; open_type is used only on older
     * versions.
     */
    private void onPermissionOpenDoor(final String open_type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
            if (this.openLocationSettings()) {
                this.requestLocationPermission();
            }
        } else {
            OpenDoor(open_type);
        }
    }

    public boolean openLocationSettings() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider is enough; only when both are off is the
        // user sent to settings with request code 101.
        if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            Toast.makeText(mContext, "请开启位置信息", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivityForResult(intent, 101);
            return false;
        } else {
            return true;
        }
    }

    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100; OpenDoor runs here only when fine location is already granted.
            ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        } else {
            OpenDoor(this.openType);
        }
    }


    private void OpenDoor(final String type) {
        // startTime is stamped after the loading animation starts, so the logged duration covers
        // the SDK request and the callback.
        this.mOpenDoorView.ShowLoadingAni(this.aniParams);
        startTime = System.currentTimeMillis();
        //判断一下，如果有单独精确开门数据
        if (this.doorDetail != null) {
            mOpenDoorModel.setDoorDetail(doorDetail);
        }
        this.mOpenDoorModel.OpenDoor(type, qrCode, new IOpenDoorCallback() {

            @Override
            public void onOpenDoorResult(String id, final QDAccessResult result) {
                if (result.isSuccess()) {
                    // endTime is stamped on the callback thread before the UI post, so UI work is
                    // not counted in the logged duration.
                    EntranceGuardCache.pendingOpen = true;
                    endTime = System.currentTimeMillis();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onForward runs when the success animation hands control back, which
                            // is after the toast and statistics below have been issued.
                            mOpenDoorView.closeLoadingAni("1", aniParams, new IOpenDoorView.IOpenDoorAniCallBack() {
                                @Override
                                public void onForward() {
                                    // A fresh animation zip is fetched only when a network
                                    // connection exists.
                                    if (NetworkUtils2.isNetworkConnected(QDApplicationUtil.getContext())) {
                                        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
                                    }
                                    // When the shortcut already exists, or for type "107", the
                                    // notice dialog is skipped. Every path through this branch
                                    // ends with the same three steps: bindCard,
                                    // getOpenDoorActivity, and closing the page after
                                    // openDoorSuccDelayTimes.
                                    if (LauncherShortcutHelper.isShortcutExists(mContext, OpenDoorBlueToothManager.MSG_SHORTCUTNAME) || "107".equals(type)) {
                                        bindCard();
                                        getOpenDoorActivity();
                                        mOpenDoorView.closeOpenDoorSuccPage(openDoorSuccDelayTimes);
                                    } else {
                                        // The notice dialog is shown 500 ms later on the main
                                        // thread.
                                        UiUtils.postDelayedToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mOpenDoorView.OpenDoorNoticeDialog(mContext, new IShortcutDialogListener() {
                                                    @Override
                                                    public void onCancelListener(CheckBox chk) {
                                                        // Cancel records the notify flag only when the
                                                        // checkbox is ticked.
                                                        if (chk.isChecked()) {
                                                            OpenDoorCache.getInstance().setNotifi(true);
                                                        }
                                                        bindCard();
                                                        getOpenDoorActivity();
                                                        mOpenDoorView.closeOpenDoorSuccPage(openDoorSuccDelayTimes);
                                                    }

                                                    @Override
                                                    public void onConfirmListener() {
                                                        // Confirm records both the shortcut and notify flags
                                                        // before adding the launcher shortcut.
                                                        OpenDoorCache.getInstance().setShortCut(true);
                                                        OpenDoorCache.getInstance().setNotifi(true);
                                                        LauncherShortcutHelper.addShortcut(mContext, OpenDoorBlueToothManager.MSG_SHORTCUTNAME);
                                                        bindCard();
                                                        getOpenDoorActivity();
                                                        mOpenDoorView.closeOpenDoorSuccPage(openDoorSuccDelayTimes);
                                                    }

                                                    @Override
                                                    public void onIgnoreListener() {
                                                        bindCard();
                                                        getOpenDoorActivity();
                                                        mOpenDoorView.closeOpenDoorSuccPage(openDoorSuccDelayTimes);
                                                    }
                                                });
                                            }
                                        }, 500);
                                    }
                                }
                            });
                            ToastUtils2.showSimpleToast(mContext, "温馨提示您：" + MSG_OPEN_DOOR_SUCCESS);
                            openDoorStatistics("0", MSG_OPEN_DOOR_SUCCESS);
                            StatisticsManager.getInstance().logEventWithLabel("event_opendoor_success", StatisticsManager.getInstance().stripPrefix("event_opendoor_success"));

                            /**
                             * 延时3秒修改晃动开关
                             */
                            UiUtils.postDelayedToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Three seconds after the result, shake opening is re-enabled;
                                    // the same delay is used on failure.
                                    OpenDoorBlueToothManager.closeShaking = false;
                                }
                            }, 3000);
                        }
                    });
                } else {
                    // Failure also stamps endTime before posting, so both outcomes measure the
                    // same span.
                    endTime = System.currentTimeMillis();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOpenDoorView.closeLoadingAni("2", aniParams, new IOpenDoorView.IOpenDoorAniCallBack() {
                                @Override
                                public void onForward() {
                                    // For type "1", an empty or "-1" city id restarts from the
                                    // splash screen. Otherwise the main tab opens at index 1 with
                                    // isCheckRooms as its flag.
                                    if ("1".equals(type)) {
                                        if (TextUtils.isEmpty(UserCache.getInstance().getCityId()) || UserCache.getInstance().getCityId().equals("-1")) {
                                            PageNavigator.openSplashClearTask(mContext);
                                        } else {
                                            PageNavigator.openMainTab(mContext, isCheckRooms(result.getErrCode(), result.getUserTips()), 1);
                                        }
                                    } else {
                                        // For other types, the door permission is checked again
                                        // only when isCheckRooms holds.
                                        if (isCheckRooms(result.getErrCode(), result.getUserTips())) {
                                            UserCache.checkDoorPermission();
                                        }
                                    }
                                    // For type "107" the page closes after openDoorFailDelayTimes;
                                    // this runs in addition to the branch above.
                                    if ("107".equals(type)) {
                                        mOpenDoorView.closeOpenDoorPage(openDoorFailDelayTimes);
                                    }
                                }
                            });
                            String tips = result.getUserTips();
                            // An empty SDK tip falls back to the retry text, and that text is both
                            // shown and logged.
                            if (TextUtils.isEmpty(tips))
                                tips = "请重试";

                            ToastUtils2.showSimpleToast(mContext, "温馨提示您：" + tips);
                            openDoorStatistics(result.getErrCode() + "", tips);
                            StatisticsManager.getInstance().logEventWithLabel("event_opendoor_fail", StatisticsManager.getInstance().stripPrefix("event_opendoor_fail"));

                            /**
                             * 延时3秒修改晃动开关
                             */
                            UiUtils.postDelayedToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    OpenDoorBlueToothManager.closeShaking = false;
                                }
                            }, 3000);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only for code 1012 or 1005 together with a non-null, empty room id list. For
     * example, 1005 with an empty list gives true, 1005 with one room gives false, and any other
     * code gives false. An exception while reading the list is printed and gives false.
     */
    private boolean isCheckRooms(int errCodeInt, String errMsg) {
        if (errCodeInt == CODE_NO_ROOMS || errCodeInt == CODE_NO_DEVICE) {
            try {
                if (OpenDoorBlueToothManager.getInstance().getRoomIdList() != null && OpenDoorBlueToothManager.getInstance().getRoomIdList().size() == 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 显示开门
     */
    private void showOpenDoor() {
        // Logged in: a failed role check closes the page without animation. Logged out: a project
        // id other than "-1" leads to the login page with a toast, while "-1" restarts from the
        // splash screen; both cases finish this Activity.
        if (UserCache.isLoggedIn()) {
            if (checkUserRole()) {
                onPermissionOpenDoor(openType);//权限控制
            } else {
                mOpenDoorView.closeNoAniOpenDoorPage();
            }
        } else {
            if (!UserCache.getProjectId2().equals("-1")) {
                PageNavigator.openLoginActivity(mContext, true, true);
                Toast.makeText(mContext, OpenDoorBlueToothManager.MSG_NOTLOGIN, Toast.LENGTH_SHORT).show();
            } else {
                PageNavigator.openSplashClearTask(mContext);
            }
            mContext.finish();
        }
    }

    private boolean isPrecision = false;

    //验证用户是否登录
    public void VerifyUserInfoToOpenDoor() {
        // For type "105" a logged-out session is restored from the locally stored user when one
        // loads; any exception is printed and the flow goes on as logged out.
        if ("105".equals(openType) && !UserCache.isLoggedIn()) {
            try {
                LoginCacheUserBean userBean = UserCache.loadUser(mContext);
                if (userBean != null) {
                    UserCache.setUser(userBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("105".equals(openType)) {
            ProjectPropertyManager.getInstance().loadLocalProperties();
            // When the accurate-open property exists, the door list is fetched asynchronously and
            // the flow continues in the callback. An empty or null list falls back to
            // showOpenDoor; any doors open the door list page and finish this Activity.
            if (ProjectPropertyManager.getInstance().findByContent("PROJECT_ACCURATE_OPENDOOR") != null) {
                isPrecision = true;
                OpenDoorBlueToothManager.getInstance().getDoorList(UserCache.getProjectId2(), new IGetOpenableDoorsCallback() {
                    @Override
                    public void onGetOpenableDoors(List<QDoor> list) {
                        if (list == null || list.size() <= 0) {
                            showOpenDoor();
                        } else {
                            PageNavigator.openDoorList(mContext, false);
                            mContext.finish();
                        }
                    }
                });
            }
        }
        // Skipped when the accurate-open fetch has taken over, so showOpenDoor does not run twice.
        if (!isPrecision) {
            showOpenDoor();
        }
    }

    /**
     * Call this before the flow reaches OpenDoor; it only takes effect on the next opening.
     */
    public void setDoorDetail(DoorDetailBean doorDetail) {
        this.doorDetail = doorDetail;
    }

    private void getOpenDoorActivity() {
        // Type "105" requests the entrance task with a null argument; every other type opens the
        // entrance with this Activity.
        if ("105".equals(openType)) {
            EntranceGuardCache.requestTask(null);
        } else {
            EntranceGuardCache.openEntrance(mContext);
        }
    }

    private void bindCard() {
        // Card writing starts only when AccessCardManager reports pending drafts, and it runs on
        // this Activity.
        if (AccessCardManager.getInstance().hasDrafts()) {
            AccessCardManager.getInstance().startWriting(mContext);
        }
    }

}
