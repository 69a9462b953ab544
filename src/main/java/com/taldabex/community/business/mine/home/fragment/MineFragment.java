/*
 * Builds the "mine" tab screen. It binds its views, fills a profile header, wallet figures, a
 * sign-in entry and rows that feature flags show or hide, and sends row taps to other screens,
 * mostly behind a login check. Responses from account, wallet and deduction-status requests are
 * stored in fields such as memberInfo and walletInfo. refreshUserInfo and refreshWalletInfo then
 * draw those fields, and draw defaults without any request when nobody is logged in. Reloads start
 * from onResume, from an OK activity result with REQUEST_CODE_REFRESH, from pull-to-refresh, and
 * from event-bus events for project, property, tab and deduction changes. The event-bus and
 * account-change registrations made here are both removed in onDestroy.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.api.mine.member.data.request.MemberRequest;
import com.taldabex.community.api.mine.member.data.request.MineAccountRequest;
import com.taldabex.community.api.mine.property.request.DeductionStatusRequest;
import com.taldabex.community.api.mine.wallet.data.request.MemberIntegralRequest;
import com.taldabex.community.common.manager.sync.CommunitySyncManager;
import com.taldabex.community.common.manager.sync.SyncTypes;
import com.taldabex.community.common.manager.feature.FeatureManager;
import com.taldabex.community.common.manager.account.AccountManager;
import com.taldabex.community.common.func.track.EventTracker;
import com.taldabex.community.common.func.track.PageTracker;
import com.taldabex.community.common.func.config.data.AppConfigHolder;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.func.skip.SkipRouter;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.func.analytics.RequestConstants;
import com.taldabex.community.common.func.user.ProjectManager;
import com.taldabex.community.common.func.utils.PhoneUtils;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.wallet.bean.WalletMemberCenterBean;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.constant.eventbus.DeductionStatusChangeEvent;
import com.taldabex.community.global.constant.eventbus.MainTabChangedEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.constant.eventbus.ProjectPropertyChangeEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.sdk.log.LogUtils;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that one onClick method handles every tappable row, telling
 * them apart by view id instead of giving each row its own listener.
 */
public class MineFragment extends QDBaseFragment implements View.OnClickListener {

    /**
     * Passed to both MobclickAgent.onPageStart in onResume and MobclickAgent.onPageEnd in onPause;
     * the two calls must use the same string to be counted as one visit.
     */
    private static final String PAGE_NAME = "MineFragment";//umeng统计的页面名字

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 相关变量声明
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private final String pageName = "MineFragment";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 界面变量和控件声明
    ////////////////////////////////////////////////////////////////////////////////////////////////

    Fragment selfFragment;                                       // 自身引用

    RefreshableScrollView scrollView;                            // 下拉刷新视图
    private RelativeLayout titleLayout;                          // 标题布局
    private ImageView leftButton;                                // 标题左侧按钮（设置）
    private TextView titleText;                                  // 标题文字
    private ImageView rightButton;                               // 标题右侧按钮
    LinearLayout infoBgLayout;                                   // 个人信息背景布局
    private RelativeLayout myInfoLayout;                         // 个人信息布局

    private RelativeLayout headerImgLayout;                      // 头像布局
    CircleImageView headerImage;                                 // 头像
    private TextView userNameText;                               // 用户名
    private TextView userMobileText;                             // 手机号码
    private RelativeLayout infoRemindLayout;                     // 信息提醒布局
    private TextView infoRemindText;                             // 信息提醒文字
    private TextView infoRemindButton;                           // 信息提醒按钮

    private QdSingleList walletList;                             // 钱包布局
    private LinearLayout walletAccountLayout;                    // 余额布局
    private TextView walletAccountText;                          // 钱包余额
    private LinearLayout walletIntegralLayout;                   // 积分布局
    private TextView walletIntegralText;                         // 钱包积分
    private LinearLayout walletCouponLayout;                     // 优惠券布局
    private TextView walletCouponText;                           // 钱包优惠券

    private RelativeLayout memberCenterLayout;                   // 会员中心布局，可打开会员中心页面
    private ImageView memberRemindIcon;                          // 会员中心提醒图标，可显示/隐藏
    private QdSingleList orderList;                              // 我的订单布局，可打开订单页面
    private QdSingleList addressList;                            // 收货地址布局
    private QdSingleList cartList;                               // 我的购物车布局
    private QdSingleList accessCardList;                         // 通行证布局

