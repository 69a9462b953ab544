/*
 * Hosts the app's main screen: a bottom RadioGroup tab bar swaps four fragments inside one content
 * container, and a separate door image opens the entrance page. onQdCreate registers this activity
 * with the event bus, runs the start-up tasks in init and registers broadcast receivers. getData
 * passes the launching intent to handleIntent, which picks the first tab, and onNewIntent does the
 * same for later intents. Event-bus subscribers react to login, logout, project and property
 * changes by refreshing whichever fragments already exist and the tab bar. A forced update shows a
 * progress dialog fed by a receiver for broadcasts from the download service. The static
 * isDoingHome flag chooses between two sets of tab colours and icons, and it is read again
 * whenever the app dictionary changes.
 */
package com.taldabex.community.business.home.activity;

import com.taldabex.community.business.social.home.fragment.SocialHomeFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import cn.udesk.UdeskSDKManager;
import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.model.MsgNotice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.calsalia.app.maia.webkit.common.PageManager;
import com.calsalia.lfpaysdk.PayFinishCallBack;
import com.calsalia.lfpaysdk.PaySdk;
import com.taldabex.cloud.global.message.MessageManager;
import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeCustomServiceSkipBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.home.fragment.HomeParentFragment;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineCheckCloudAlarmBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.PushCache;
import com.taldabex.community.opendoor.entrance.EntranceGuardCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.opendoor.shake.OpenDoorShakeManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.cloudtalk.CloudTalkHelper;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.support.config.dictionary.SplashIconSwitcher;
import com.taldabex.community.counter.CounterManager;
import com.taldabex.community.udesk.UdeskChatHelper;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.home.message.HomeMessageReminder;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.whitelist.WhiteListManager;
import com.taldabex.community.brick.request.MemberIdModel;
import com.taldabex.community.home.model.CustomServiceSkipModel;
import com.taldabex.community.mine.fragment.MineFragment;
import com.taldabex.community.mine.fragment.MineFragment2;
import com.taldabex.community.mine.request.CloudAlarmCheckModel;
import com.taldabex.community.mine.request.RawResponseModel;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.taldabex.community.mine.account.model.UserInfoModel;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.broadcast.HomeWatcherReceiver;
import com.taldabex.community.global.broadcast.NetworkChangeReceiver;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.taldabex.community.global.business.updateapp.DownloadSoftService;
import com.taldabex.community.global.business.updateapp.UpdateManager;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.BooleanFlag;
import com.taldabex.community.global.constant.eventbus.BooleanState;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.constant.eventbus.MainTabChangedEvent;
import com.taldabex.community.global.constant.eventbus.PlaceholderEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.constant.eventbus.ProjectPropertyChangeEvent;
import com.taldabex.community.global.constant.eventbus.PushNeedChangeProjectEvent;
import com.taldabex.community.global.constant.eventbus.RetailMainEvent;
import com.taldabex.community.global.constant.eventbus.RongMsgEvent;
import com.taldabex.community.global.constant.eventbus.SingleLogoutEvent;
import com.taldabex.community.global.constant.eventbus.SkipCloudAlarmEvent;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.im.RongCloudManager;
import com.taldabex.community.global.func.meiqia.MeiqiaMessageManager;
import com.taldabex.community.global.func.push.QDPushManager;
import com.taldabex.community.global.func.widget.dialog.CustomDialog;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Serves as the click listener for the door image and the social tab. Fragment switching itself is
 * driven by the RadioGroup's checked-change listener set in setListener.
 */