    private LinearLayout circleContainer;                        // 圈子容器
    private QdSingleList circleList;                             // 我的动态布局
    private QdSingleList circleBlackList;                        // 圈子黑名单布局

    private View deductionTopLine;                                // 物业费代扣布局上边线
    QdSingleList deductionList;                                  // 物业费代扣布局

    private LinearLayout shortcutContainer;                      // 快捷方式容器
    private QdSingleList shortcutList;                           // 蓝牙快捷方式
    private View throughHistoryLine;                             // 通行记录布局上边线
    private QdSingleList throughHistoryList;                     // 通行记录布局

    private LinearLayout suggestContainer;                       // 投诉建议容器
    private QdSingleList suggestList;                            // 投诉建议布局

    private QdSingleList serviceOnlineList;                      // 我的客服
    private View serviceOnlineLine;                              // 我的客服下边线
    private QdSingleList hotlineList;                            // 物管热线布局
    private QdSingleList aboutQdList;                            // 关于布局
    /**
     * Shown or hidden only by refreshSignInVisibility, which follows signInBean.
     */
    private RelativeLayout rl_sign_layout;                       // 签到布局
    private QdSingleList ll_insurance;                           // 保险布局
    /**
     * Set first from MainActivity in loadSignInData, then replaced by any HomeSignInBean posted on
     * the event bus; it may be null, which hides the sign-in row and makes a tap on it do nothing.
     */
    private HomeSignInBean signInBean;                           // 签到实体
    private TextView redDotText;                                 // 红点
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity生命周期
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected int getQdContentView() {
        // Supplies the layout whose ids assignViews looks up, so every id used there must exist in
        // this layout.
        return R.layout.mine_fragment;
    }

    /**
     *判断是否隐藏。 如果没有隐藏，则统计曝光
     */
    private boolean hiddenFlag = false;

    /**
     * Creates the three request objects once; refreshAllData and loadPropertyInfo reuse these same
     * instances and set ids on them each time, so they must exist before onResume or any refresh
     * runs. It also registers for event-bus events and styles the status bar.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // 自身引用
        selfFragment = this;
        // 初始化个人信息请求
        accountRequest = new MineAccountRequest();
        // 初始化会员信息请求
        memberRequest = new MemberRequest();
        // 初始化钱包信息请求
        propertyRequest = new MemberIntegralRequest();

        // Matched by the unregister call in onDestroy; without this registration none of the
        // @Subscribe methods below would ever be called.
        EventBusHelper.getInstance().register(this);
        applyImmersionBar();
    }

    /**
     * Binds views first, because every later step in this method and in the refresh methods
     * touches them without null checks. It then forces the title background to full opacity (alpha
     * 255 on the 0–255 scale), sets the title colour, reads the sign-in state and sets the red
     * dot.
     */
    @Override
    protected void initView() {
        // 初始化控件变量
        assignViews();
        // 初始化界面内容
        titleLayout.getBackground().setAlpha(255);
        titleText.setTextColor(getResources().getColor(R.color.c3));
        // loadSignInData casts the host activity to MainActivity, so this fragment only works when
        // MainActivity hosts it.
        loadSignInData();
        updateRedDotVisibility();
    }

    /**
     * Only re-evaluates the rows gated by feature flags and settings; account and wallet data are
     * loaded by refreshAllData from onResume instead.
     */
    @Override
    protected void getData() {
        updateView();
    }

    /**
     * Every row shares this fragment as its click listener, and onClick tells them apart by id.
     * The account listener is created and added here and removed in onDestroy through the same
     * field, so the field must not be reassigned in between or the original listener stays
     * registered.
     */
    @Override
    protected void setListener() {
        // 下拉刷新监听
        scrollView.setOnRefreshListener(new PullRefreshCallback(this));
        // 标题左侧按钮点击
        leftButton.setOnClickListener(this);
        // 标题右侧按钮点击
        rightButton.setOnClickListener(this);
        // 信息提醒按钮点击
        infoRemindLayout.setOnClickListener(this);
        // 头像点击
        headerImgLayout.setOnClickListener(this);
        // 我的动态点击
        circleList.setOnClickListener(this);
        // 设置黑名单点击
        circleBlackList.setOnClickListener(this);
        // 个人信息层点击
        myInfoLayout.setOnClickListener(this);
        // 钱包布局点击
        walletList.setOnClickListener(this);
        // 余额布局点击
        walletAccountLayout.setOnClickListener(this);
        // 积分布局点击
        walletIntegralLayout.setOnClickListener(this);
        // 优惠券布局点击
        walletCouponLayout.setOnClickListener(this);
        // 购物车点击
        cartList.setOnClickListener(this);
        // 收货地址点击
        addressList.setOnClickListener(this);
        // 会员中心点击
        memberCenterLayout.setOnClickListener(this);
        // 订单点击
        orderList.setOnClickListener(this);
        // 物业费代扣点击
        deductionList.setOnClickListener(this);
        // 我的客服点击
        serviceOnlineList.setOnClickListener(this);
        // 通行记录点击
        throughHistoryList.setOnClickListener(this);
        // 物管热线点击
        hotlineList.setOnClickListener(this);
        // 关于点击
        aboutQdList.setOnClickListener(this);
        // 快捷方式
        shortcutList.setOnClickListener(this);
        // 投诉建议
        suggestList.setOnClickListener(this);
        // 通行证
        accessCardList.setOnClickListener(this);
        // 保险
        ll_insurance.setOnClickListener(this);
        // 签到
        rl_sign_layout.setOnClickListener(this);

        // 登录状态监听
        accountChangeListener = new AccountChangeCallback(this);
        // 我的收藏
        findViewById(R.id.layout_my_collection).setOnClickListener(this);
        // 登录监听
        AccountManager.getInstance().addAccountChangeListener(accountChangeListener);
    }