public class MainActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Action the forced-update receiver is registered for; only broadcasts carrying this action
     * reach ReceiveUpdateAppBroadCast and its progress dialog.
     */
    public static final String UPDATE_ACTION = "INTENT_ACTION_UPDATE";

    /**
     * Set in onQdCreate to the most recently created instance. getSocialFragment and
     * getActivityConText read it, and it is null before the first onQdCreate.
     */
    public static Activity mMainActivity;

    /** The native social tab, when the social tab is one (else null). */
    public static SocialHomeFragment getSocialFragment() {
        // The instanceof checks also cover a null mMainActivity and a social tab that holds the
        // router-built web fragment instead of the native one; both cases fall through to null.
        if (mMainActivity instanceof MainActivity && ((MainActivity) mMainActivity).socialFragment instanceof SocialHomeFragment) {
            return (SocialHomeFragment) ((MainActivity) mMainActivity).socialFragment;
        }
        return null;
    }
    /**
     * Starts with an empty referent, so get() returns null until onQdCreate replaces it with a
     * reference to this activity.
     */
    public static WeakReference<Activity> sRef = new WeakReference<Activity>(null);

    private NetworkChangeReceiver networkChangeReceiver;

    private FragmentManager fragmentManager;
    /**
     * showFragment begins a fresh transaction and commits it on every call, so this field only
     * ever holds the most recent one.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Tab number taken from the "tab" extra. getInt returns 0 when the key is absent, and
     * selectTab's default case turns 0 into the home tab.
     */
    private int currentTab;
    private boolean isFromPush;

    /**
     * Name of the tab last shown, written by showFragment; it is static, so it is shared by every
     * instance.
     */
    public static String currentFragment = "tab_home";

    /**
     * Every fragment added to the content container, in creation order. The null checks in
     * showFragment mean each fragment is added once, and the show/hide loop walks this list.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public HomeSignInBean mainSignInBean;

    private MineFragment unusedFragment;
    private MineFragment2 mineFragment;
    private HomeParentFragment homeFragment;
    private Fragment socialFragment;
    private app.home.tab.HomeParentFragment butlerFragment;

    private HomeWatcherReceiver homeWatcherReceiver;
    private Dialog dialog;
    /**
     * Tab numbers understood by selectTab. Any other value, including 0 and 2, selects the home
     * tab.
     */
    public static final int SocialTab = 3;
    public static final int MineTab = 4;
    public static final int HomeTab = 1;
    public static final int ManagerTab = 5;
    /**
     * Time of the first back press in the two-second exit window. Starting at 0 means the first
     * press always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    /**
     * Set from the "checkRooms" extra. checkRooms clears it after one permission check, so later
     * calls do nothing until another intent sets it again.
     */
    private boolean needCheckRooms = false;

    private FrameLayout contentLayout;
    private RelativeLayout tabbarLayout;
    private RadioGroup tabbarGroup;
    private RadioButton homeTab;
    private RadioButton butlerTab;
    private RadioButton doorTab;
    private RadioButton socialTab;
    private RadioButton mineTab;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private TextView bt3Text;
    private Button blankButton;
    private RelativeLayout mineBadgeLayout;
    private ImageView moreTabImage;
    private BroadcastReceiver localReceiver;
    private Dialog downloadDialog;
    private ProgressBar progressBar;
    private TextView progressInfo;


    /**
     * Read once when the class loads and read again in the dictionary listener. refreshTabs,
     * refreshDoorTab and changeShoppingTabImg branch on it to choose between the normal and the
     * doing-mode resources.
     */
    public static boolean isDoingHome = AppPreferences.getInstance().isDoingHome2();

    /** What UpdateUtil runs once an update check has ended without a forced update. */
    public interface AfterCheckUpdateCallback {
        void onAfterCheckUpdate();
    }

    public static Context getActivityConText() {
        return mMainActivity;
    }

    private MemberInfoModel requestHelper;
    private MineMemberInfoBean memberInfo;
    private UserInfoModel cloudRequest;
    /**
     * The start and stop helpers null-check both drawables, so they do nothing while these are
     * unset.
     */
    private GifDrawable idleGif, activeGif;
    private CustomDialog customDialog;

    private ImmersionBar immersionBar;


    /*** 按外观模式刷新底部TAB的文字、颜色和图标 ***/
    private void refreshTabs() {
        // Returns early while the views are unbound, so a call before assignViews does nothing.
        if (homeTab == null || butlerTab == null || socialTab == null || mineTab == null || moreTabImage == null) {
            return;
        }
        homeTab.setText(getString(R.string.main_tab_home));
        butlerTab.setText(getString(R.string.main_tab_manager));
        socialTab.setText(getString(R.string.main_tab_welfare));
        mineTab.setText(getString(R.string.main_tab_mine));
        doorTab.setText(getString(R.string.main_tab_door));
        // Normal mode uses the plain selectors and icons and the unlock image for the door. Doing
        // mode switches every tab to its _doing selector and icon and the door image to the
        // home-door one. The door radio gets text and colour but no top icon in either branch.
        if (!isDoingHome) {
            homeTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab));
            butlerTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab));
            socialTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab));
            mineTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab));
            doorTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_home, 0, 0);
            butlerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_service, 0, 0);
            socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_shopping, 0, 0);
            mineTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_mine, 0, 0);
            moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_unlock);
        } else {
            homeTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab_doing));
            butlerTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab_doing));
            socialTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab_doing));
            mineTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab_doing));
            doorTab.setTextColor(mContext.getResources().getColorStateList(R.color.selector_main_home_tab_doing));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_home_doing, 0, 0);
            butlerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_service_doing, 0, 0);
            socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_shopping_doing, 0, 0);
            mineTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_mine_doing, 0, 0);
            moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_home_door);
        }
    }



    @Override
    protected void getData() {
        // statistics is true only here, so launch events are reported once per launch; onNewIntent
        // passes false.
        handleIntent(getIntent(), true);
        updateView();
        // Pending entrance-guard tasks are only fetched and opened on a normal launch. Launches
        // from a push skip this, and EntranceGuardCache.openPending runs only when the request
        // succeeds.
        if (!isFromPush) {
            EntranceGuardCache.requestTask(new QDHttpParserCallback<EntranceGuardTaskBean>() {
                @Override
                public void onSuccess(QDResponse<EntranceGuardTaskBean> response) {
                    EntranceGuardCache.openPending(mContext);
                }
            });
        }
        MeiqiaMessageManager.getInstance().updateUnreadCount(mContext);
        MessageManager.init();
    }

    private void clearCache(){
        // Called once from init; its only step is this room fetch.
        RoomBindingManager.getInstance().fetchRooms();
    }

    private void logout() {
        BaseDataModel<BaseBean> model = new RawResponseModel();
        model.Settings().setCustomError(true);
        // The request is sent with custom error handling and an empty success callback, and the
        // local logout below does not wait for its reply.
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {

            }
        });
        UserCache.logout();
        // Type 1 makes onLogout open the login page. The user cache is persisted after the event
        // is posted.
        EventBusHelper.getInstance().post2(new LogoutEvent(1));
        UserCache.persistUser(mContext);
    }

    /**
     * Reports each tab selection to three trackers: a navigator event labelled with the tab name,
     * a page-code event and a detailed base-tab event carrying a "button" value. The door radio
     * (tab_blank) has no case here, so selecting it reports nothing from this method.
     */
    private void trackTabClick(int checkedId) {
        switch (checkedId) {
            case R.id.tab_home:
                UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", "首页");

                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_000_01, StatisticsConstants.EventIds.EVENT_HOME_BOTTOM_TAB_CLICK);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeBottomTabClick, TrackingConstants.PageIds.bottomTab01);

                Map<String, String> homeTabTrackins = new HashMap<String, String>();
                homeTabTrackins.put("button", "home");
                StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, homeTabTrackins);
                break;
            case R.id.tab_butler:
                // The label and the "button" value both follow isPropertyTab: true gives the
                // community label, false gives the service label.
                String butlerTabLable = AppPreferences.getInstance().isPropertyTab() ? "社区" : "服务";
                UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", butlerTabLable);

                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_000_02, StatisticsConstants.EventIds.EVENT_SERVICE_BOTTOM_TAB_CLICK);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.serviceBottomTabClick, TrackingConstants.PageIds.bottomTab02);

                Map<String, String> butlerTabTracking = new HashMap<String, String>();
                if (AppPreferences.getInstance().isPropertyTab()) {
                    butlerTabTracking.put("button", "community");
                } else {
                    butlerTabTracking.put("button", "service");
                }
                StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, butlerTabTracking);
                break;
            case R.id.tab_social:
                // The social tab is reported as the FM tab when a property with content "IOT"
                // exists for the project, and as the shop tab otherwise. The same lookup result
                // drives the "button" value below.
                ManagerProjectPropertyServiceBean project = ProjectPropertyManager.getInstance().findByContent("IOT");   //判断是否包含家庭FM
                String socialTabLable = project != null ? "家庭FM" : "商城";
                UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", socialTabLable);

                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_000_06, StatisticsConstants.EventIds.EVENT_SHOPPINGMALL_BOTTOM_TAB_CLICK);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.shopBottomTabClick, TrackingConstants.PageIds.bottomTab04);

                Map<String, String> socialTabTracking = new HashMap<String, String>();
                if (project != null) {
                    socialTabTracking.put("button", "fm");
                } else {
                    socialTabTracking.put("button", "shop");
                }
                StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, socialTabTracking);
                break;
            case R.id.tab_mine:
                UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", "我的");

                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_000_05, StatisticsConstants.EventIds.EVENT_PRIVATE_BOTTOM_TAB_CLICK);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.privateBottomTabClick, TrackingConstants.PageIds.bottomTab05);

                Map<String, String> mineTabTracking = new HashMap<String, String>();
                mineTabTracking.put("button", "mine");
                StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, mineTabTracking);
        }
    }


    /**
     * Types follow showFragment: 0 home, 1 butler, 2 social, 3 mine. Only the home tab keeps
     * shake-to-open-door running, and any other tab stops it before MainTabChangedEvent is posted.
     */
    private void postTabChanged(int type) {
        if (type == 0) {
            OpenDoorShakeManager.getInstance().start(mContext);
        } else {
            OpenDoorShakeManager.getInstance().stop();
        }
        MainTabChangedEvent event = new MainTabChangedEvent(type);
        EventBusHelper.getInstance().post2(event);
        onTabSwitched(type);
    }


    /**
     * The ProjectChangeEvent goes out before the dictionary refetch. A changed dictionary then
     * reaches the listener in setListener, which redraws the tabs.
     */
    private void postProjectChange() {
        ProjectChangeEvent projectChange = new ProjectChangeEvent();
        EventBusHelper.getInstance().post2(projectChange);
        AppDictionaryManager.getInstance().fetchDictionary();
    }


    private void onButlerTabClick() {
        // isHousekeeperMode returns false, so a tap takes the else branch straight to the
        // open-door page. The housekeeper branch first requires login, then goes to custom service
        // when the current project has bound rooms and to the robot page when it has none.
        if (isHousekeeperMode()) {

            UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", "管家");

            Map<String, String> etnMapList = new HashMap<>();
            etnMapList.put("button", "butler");
            StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, etnMapList);

            UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.managerPassBottomTabClick, TrackingConstants.PageIds.bottomTab03);
                    if (RoomBindingManager.getInstance().hasCurrentProjectRooms()) {
                        skipToCustomService();
                    } else {
                        PageNavigator.openRobot(mContext);
                    }
                }
            });
        } else {
            UmengEventTracker.getInstance().onEvent("event_app_navigatorClick", "Tab名称", "门禁");

            Map<String, String> etnMapList = new HashMap<>();
            etnMapList.put("button", "guard");
            StatisticsManager.getInstance().logEventDetailed("event_common_baseTab", StatisticsManager.getInstance().stripPrefix("event_common_baseTab"), null, etnMapList);
            StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.openDoorPassBottomTabClick, TrackingConstants.PageIds.bottomTab03);
            PageNavigator.openOpenDoor(mContext);
        }
        // This page-code event is sent in both branches. In the housekeeper branch it is sent
        // before the login check calls back.
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_000_03, StatisticsConstants.EventIds.EVENT_MANEGER_PASS_BOTTOM_TAB_CLICK);
    }

    private boolean isHousekeeperMode() {
        return false;
    }

    private void resetShoppingTab() {
        // Always passes true, so the social tab goes back to the welfare text with the shopping
        // icon for the current mode.
        changeShoppingTabImg(true);
    }


    private void postRetailMainEvent() {
        RetailMainEvent event = new RetailMainEvent();
        EventBusHelper.getInstance().post2(event);
    }


    private void registerHomeWatcher() {
        // The null check stops a second call from registering the receiver twice; onDestroy
        // unregisters it. ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are
        // dismissed, including on Home and recent-apps presses.
        if (homeWatcherReceiver == null) {
            homeWatcherReceiver = new HomeWatcherReceiver();
            IntentFilter careSystemDialog = new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeWatcherReceiver, careSystemDialog);
        }
    }

    private void registerNetworkReceiver(){
        // From API 24, receivers declared in the manifest no longer get CONNECTIVITY_CHANGE, so it
        // is registered at runtime only there. On older versions networkChangeReceiver stays null,
        // and onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, filter);
        }
    }


    private void selectTab(int tabTag) {
        switch (tabTag) {
            case HomeTab:
                // RadioButton.setChecked(true) on a button that is already checked does not fire
                // the group's listener, so an already-selected tab is shown directly. For example,
                // an intent with tab 4 while Mine is checked calls showFragment(tab_mine), and the
                // setChecked after it changes nothing.
                if (homeTab.isChecked()) {
                    showFragment(R.id.tab_home);
                }
                homeTab.setChecked(true);
                break;
            case SocialTab:
                if (socialTab.isChecked()) {
                    showFragment(R.id.tab_social);
                }
                socialTab.setChecked(true);
                break;
            case MineTab:
                if (mineTab.isChecked()) {
                    showFragment(R.id.tab_mine);
                }
                mineTab.setChecked(true);
                break;
            // ManagerTab (5) maps to the butler radio, not to the door radio.
            case ManagerTab:
                if (butlerTab.isChecked()) {
                    showFragment(R.id.tab_butler);
                }
                butlerTab.setChecked(true);
                break;
            default:
                homeTab.setChecked(true);
                break;
        }
    }


    /**
     * 刷新底部门禁tab显示内容
     */
    private void refreshDoorTab() {
        // The null check lets updateView run before the views are bound. Text and image depend on
        // both housekeeper mode and isDoingHome, and in doing mode both modes use the home-door
        // image.
        if(moreTabImage != null) {
            if (!isHousekeeperMode()) {
                doorTab.setText(getString(R.string.main_tab_door));
                if (!isDoingHome) {
                    moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_unlock);
                } else {
                    moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_home_door);
                }
            } else {
                doorTab.setText(getString(R.string.main_tab_hk));
                if (!isDoingHome) {
                    moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_housekeeper);
                } else {
                    moreTabImage.setImageResource(R.drawable.bars_tabbar_tab_home_door);
                }
            }
        }
    }


    // 更新底部动图
    private void updateSocialTabAnimation(boolean isSelected) {
        if (socialTab != null) {
            // The selected state shows and runs the active GIF and stops the idle one; the
            // unselected state does the reverse. Only one animation runs at a time.
            if (isSelected) {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(null, activeGif, null, null);
                startActiveGif();
                stopIdleGif();
            } else {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(null, idleGif, null, null);
                startIdleGif();
                stopActiveGif();
            }
        }
    }

    private void onTabSwitched(int type) {

    }

    private void showFragment(int checkedId) {
        // tab_blank is the door radio in assignViews. Checking it builds no transaction and leaves
        // the current fragment on screen.
        if (checkedId == R.id.tab_blank) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment temp = null;
        // Each case records the tab name, posts the tab change, creates its fragment on first use
        // (adding it to the container and to fragments) and marks it as the one to show. An id
        // outside these cases leaves temp null, so the loop below hides every fragment.
        switch (checkedId) {
            case R.id.tab_home:
                currentFragment = "tab_home";
                postTabChanged(0);

                if (homeFragment == null) {
                    homeFragment = new HomeParentFragment();
                    fragmentTransaction.add(R.id.content, homeFragment);
                    fragments.add(homeFragment);
                }
                temp = homeFragment;
                onHomeSelected();
                break;
            case R.id.tab_butler:
                currentFragment = "tab_butler";
                postTabChanged(1);

                if (butlerFragment == null) {
                    butlerFragment = new app.home.tab.HomeParentFragment();
                    fragmentTransaction.add(R.id.content, butlerFragment);
                    fragments.add(butlerFragment);
                }
                temp = butlerFragment;

                onButlerSelected();
                break;
            case R.id.tab_social:
                currentFragment = "tab_social";
                postTabChanged(2);

                if (socialFragment == null) {
                    Bundle webParamsBundle = new Bundle();
                    webParamsBundle.putString("url", QDApplicationUtil.LongZhuUrl);
                    webParamsBundle.putString("appkey", QDApplicationUtil.LongZhuKey);
                    webParamsBundle.putInt("webkit_mode", 1);

                    // The social tab is a web fragment built through the router path, with the
                    // URL, app key and webkit_mode 1 in its arguments. navigation() returns an
                    // Object, which is cast to Fragment before it is added.
                    socialFragment = (Fragment) ARouter.getInstance().build("/maia_jsbridge/page/jsbridgefragment").with(webParamsBundle).navigation();
                    fragmentTransaction.add(R.id.content, socialFragment);
                    fragments.add(socialFragment);
                }

                temp = socialFragment;
                break;

            case R.id.tab_mine:
                currentFragment = "tab_mine";
                postTabChanged(3);

                if (mineFragment == null) {
                    mineFragment = new MineFragment2();
                    fragmentTransaction.add(R.id.content, mineFragment);
                    fragments.add(mineFragment);
                }

                temp = mineFragment;
                break;
            default:
                break;
        }
        // Fragment.equals compares identity, so exactly the chosen instance is shown and every
        // other added fragment is hidden in the same transaction.
        for (Fragment fragment : fragments) {
            if (fragment.equals(temp)) {
                fragmentTransaction.show(temp);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, for
        // example when an intent arrives in the background; the change can then be lost if the
        // activity state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startIdleGif() {
        if (idleGif != null && !idleGif.isRunning()) {
            idleGif.start();
        }
    }

    private void startActiveGif() {
        if (activeGif != null && !activeGif.isRunning()) {
            activeGif.start();
        }
    }

    private void startGifs() {
        startIdleGif();
        startActiveGif();
    }

    private void assignViews() {
        contentLayout = (FrameLayout) findViewById(R.id.content);
        tabbarLayout = (RelativeLayout) findViewById(R.id.tabbar_layout);
        tabbarGroup = (RadioGroup) findViewById(R.id.tabbar);
        homeTab = (RadioButton) findViewById(R.id.tab_home);
        butlerTab = (RadioButton) findViewById(R.id.tab_butler);
        // The door radio is bound as doorTab, and its id, tab_blank, is the one showFragment
        // ignores.
        doorTab = (RadioButton) findViewById(R.id.tab_blank);
        socialTab = (RadioButton) findViewById(R.id.tab_social);
        mineTab = (RadioButton) findViewById(R.id.tab_mine);
        firstButton = (Button) findViewById(R.id.bt1);
        secondButton = (Button) findViewById(R.id.bt2);
        thirdButton = (Button) findViewById(R.id.bt2_5);
        bt3Text = (TextView) findViewById(R.id.bt3);
        mineBadgeLayout = (RelativeLayout) findViewById(R.id.mine_badge);
        moreTabImage = (ImageView) findViewById(R.id.tab_more);
        // Runs last so the mode-specific text, colours and icons apply once every view it touches
        // is bound.
        refreshTabs();
    }

    private void stopIdleGif() {
        if (idleGif != null && idleGif.isRunning()) {
            idleGif.stop();
        }
    }

    private void stopActiveGif() {
        if (activeGif != null && activeGif.isRunning()) {
            activeGif.stop();
        }
    }

    private void stopGifs() {
        stopIdleGif();
        stopActiveGif();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistShowGoods(PlaceholderEvent event) {
    }

    public void setStaticPageId(String pagcode) {
    }

    private void uploadMemberId() {
        // Only sent for a logged-in member. Both callbacks are empty, so the outcome has no effect
        // on this screen.
        if (UserCache.isLoggedIn()) {
            MemberIdModel memberIdModel = new MemberIdModel();
            memberIdModel.setMemberId(UserCache.getMemberIdString());
            memberIdModel.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onSuccess(QDResponse<BaseBean> response) {

                }

                @Override
                public void onError(QDResponseError error, String e) {

                }
            });
        }
    }

    private void updateDoorData() {
        // 更新门禁房间数据
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        // Runs after the room info update; both calls get the activity as their context.
        OpenDoorBlueToothManager.getInstance().commitUserHistoryPassLog(mContext);
    }

    private void refreshPropertyData() {
        // Called from init at start-up and from updateProjectData on each project change. The
        // local properties are loaded before the request goes out.
        ProjectPropertyManager.getInstance().loadLocalProperties();
        ProjectPropertyManager.getInstance().requestProperties();
    }

    private void checkUpdate() {
        UpdateManager.checkUpdate(this, new UpdateManager.UpdateCallback() {
            @Override
            public void onUpdateChecked() {

            }

            @Override
            public void onForceUpdate(UpdateBean updateBean) {
                // The dialog is only built while the activity is alive. The receiver and the
                // download service below start either way, and the receiver null-checks the dialog
                // before dismissing it. The dialog width is 91% of the screen: 1080 px gives
                // (int)(982.8) = 982 px. Because it cannot be cancelled, the dialog stays until a
                // finish broadcast arrives.
                if (mContext != null && !mContext.isFinishing()) {
                    downloadDialog = new Dialog(mContext, R.style.Dialog_qd);
                    downloadDialog.setContentView(R.layout.download_dialog);
                    WindowManager windowManager = (WindowManager) mContext
                            .getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    downloadDialog.getWindow().getAttributes().width = (int) (screenWidth * .91);
                    downloadDialog.setCanceledOnTouchOutside(false);
                    downloadDialog.setCancelable(false);
                    progressInfo = (TextView) downloadDialog.findViewById(R.id.notify_progress_info);
                    progressBar = (ProgressBar) downloadDialog.findViewById(R.id.notify_progress);
                    progressInfo.setText("下载：0k/0k(0%)");
                    progressBar.setMax(100);
                    progressBar.setProgress(0);
                    downloadDialog.show();
                }
                localReceiver = new ReceiveUpdateAppBroadCast();
                IntentFilter filter = new IntentFilter();
                filter.addAction(UPDATE_ACTION);
                // A new receiver is registered for each forced update; onDestroy unregisters the
                // one held in localReceiver.
                registerReceiver(localReceiver, filter);
                Intent intent = new Intent(mContext, DownloadSoftService.class);
                intent.putExtra("web_url", updateBean.getDownloadUrl());
                intent.putExtra("mVersion", updateBean.getLatestVersion());
                intent.putExtra("isAutoInstall", true);
                mContext.startService(intent);
            }

            @Override
            public void onOptionalUpdate(UpdateBean updateBean) {
                // An optional update starts the same download with the same extras but registers
                // no receiver and shows no dialog, so its progress is not shown here.
                Intent intent = new Intent(mContext, DownloadSoftService.class);
                intent.putExtra("web_url", updateBean.getDownloadUrl());
                intent.putExtra("mVersion", updateBean.getLatestVersion());
                intent.putExtra("isAutoInstall", true);
                mContext.startService(intent);
            }
        });
    }

    /**
     * Runs from onQdCreate after event-bus registration. Each step starts its own fetch or SDK
     * setup; none of them is awaited, so their order here does not order their results.
     */
    private void init() {
        uploadMemberId();
        initGestureLock();
        refreshPropertyData();
        AppDictionaryManager.getInstance().fetchDictionary();
        refreshConfig();
        clearCache();
        initUdesk();
        initDoorLock();
        CloudTalkHelper.getInstance().login();
        updateDoorData();
        initDataSource();
        initPaySdk();
    }

    private void initGestureLock() {
        // Any exception is printed and swallowed so the rest of init still runs.
        try {
            GesturePasswordManager.getInstance().showUnlockIfNeeded(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void skipToCustomService() {
        // The loading indicator is shown in onBefore and hidden in onAfter, whatever the outcome.
        new CustomServiceSkipModel().request(new QDHttpParserCallback<HomeCustomServiceSkipBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                MainActivity.this.showLoading();
            }
            @Override
            public void onAfter(QDResponse response, Exception e) {
                MainActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<HomeCustomServiceSkipBean> response) {
                // An unsuccessful response does nothing beyond hiding the loading indicator.
                if (!response.isSuccess()) {
                    return;
                }
                HomeCustomServiceSkipBean bean = response.getData();
                final String skipModel = bean.getSkipModel();
                String alertMsg = bean.getMsg();
                // With no message the skip model is dispatched at once. With a message, a confirm
                // dialog shows it, and the dispatch happens only when that dialog's button is
                // clicked.
                if (TextUtils.isEmpty(alertMsg)) {

                    SkipDispatcher.getInstance().handleQrCode(mContext, skipModel);
                } else {
                    DialogUtils.showConfirmDialog(mContext, alertMsg, new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            SkipDispatcher.getInstance().handleQrCode(mContext, skipModel);
                        }
                    });
                }
            }
        });
    }

    private void handleIntent(Intent intent, boolean statistics) {
        // getExtras returns null for an intent without extras, so this method expects every intent
        // delivered to the activity to carry at least one extra.
        Bundle bundle = intent.getExtras();
        // A "skipJson" extra is dispatched before the tab is chosen, and on launch the same string
        // is reported as the event value.
        if (bundle.containsKey("skipJson")) {
            String skipJson = bundle.getString("skipJson");
            SkipDispatcher.getInstance().handleQrCode(this, skipJson);
            if (statistics) {
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_001, skipJson);
            }
        }

        if (bundle.containsKey("fromIm") && bundle.getBoolean("fromIm")) {
            handleImIntent(intent);
        }

        // A missing "tab" gives 0, which selectTab shows as the home tab. isFromPush is read after
        // the skip and IM handling, so it also decides whether getData fetches entrance-guard
        // tasks.
        currentTab = intent.getExtras().getInt("tab");
        isFromPush = intent.getBooleanExtra("isFromPush", false);
        selectTab(currentTab);

        if (statistics) {
            if (isFromPush) {
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_001, StatisticsConstants.EventIds.PUSH_START_APP);
            } else {
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_001, StatisticsConstants.EventIds.EVENT_APP_START);
            }
        }

        needCheckRooms = intent.getBooleanExtra("checkRooms", false);
        // Runs last, so the one-shot door permission check uses the flag from this intent.
        checkRooms();
    }

    private void handleImIntent(Intent intent) {

    }

    private void refreshConfig() {
        WhiteListManager.getInstance().fetchWhiteList();
    }

    private void initDataSource() {
        UnreadCountManager.getInstance().fetchStatus();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMindRedDot(BooleanState changeState) {

        // Any BooleanState event is passed to the home fragment; the event's value is not read.
        if(homeFragment !=null){
            homeFragment.onServiceTabHidden();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRongMessage(RongMsgEvent msgEvent) {
        // The mine-top red-dot preference is set before the home fragment is notified, the same
        // way onShowMindRedDot notifies it.
        AppPreferences.getInstance().setShowMineTopMsgRed(true);
        if(homeFragment !=null){
            homeFragment.onServiceTabHidden();
        }
    }

    private void initDoorLock() {
        // The SDK is initialised with the application context, while the intercom check gets the
        // activity. Both calls run again on every login.
        CloudIntercomHelper.getInstance().initSdkIfLoggedIn(QDApplicationUtil.context);
        CloudIntercomHelper.getInstance().checkIntercom(mContext);
    }

    private void initIm() {
        // Called only from onLoginAction. Any existing connection is dropped before
        // connectWhenLoggedIn starts a new one.
        RongCloudManager.getInstance().disconnect();
        RongCloudManager.getInstance().connectWhenLoggedIn();
    }

    private void initUdesk() {
        UdeskChatHelper.initUdesk(mContext);
        // The push token is registered as the customer-service register id. Each new message
        // stamps its arrival time and triggers a recount of unread messages.
        UdeskSDKManager.getInstance().setRegisterId(mContext, PushCache.getInstance().getPushToken());
        UdeskSDKManager.getInstance().setNewMessage(new IUdeskNewMessage() {
            @Override
            public void onNewMessage(MsgNotice msgNotice) {
                AppPreferences.getInstance().setMessageUdeskTime(System.currentTimeMillis());
                MeiqiaMessageManager.getInstance().updateUnreadCount(mContext);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistToScanActivity(BooleanFlag booleanFlag) {
        // A flag with enabled false is ignored.
        if (booleanFlag.getEnabled()) {
            PageNavigator.openScanPlain(mContext);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedChangeProject(PushNeedChangeProjectEvent pushNeedChangeProjectEvent) {
        String projectName = pushNeedChangeProjectEvent.getProjectName();
        // Only tells the user which community to switch to; the project itself is not changed
        // here.
        showAlert("请切换到" + projectName + "社区查看详情!");
    }

    public void checkRooms() {
        // Public so other callers can trigger the pending check. Clearing the flag makes it
        // one-shot per intent.
        if (needCheckRooms) {
            UserCache.checkDoorPermission();
            needCheckRooms = false;
        }
    }

    private void initPaySdk(){
        // The payment-finished callback only logs the result string.
        PaySdk.setPayFinish(new PayFinishCallBack() {
            @Override
            public void payFinish(String s) {
                LogUtils.d("devuser",s);
            }
        });
        // Registration with WeChat happens twice: once through PaySdk and once on an IWXAPI
        // created here, whose last argument turns on signature checking.
        PaySdk.registerAppToWeixin(this);
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_social:
                // Checking the social radio fires the group listener, which shows the fragment and
                // tracks the click, only when the social tab was not already checked.
                socialTab.setChecked(true);
                break;

            case R.id.tab_more:
                // The door image goes through onButlerTabClick; it opens a page instead of
                // switching fragments.
                onButlerTabClick();
                break;

            case R.id.mine_badge:
                // selectTab re-shows the mine fragment directly when the mine tab is already
                // checked.
                selectTab(MineTab);
                break;
        }
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Both static references are set before anything else here can read them.
        mMainActivity = this;
        sRef = new WeakReference<Activity>(this);

        setUseImmersionBar(true);

        //Activity管理
        QDApplicationUtil.getInstance().addAct(this);
        // statistics
        StatisticsManager.uploadProjectInfo();
        // Starts before fragmentManager is assigned; the forced-update path only uses dialogs,
        // receivers and a service.
        checkUpdate();

        fragmentManager = getSupportFragmentManager();

        // Registration comes before init, so events posted while init's tasks run reach this
        // activity's subscribers.
        EventBusHelper.getInstance().register3(this);
        init();

        StatisticsReporter.getInstance().uploadCachedEvents();


        registerHomeWatcher();

        registerNetworkReceiver();

        PageManager.getInstance().push(this);
    }

    /**
     * true gives the welfare text with a shopping icon; false gives the live text with a live
     * icon. Either way the icon follows isDoingHome. A null socialTab (views not bound yet) makes
     * this a no-op.
     */
    public void changeShoppingTabImg(boolean isHideShopping) {
        if (socialTab == null)  {
            return;
        }
        if(isHideShopping) {
            socialTab.setText(getString(R.string.main_tab_welfare));
            if (!isDoingHome) {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_shopping, 0, 0);
            } else {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_shopping_doing, 0, 0);
            }
        } else {
            socialTab.setText(getString(R.string.main_tab_live));
            if (!isDoingHome) {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_live, 0, 0);
            } else {
                socialTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabbar_live_doing, 0, 0);
            }
        }
    }

    public void setManagerTabImg(int drawableId, String txt) {
        // refreshTabs overwrites this text and icon, so a later dictionary change undoes a custom
        // butler tab.
        butlerTab.setText(txt);
        butlerTab.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    /**
     * Runs on a project switch: it posts the change event and refetches the dictionary, reloads
     * properties and white-listed URLs, posts RetailMainEvent, then refetches unread counts.
     * onActivityResult triggers it.
     */
    public void changeProject() {
        postProjectChange();
        updateProjectData();
        notifyRetailMain();
        initDataSource();
    }
    public void updateProjectData() {
        refreshPropertyData();
        WebManager.cacheWhiteUrlFromServer();
    }
    private void notifyRetailMain() {
        RetailMainEvent event = new RetailMainEvent();
        EventBusHelper.getInstance().post2(event);
    }

    private void onHomeSelected() {
    }

    private void onButlerSelected() {
    }

    @Override
    protected void updateView() {
        // Only the door tab is redrawn here.
        refreshDoorTab();
    }

    @Override
    protected void setListener() {

        // Uses views bound in assignViews, so it expects initView to have run first.
        moreTabImage.setOnClickListener(this);
        tabbarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows first, then tracks. Programmatic setChecked calls from selectTab and
                // onClick reach this listener too, so they are tracked like taps.
                showFragment(checkedId);
                trackTabClick(checkedId);
            }
        });
        socialTab.setOnClickListener(this);

        AppDictionaryManager.getInstance().addListener(new AppDictionaryManager.DictionaryListener() {
            @Override
            public void onDictionaryChanged(QDAppDictionaryBean bean) {  //监听到配置变化之后执行
                // The static flag is read again before any redraw, so every refresh below uses the
                // new appearance mode.
                isDoingHome = AppPreferences.getInstance().isDoingHome2();

                // 外观模式变化
                refreshTabs();
                resetShoppingTab();
                refreshDoorTab();

                // The home fragment is only updated once it exists; a tab that has never been
                // shown is created later with the current settings.
                if (homeFragment != null) {
                    homeFragment.updateManagerTab();
                    homeFragment.showDefaultTab();
                    homeFragment.pauseServiceFragment();

                    homeFragment.refresh();
                    homeFragment.showServiceFragment();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // resetShoppingTab runs after assignViews, since it needs socialTab bound.
        assignViews();
        resetShoppingTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectPropertyChange(ProjectPropertyChangeEvent event) {
        // A property change can change both the door tab and the social tab, and RetailMainEvent
        // is then posted for other listeners.
        refreshDoorTab();
        resetShoppingTab();
        postRetailMainEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 10004 with result 10005 counts as a project switch; other results
        // are ignored.
        if (requestCode == 10004 && resultCode == 10005) {
            //页面返回结果
            changeProject();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // statistics is false, so re-delivered intents still dispatch skips and switch tabs but
        // report no launch events.
        handleIntent(intent, false);
    }

    @Override
    public void onBackPressed() {
        // 两秒内再次按返回键才退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.exitapp), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // On exit, cached events are uploaded and the user saved before the other activities
            // are removed and the session reset.
            StatisticsReporter.getInstance().uploadCachedEvents();
            UserCache.saveUser(this);
            QDApplicationUtil.getInstance().removeAllAct();
            UserCache.onSessionReset();
            SplashIconSwitcher.applySelectedIcon();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The user is saved every time the activity leaves the foreground, before super.onStop.
        UserCache.saveUser(mContext);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The fragment fields are cleared before super.onDestroy.
        homeFragment = null;
        butlerFragment = null;
        socialFragment = null;
        HomeMessageReminder.getInstance().stop();
        CounterManager.getInstance().unregisterListeners();
        EventBusHelper.getInstance().unregister3(this);
        // Each receiver is unregistered only if it was created, which skips the forced-update and
        // network receivers when they were never registered.
        if (localReceiver != null) {
            unregisterReceiver(localReceiver);
        }
        if (downloadDialog != null) {
            // The update dialog is dismissed here so its window does not outlive the activity.
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (homeWatcherReceiver != null) {
            unregisterReceiver(homeWatcherReceiver);
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GIFs run only while the activity is in the foreground; onPause stops them.
        startGifs();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopGifs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAction(LoginActionEvent event) {
        // On login, IM, intercom and talk sessions are set up again and the push token is bound to
        // the new user.
        initIm();
        initDoorLock();
        CloudTalkHelper.getInstance().login();
        QDPushManager.getInstance().bindCurrentToken();
        // In property-tab mode the inner butler fragment is refreshed first, then both parent
        // fragments refresh and the mine fragment resets.
        if(AppPreferences.getInstance().isPropertyTab()){
            if(butlerFragment !=null && butlerFragment.butlerFragment !=null){
                butlerFragment.butlerFragment.refreshData();
            }
        }
        HomeParentFragment homeParentFragment = this.homeFragment;
        if (homeParentFragment != null) {
            homeParentFragment.refresh();
        }
        app.home.tab.HomeParentFragment butlerParentFragment = this.butlerFragment;
        if (butlerParentFragment != null) {
            butlerParentFragment.refresh();
        }
        MineFragment2 mineParentFragment = this.mineFragment;
        if (mineParentFragment != null) {
            mineParentFragment.resetAll();

        }
        // A login event of type 3 skips resuming the home service fragment; every other type
        // resumes it.
        if (event.getType() != 3) {
            if (homeParentFragment != null) {
                homeParentFragment.resumeServiceFragment();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        HomeParentFragment homeParentFragment = this.homeFragment;
        if (homeParentFragment != null) {
            homeParentFragment.refresh();
        }

        app.home.tab.HomeParentFragment butlerParentFragment = this.butlerFragment;
        if (butlerParentFragment != null) {
            butlerParentFragment.refresh();
        }

        AppPreferences.getInstance().setUserProtocolStatus(0);
        UdeskChatHelper.logoutUdesk2();
        // Type 1, which logout() posts, opens the login page. Type 2 opens city selection and
        // finishes this activity. Any other type only refreshes the fragments and clears the
        // protocol status and customer-service login.
        int type = logoutEvent.getType();
        if (type == 1) {
            PageNavigator.openLoginActivity(mContext, false, false);
        } else if (type == 2) {
            PageNavigator.selectCityEnterLogin(this, true);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void singleLogout(SingleLogoutEvent singleLogout) {
        HomeParentFragment homeParentFragment = this.homeFragment;
        if (homeParentFragment != null) {
            homeParentFragment.refresh();
        }
        AppPreferences.getInstance().setUserProtocolStatus(0);
        UdeskChatHelper.logoutUdesk2();
    }

    public boolean getIsDoingHome() {
        return isDoingHome;
    }

    /**
     * app更新进度和是否完成广播
     */
    public class ReceiveUpdateAppBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("type")) {
                case 0:
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    finish();
                    break;
                case 1:
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    finish();
                    break;
                case 3:
                    final int progress = bundle.getInt("progress");
                    final int fileLength = bundle.getInt("filelength");
                    final DecimalFormat df = new DecimalFormat("0");
                    // Example: progress 512000 and filelength 2048000 give f = 25.0, a bar at 25
                    // and the text 512k/2048k(25%). The k values use integer division, so 1999
                    // bytes shows as 1k. DecimalFormat("0") rounds half-even while the bar
                    // truncates, so 25.6 shows 26% against a bar at 25.
                    final float f = ((float) progress) / fileLength * 100;
                    final int intF = (int) f;
                    // Progress reports beyond the file length are skipped. The UI update is posted
                    // through ThreadUtils.runOnUiThread.
                    if (progress <= fileLength) { //表示更新进度
                        final String result = df.format(f);
                        ThreadUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progressBar.setProgress(intF);
                                progressInfo.setText("下载：" + progress / 1000 + "k/" + fileLength / 1000 + "k(" + result + "%)");
                            }
                        });

                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentUserCloudAlarmPermission(SkipCloudAlarmEvent event) {
        // The loading indicator wraps the permission check whatever its outcome. A failed response
        // or null data does nothing further. alarmFlag true starts an intercom talk; false shows
        // the alert message instead.
        QDHttpParserCallback<MineCheckCloudAlarmBean> callback = new QDHttpParserCallback<MineCheckCloudAlarmBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                MainActivity.this.showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                MainActivity.this.hideLoading();
            }
            @Override
            public void onSuccess(QDResponse<MineCheckCloudAlarmBean> response) {
                if (!response.isSuccess()) return;
                MineCheckCloudAlarmBean bean = response.getData();
                if (bean == null) return;
                if (bean.isAlarmFlag()) {
                    CloudIntercomHelper.getInstance().startTalk();
                } else {
                    DialogUtils.showMessageDialog(mContext, mContext.getString(R.string.cloud_alarm_home_alert_content));
                }
            }
        };
        CloudAlarmCheckModel model = new CloudAlarmCheckModel();
        model.request(callback);
    }

}