    /**
     * Most cases pass a callback bound to this fragment to ProjectManager.checkLogin instead of
     * navigating directly. The AnalyticsRouter and EventTracker calls sit outside those callbacks,
     * so they run on every tap whatever the login check decides.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch(id) {
            case R.id.left_btn:                       // 设置
                EventTracker.getInstance().trackEvent("event_private_settingClick");
                ActivityRouter.openSettings(mContext);
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.SETTING);
                break;
            case R.id.right_btn:                      // 消息
                openMessageCenter();
                break;
            case R.id.info_remind_layout:             // 信息提醒
                ProjectManager.checkLogin(mContext, new InfoRemindCallback(this));
                break;
            case R.id.header_img_layout:              // 头像
                ProjectManager.checkLogin(mContext, new HeaderClickCallback(this));
                break;
            case R.id.layout_my_collection:                // 我的收藏
                ProjectManager.checkLogin(mContext, new CollectionCallback(this));
                break;
            case R.id.layout_my_info:                      // 个人信息
                ProjectManager.checkLogin(mContext, new MyInfoCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.MY_INFO);
                break;
            case R.id.layout_my_wallet:                    // 钱包
                openWallet();
                break;
            case R.id.layout_wallet_account:               // 余额
                ProjectManager.checkLogin(mContext, new WalletAccountCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.WALLET_DETAIL);
                break;
            case R.id.layout_wallet_integral:              // 积分
                ProjectManager.checkLogin(mContext, new WalletIntegralCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.WALLET_DETAIL);
                break;
            case R.id.layout_wallet_coupon:                // 优惠券
                ProjectManager.checkLogin(mContext, new WalletCouponCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.WALLET_DETAIL);
                break;
            case R.id.layout_my_cart:                      // 购物车
                ProjectManager.checkLogin(mContext, new CartCallback(this));
                break;
            case R.id.layout_my_address:                 // 收货地址
                ProjectManager.checkLogin(mContext, new AddressCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.ADDRESS);
                break;
            case R.id.layout_access_card:                   // 通行证
                ProjectManager.checkLogin(mContext, new AccessCardCallback(this));
                break;
            case R.id.layout_my_member_center:             // 会员中心
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.MEMBER_CENTER);
                ProjectManager.checkLogin(mContext, new MemberCenterCallback(this));
                break;
            case R.id.layout_my_order:                     // 订单
                ProjectManager.checkLogin(mContext, new OrderCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.ORDER);
                break;
            case R.id.layout_service_online:               // 我的客服
                ProjectManager.checkLogin(mContext, new ServiceOnlineCallback(this));
                break;
            case R.id.layout_property_deduction_instead:    // 物业费代扣
                ProjectManager.checkLogin(mContext, new DeductionCallback(this));
                break;
            case R.id.layout_my_through_history:            // 通行记录
                ProjectManager.checkLogin(mContext, new ThroughHistoryCallback(this));
                break;
            case R.id.layout_hotline:                      // 物管热线
                // Dials through PhoneUtils using the host activity; unlike most rows it needs no
                // login, and it records both a tracker event and an analytics event.
                PhoneUtils.callHotline(getActivity());
                EventTracker.getInstance().trackEventWithAttribute("event_400HotlineClick", "触发点", "我的首页");
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.HOTLINE);
                break;
            case R.id.layout_about_qd:                     // 关于
                // Opens a fixed web page directly, with no login check and no tracking.
                ActivityRouter.openWebPage(mContext, "https://m.community.example/");
                break;
            case R.id.layout_shortCut:
                EventTracker.getInstance().trackEvent("event_private_bluetoothQuickOpenClick");
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.SHORTCUT);
                // Unlike the other rows, uses checkModuleLogin with the SHORTCUT type and that
                // module's current sync config, so the gate depends on module configuration and
                // not only on login.
                ProjectManager.checkModuleLogin(mContext, SyncTypes.SHORTCUT, CommunitySyncManager.getInstance().getConfig(SyncTypes.SHORTCUT), new ShortcutCallback(this));
                break;
            case R.id.layout_suggest:
                EventTracker.getInstance().trackEvent("event_private_suggestClick");
                ProjectManager.checkLogin(mContext, new SuggestCallback(this));
                AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.SUGGEST);
                break;
            case R.id.layout_my_insurance:
                ProjectManager.checkLogin(mContext, new InsuranceCallback(this));
                break;
            case R.id.rl_sign_layout:
                // The tap is ignored when no sign-in bean has arrived yet or its skip model is
                // null or empty; otherwise SkipRouter picks the destination from that string.
                if(signInBean != null && !TextUtils.isEmpty(signInBean.getSkipModel())) SkipRouter.getInstance().skip(mContext,signInBean.getSkipModel());
                break;
            default:
                break;
        }
    }

    /**
     * Only an OK result for REQUEST_CODE_REFRESH reloads data. Any other result code returns
     * immediately. An OK result with a different request code still reaches super, but triggers no
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_REFRESH:
                        refreshAllData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes both registrations made in onQdCreated and setListener before super; if either
     * stayed registered, the event bus or the AccountManager singleton would keep calling into
     * this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        // 移除登录监听
        AccountManager.getInstance().removeAccountChangeListener(accountChangeListener);

        super.onDestroy();
    }

    /**
     * Called when the host shows or hides this fragment on a tab switch. It reports the page show
     * or hide and stores hiddenFlag, which onPause and onResume check so they don't report the
     * page again while it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            PageTracker.getInstance().onPageHide(RequestConstants.TrackConstants.HomePageCode.MINE);
            hiddenFlag = true;
        } else {
            PageTracker.getInstance().onPageShow(RequestConstants.TrackConstants.HomePageCode.MINE);
            hiddenFlag = false;
        }
    }

    /**
     * Ends the page timer on every pause, but reports a page hide only when onHiddenChanged has
     * not already reported it, so a hidden tab does not get a second hide event.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        if(!hiddenFlag) {
            PageTracker.getInstance().onPageHide(RequestConstants.TrackConstants.HomePageCode.MINE);
        }
    }

    /**
     * Reloads account and wallet data on every resume, before super. The status bar is restyled
     * only when MainActivity.currentTab equals "tab_mine", which leaves another visible tab's bar
     * untouched; currentTab must be non-null because equals is called on it.
     */
    @Override
    public void onResume() {
        refreshAllData();
        super.onResume();
        if(MainActivity.currentTab.equals("tab_mine")){
            applyImmersionBar();
        }
        MobclickAgent.onPageStart(PAGE_NAME);
        if(!hiddenFlag) {
            PageTracker.getInstance().onPageShow(RequestConstants.TrackConstants.HomePageCode.MINE);
        }
    }

    /**
     * A property change only re-evaluates the rows gated by features and settings; it does not
     * reload account or wallet data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectPropertyChange(ProjectPropertyChangeEvent event){
        updateView();
    }

    /**
     * A project switch runs refresh, which reloads all data and picks the hotline hint again for
     * the new project state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event){
        refresh();
    }

    /**
     * Repeats the hotline-hint and shortcut steps of updateView after a full reload, but leaves
     * the feature-gated deduction, pass-history and online-service rows as they were.
     */
    public void refresh(){
        refreshAllData();

        if (ProjectManager.useAlternateHotline()){
            hotlineList.setHint("4000-000-000");
        }
        else {
            hotlineList.setHint("400-000-0000");
        }
        shortcutContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到我的tab时刷新钱包信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTabSelected(MainTabChangedEvent event){
        // Only a selected tab index of 3 reloads the wallet figures; the index is taken as
        // MainTabChangedEvent reports it, so this constant must change if the tab order changes.
        LogUtils.debug("event in mine tab = " + event.getSelectedTab());
        if (event.getSelectedTab() == 3){
            loadPropertyInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeductionStatusChange(DeductionStatusChangeEvent event){
        // Any deduction status change sends a new status request; the reply is handled by
        // DeductionStatusCallback.
        loadDeductionStatus();
    }

    /**
     * Subscribes to HomeSignInBean itself, so any such object posted on the bus replaces the held
     * bean and decides the sign-in row's visibility. The parameter has the same name as the field,
     * which is why the assignment uses this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSigninBtn(HomeSignInBean signInBean){
        this.signInBean = signInBean;
        refreshSignInVisibility();
    }

    /**
     * Turns on the base class's immersion bar, then sets fitsSystemWindows and the status bar
     * colour. It runs at creation and again on each resume while the mine tab is current.
     */
    public void applyImmersionBar(){
        setImmersionBarEnable(true);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_9D9D9D).init();
    }

    /**
     * 登录状态变化监听
     */
    private AccountManager.AccountChangeListener accountChangeListener;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 网络请求相关
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // 个人信息实体
    MineMemberInfoBean memberInfo;
    // 个人信息请求
    private MineAccountRequest accountRequest;

    // 会员中心实体
    WalletMemberCenterBean walletMemberCenter;
    // 会员信息请求
    MemberRequest memberRequest;
    // 钱包信息实体
    WalletUserWalletBean walletInfo;
    // 钱包信息请求
    private MemberIntegralRequest propertyRequest;

    String imageUrl = "";

    /**
     * 获取签到信息
     */
    private void loadSignInData(){
        // Needs a MainActivity host that is attached, because getActivity() is cast and
        // dereferenced directly.
        signInBean = ((MainActivity)getActivity()).signInBean;
        refreshSignInVisibility();
    }

    /**
     * 更新会员标识
     */
    private void refreshMemberRedPoint() {
        // Does nothing while walletMemberCenter is null, so the icon keeps its current state; the
        // field is set only from a successful wallet response whose body is non-null.
        if(walletMemberCenter != null) {
            if (walletMemberCenter.isShowRedPoint()) {
                showMemberRemind();
            } else {
                hideMemberRemind();
            }
        }
    }

    /**
     * 打开钱包
     */
    private void openWallet() {
        // The wallet is login-gated through OpenWalletCallback, while the analytics event is
        // recorded on every tap.
        ProjectManager.checkLogin(mContext, new OpenWalletCallback(this));
        AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.WALLET);
    }

    /**
     * 打开消息中心
     */
    private void openMessageCenter() {
        // 埋点
        EventTracker.getInstance().trackEvent("event_private_messageCenter");
        // The tracker event above and this analytics call both run on every tap; only the opening
        // of the message center waits on the login check.
        ProjectManager.checkLogin(mContext, new MessageCenterCallback(this));
        AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.MINE, RequestConstants.ApiConstants.ApiMethods.MESSAGE_CENTER);
    }

    /**
     * 刷新用户信息
     */
    final void refreshUserInfo() {
        // Draws memberInfo into the header: the avatar, name, mobile number, at most one
        // completion prompt and the header height. memberInfo is dereferenced without null checks,
        // so callers must set it first; the logged-out path in refreshAllData sets an empty bean
        // before calling. Returns early when the fragment is not added, because getResources below
        // needs an attached context.
        if (!isAdded()) return;
        if(ProjectManager.isLogin()) {
            // A null or empty avatar URL falls back to the bean's default resource and the default
            // header background; a non-empty URL is loaded asynchronously through loadAvatar.
            if(memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
                headerImage.setImageResource(memberInfo.getDefaultMemberAvatarRes());
                infoBgLayout.setBackgroundResource(R.drawable.mine_img_header_background);
            } else {
                loadAvatar();
            }
        } else {
            headerImage.setImageResource(memberInfo.getDefaultMemberAvatarRes());
            infoBgLayout.setBackgroundResource(R.drawable.mine_img_header_background);
        }
        if (ProjectManager.isLogin()){
            String name = memberInfo.getMemberName();
            // A null name becomes "" so that the length and equals checks below cannot throw.
            if(name == null || name.length() == 0) name = "";
            userNameText.setText(name);

            String mobile = memberInfo.getMemberMobile();
            if(mobile == null || mobile.length() == 0) mobile = "";
            userMobileText.setText(mobile);
            userMobileText.setVisibility(View.VISIBLE);

            // Prompts are checked in a fixed order and only the first missing item is shown. For
            // example, a member with a custom name and an avatar but no signature and no birthday
            // sees only the signature prompt. An empty name or the placeholder literal both count
            // as a default nickname.
            if(name.length() == 0 || name.equals("示例用户")) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，您还在用默认昵称啊？");
                infoRemindButton.setText("换个昵称");
            }
            else if(memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，您还在用默认头像啊？");
                infoRemindButton.setText("传个头像");
            }
            else if(memberInfo.getMemberSignature() == null || memberInfo.getMemberSignature().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，快写个酷酷的个性签名呗");
                infoRemindButton.setText("补个签名");
            }
            else if(memberInfo.getMemberBirthday() == null || memberInfo.getMemberBirthday().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，快来完善您的生日信息吧");
                infoRemindButton.setText("补个生日");
            }
            else if(memberInfo.getHomeSituation() == null || memberInfo.getHomeSituation().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，完善家庭状态，可以享受更好服务吆");
                infoRemindButton.setText("完善家庭");
            }
            else {
                infoRemindLayout.setVisibility(View.GONE);
            }
        }else {
            userNameText.setText("未登录，点击登录或者注册");
            userMobileText.setVisibility(View.GONE);
        }

        // The header height follows the prompt: 160dp when a prompt is visible and 120dp
        // otherwise, converted to pixels using the screen density. At density 3.0 that gives 480px
        // and 360px. The cast to LinearLayout.LayoutParams requires infoBgLayout's parent to be a
        // LinearLayout.
        if(infoRemindLayout.getVisibility() == View.VISIBLE) {
            // 有信息提醒时加高背景
            LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) infoBgLayout.getLayoutParams();
            linearLp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            infoBgLayout.setLayoutParams(linearLp);
        } else {
            LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) infoBgLayout.getLayoutParams();
            linearLp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            infoBgLayout.setLayoutParams(linearLp);
        }
    }

    /**
     * 加载头像
     */
    final void loadAvatar() {
        // Loads memberInfo's avatar URL asynchronously; the result goes to AvatarLoadCallback,
        // which is bound to this fragment.
        ImageLoader.loadImage(mContext, memberInfo.getMemberAvatar(), new AvatarLoadCallback(this));
    }

    /**
     * 刷新钱包信息
     */
    final void refreshWalletInfo() {
        // Draws walletInfo and returns early when the fragment is not added. Only a logged-in user
        // with a non-null walletInfo sees real figures. Every other case, including failures that
        // cleared walletInfo, falls through to the zero figures and a cleared hint. Only the first
        // slogan becomes the hint; a null or empty slogan list clears it.
        if (!isAdded()) return;
        if(ProjectManager.isLogin()) {
            if(walletInfo != null) {
                if(walletInfo.getSlogan() != null && walletInfo.getSlogan().size() > 0) {
                    walletList.setHint(walletInfo.getSlogan().get(0));
                } else {
                    walletList.clearHint();
                }
                // Prefixes the yuan sign by string concatenation, so an available amount of 12.5
                // shows as ¥12.5; getAccount() must return non-null here. The integral value is
                // shown without a prefix.
                walletAccountText.setText("¥" + walletInfo.getAccount().getAvailableAmount());
                walletIntegralText.setText(walletInfo.getAccountIntegral());
                walletCouponText.setText("¥" + walletInfo.getAccountQdTicket());
                return;
            }
        }
        walletList.clearHint();
        walletAccountText.setText("¥0");
        walletIntegralText.setText("0");
        walletCouponText.setText("¥0");
    }

    /**
     * 上传头像
     */
    final void uploadAvatar(String filePath) {
        // Wraps the single path in a one-element File array, because the upload manager takes an
        // array; the reply goes to UploadCallback, which is bound to this fragment.
        File file = new File(filePath);
        File files[] = {file};
        QDUploadManager.getInstance().UploadImagesFileTask(files, new UploadCallback(this, "list"));
    }

    /**
     * 钱包信息返回
     */
    final void onWalletResponse(QDResponse<WalletUserWalletBean> response) {
        // On success, stores the body and, when it is non-null, its gift entity as
        // walletMemberCenter, then redraws the wallet and the member dot. On failure or any
        // exception, the cached wallet is dropped and zero figures are shown, while
        // walletMemberCenter is left unchanged, so the member dot keeps its last state.
        try {
            if(response.isSuccess()) {
                walletInfo = response.getData();
                if(walletInfo != null) {
                    walletMemberCenter = walletInfo.getGiftEntity();
                }
                refreshWalletInfo();
                refreshMemberRedPoint();
            }
            else {
                walletInfo = null;
                refreshWalletInfo();
            }
        } catch(Exception e) {
            walletInfo = null;
            refreshWalletInfo();
        }
    }

    /**
     * 隐藏会员提醒
     */
    private void hideMemberRemind() {
        memberRemindIcon.setVisibility(View.GONE);
    }

    /**
     * 展示会员提醒
     */
    private void showMemberRemind() {
        memberRemindIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 展示红点
     */
    private void showRedDot() {
        // The null check lets this run before assignViews has bound the view.
        if (redDotText != null) {
            redDotText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, with the same null check as showRedDot, so it can be called before the views exist.
     */
    public void hideRedDot() {
        if (redDotText != null) {
            redDotText.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新用户信息和钱包信息
     */
    final void refreshAllData() {
        // When logged in, requests account info with the current account and member ids, and
        // AccountInfoCallback receives the reply. When logged out, an empty MineMemberInfoBean
        // makes refreshUserInfo draw defaults at once. In both cases the wallet is reloaded and
        // AccountManager is asked to refresh.
        if (ProjectManager.isLogin()){

            // 刷新个人信息
            accountRequest.setAccountId(ProjectManager.getAccountId());
            accountRequest.setMemberId(ProjectManager.getMemberId());
            accountRequest.Settings().setCustomError(true);
            accountRequest.request(new AccountInfoCallback(this));

        }else {
            memberInfo = new MineMemberInfoBean();
            refreshUserInfo();
        }

        loadPropertyInfo();

        AccountManager.getInstance().refreshAccount();
    }

    /**
     * When logged in, sends the wallet request with the current member and project ids, and
     * WalletInfoCallback receives the reply. When logged out, no request is sent, so zero figures
     * are drawn and the pull-to-refresh spinner is stopped here.
     */
    private void loadPropertyInfo() {
        if (ProjectManager.isLogin()){
            // 刷新钱包信息(余额、优惠券、积分)
            propertyRequest.setMemberId(ProjectManager.getMemberId());
            propertyRequest.setProjectId(ProjectManager.getProjectId());
            propertyRequest.Settings().setCustomError(true);
            propertyRequest.request(new WalletInfoCallback(this));
        }else {
            refreshWalletInfo();
            // 结束下拉刷新
            scrollView.onRefreshComplete();
        }
    }

    @Override
    protected void updateView() {

        // Shows or hides rows from feature flags and account settings, always switching each row
        // together with its divider line. The whole body is inside one try, so an exception only
        // prints its stack trace and leaves every row after the failing step in its previous
        // state.
        try {

            // While the deduction feature is on, its status is fetched again every time this
            // method runs.
            if(FeatureManager.getInstance().isFeatureEnabled("DK_WYF")){
                deductionList.setVisibility(View.VISIBLE);
                deductionTopLine.setVisibility(View.VISIBLE);
                loadDeductionStatus();
            }else {
                deductionList.setVisibility(View.GONE);
                deductionTopLine.setVisibility(View.GONE);
            }

            // The hotline hint is chosen by useAlternateHotline, the same choice refresh makes.
            if (ProjectManager.useAlternateHotline()){
                hotlineList.setHint("4000-000-000");
            }
            else {
                hotlineList.setHint("400-000-0000");
            }
            shortcutContainer.setVisibility(View.VISIBLE);

            if(!FeatureManager.getInstance().isFeatureEnabled("PROJECT_TXJL")) {
                throughHistoryList.setVisibility(View.GONE);
                throughHistoryLine.setVisibility(View.GONE);
            } else {
                throughHistoryList.setVisibility(View.VISIBLE);
                throughHistoryLine.setVisibility(View.VISIBLE);
            }

            if(AccountManager.getInstance().isOnlineServiceEnabled()) {
                serviceOnlineList.setVisibility(View.VISIBLE);
                serviceOnlineLine.setVisibility(View.VISIBLE);
            } else {
                serviceOnlineList.setVisibility(View.GONE);
                serviceOnlineLine.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Driven only by AppConfigHolder; public so the red dot can be re-evaluated after the view is
     * built.
     */
    public void updateRedDotVisibility(){
        if(AppConfigHolder.getInstance().shouldShowRedDot()) {
            showRedDot();
        } else {
            hideRedDot();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 下拉刷新相关
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int REQUEST_CODE_REFRESH = 1033; // 刷新请求码

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 界面相关
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void assignViews() {
        // Must run before any method that touches views, and each cast must match the widget type
        // declared in the layout, or a ClassCastException is thrown here.
        scrollView = (RefreshableScrollView) findViewById(R.id.mine_fragment_container);
        infoBgLayout = (LinearLayout) findViewById(R.id.layout_my_info_bg);
        myInfoLayout = (RelativeLayout) findViewById(R.id.layout_my_info);
        headerImgLayout = (RelativeLayout) findViewById(R.id.header_img_layout);
        headerImage = (CircleImageView) findViewById(R.id.header_img);
        userNameText = (TextView) findViewById(R.id.user_name);
        userMobileText = (TextView) findViewById(R.id.user_mobile);
        infoRemindLayout = (RelativeLayout) findViewById(R.id.info_remind_layout);
        infoRemindText = (TextView) findViewById(R.id.info_remind_txt);
        infoRemindButton = (TextView) findViewById(R.id.info_remind_btn);

        walletList = (QdSingleList) findViewById(R.id.layout_my_wallet);
        walletAccountLayout = (LinearLayout) findViewById(R.id.layout_wallet_account);
        walletAccountText = (TextView) findViewById(R.id.wallet_account);
        walletIntegralLayout = (LinearLayout) findViewById(R.id.layout_wallet_integral);
        walletIntegralText = (TextView) findViewById(R.id.wallet_integral);
        walletCouponLayout = (LinearLayout) findViewById(R.id.layout_wallet_coupon);
        walletCouponText = (TextView) findViewById(R.id.wallet_coupon);

        memberCenterLayout = (RelativeLayout) findViewById(R.id.layout_my_member_center);
        memberRemindIcon = (ImageView) findViewById(R.id.member_remind_iv);
        orderList = (QdSingleList) findViewById(R.id.layout_my_order);
        addressList = (QdSingleList) findViewById(R.id.layout_my_address);
        cartList = (QdSingleList) findViewById(R.id.layout_my_cart);

        circleContainer = (LinearLayout) findViewById(R.id.my_circle_container);
        accessCardList = (QdSingleList) findViewById(R.id.layout_access_card);
        circleList = (QdSingleList) findViewById(R.id.layout_my_circle);
        circleBlackList = (QdSingleList) findViewById(R.id.layout_my_circle_black);

        deductionTopLine = findViewById(R.id.layout_property_deduction_instead_top_line);
        deductionList = (QdSingleList) findViewById(R.id.layout_property_deduction_instead);

        shortcutContainer = (LinearLayout) findViewById(R.id.my_shortcut_container);
        shortcutList = (QdSingleList) findViewById(R.id.layout_shortCut);
        throughHistoryLine = findViewById(R.id.line_my_through_history);
        throughHistoryList = (QdSingleList) findViewById(R.id.layout_my_through_history);

        suggestContainer = (LinearLayout) findViewById(R.id.suggest_container);
        suggestList = (QdSingleList) findViewById(R.id.layout_suggest);

        serviceOnlineList = (QdSingleList) findViewById(R.id.layout_service_online);
        serviceOnlineLine = findViewById(R.id.line_service_online);
        hotlineList = (QdSingleList) findViewById(R.id.layout_hotline);
        aboutQdList = (QdSingleList) findViewById(R.id.layout_about_qd);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        titleText = (TextView) findViewById(R.id.titletxt);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);

        rl_sign_layout = (RelativeLayout) findViewById(R.id.rl_sign_layout);
        ll_insurance = (QdSingleList) findViewById(R.id.layout_my_insurance);
        redDotText = (TextView)findViewById(R.id.tv_red_dot);

        // The circle container is always hidden, so its two rows keep the click listeners set in
        // setListener but cannot be tapped.
        circleContainer.setVisibility(View.GONE);
    }

    /**
     * 签到显隐
     */
    private void refreshSignInVisibility() {
        // Visible only when a bean is present and its isShow is true; a null bean hides the row.
        if (signInBean != null && signInBean.isShow()) {
            rl_sign_layout.setVisibility(View.VISIBLE);
        } else {
            rl_sign_layout.setVisibility(View.GONE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 事件监听和业务处理
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //物业费代扣状态请求
    private void loadDeductionStatus() {
        // Builds a new request on each call without setting any ids here. It is called from
        // updateView while the deduction feature is on, and from DeductionStatusChangeEvent.
        DeductionStatusRequest mStatusRequest = new DeductionStatusRequest();
        mStatusRequest.request(new DeductionStatusCallback(this));
    }

}
