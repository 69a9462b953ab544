/*
 * Builds and refreshes a personal profile screen. It shows login state, bound rooms and their
 * members, a property contact, wallet totals, community post counts, an order-service grid and a
 * points block. refreshData is the hub: when logged in it fires the user, house, wallet, count and
 * service requests together. Each callback writes shared fields such as boundRooms, currentRoom,
 * walletBean, orderItems or integralBlock and repaints its own section. The house callback also
 * chooses currentRoom and then chains the property-service request, whose answer decides which
 * hotline the contact card shows. The request models must exist (onQdCreated) and the views must
 * be bound (bindViews) before any load or update method runs.
 */
package com.taldabex.community.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.community.bean.IntegralBlock;
import com.taldabex.community.business.community.bean.MineProjectCountBean;
import com.taldabex.community.business.community.bean.MineServiceBean;
import com.taldabex.community.business.community.model.MineProjectCountRequest;
import com.taldabex.community.business.community.model.MineServiceModel;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineHouseInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.bean.MineOrderBoard;
import com.taldabex.community.business.mine.home.bean.MineOrderItemBean;
import com.taldabex.community.business.mine.home.bean.MineTabProjectBean;
import com.taldabex.community.business.mine.home.bean.MineUserInfoBean;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.NewMineEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.global.func.widget.view.ActionSheetPopup;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.property.ProjectPropertyModel;
import com.taldabex.community.mine.adapter.MemberImageAdapter;
import com.taldabex.community.mine.adapter.OrderListAdapter;
import com.taldabex.community.mine.adapter.ProjectTabAdapter;
import com.taldabex.community.mine.adapter.RoomListAdapter;
import com.taldabex.community.mine.request.HouseInfoModel;
import com.taldabex.community.mine.account.model.UserInfoModel;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the single click listener for every view wired in setListener. It plugs into the base
 * fragment through onQdCreated, getQdContentView, initView, setListener and getData.
 */
public class MineFragment2 extends QDBaseFragment implements View.OnClickListener{
    private SmartRefreshLayout refreshLayout;
    private QdRefreshHeader refreshHeader;
    private RelativeLayout topDescContainer;
    private ImageView topBgImage;
    private TextView redDotText;
    private ImageView messageIcon;
    private ImageView settingIcon;
    private LinearLayout noLoginLayout;
    private TextView loginButton;
    private LinearLayout loggedInLayout;
    private LinearLayout houseContainer;
    private TextView houseCountText;
    private TextView addHouseButton;
    private LinearLayout houseListLayout;
    private TextView houseNameText;
    private ImageView houseArrowIcon;
    private LinearLayout memberLayout;
    private RecyclerView memberHeaderRecycler;
    private TextView memberCountText;
    private RelativeLayout serverContainer;
    private RelativeLayout projectContainer;
    private RecyclerView projectRecycler;
    private RelativeLayout phoneContainer;
    private TextView propertyDescText;
    private RoundedImageView propertyAvatar;
    private TextView propertyNameText;
    private TextView callPropertyText;
    private LinearLayout integralLayout;
    private TextView integralText;
    private LinearLayout walletCouponContainer;
    private TextView walletCouponText;
    private LinearLayout walletAccountContainer;
    private TextView walletAccountText;
    private RelativeLayout walletContainer;
    private TextView serviceTitleText;
    private RecyclerView orderRecycler;
    private LinearLayout addWisdomLayout;
    private LinearLayout projectBoardLayout;
    private LinearLayout pointContainer;
    private TextView pointTitleText;
    private TextView pointDescText;
    private TextView signStatusText;
    private TextView pointCountText;
    private TextView pointRightText;
    private TextView pointFinishText;
    private LinearLayout pointLeftLayout;
    private LinearLayout pointRightLayout;
    /**
     * Holds the member from the latest successful user-info response, or the member cached in
     * UserCache when that request fails or reports no success.
     */
    private MineMemberInfoBean memberInfo;
    /**
     * Initialised here and only cleared or appended to, so it never becomes null. It keeps only
     * rooms whose audit status equals 1. The same list instance is handed to the room picker,
     * whose clicks change each element's selection flag.
     */
    private List<BrickBindingRoomBean> boundRooms = new ArrayList<>();
    private String insureUrl;
    private String profeeUrl;
    /**
     * The selected room. It drives the house name, the member strip, the property phone and call,
     * and the project id sent for property services. It is null when logged out or when no room
     * passes the audit filter.
     */
    private BrickBindingRoomBean currentRoom;
    private WalletUserWalletBean walletBean;
    /**
     * Set from the latest property-service list for the current project. It picks which of the two
     * fixed hotlines defaultPropertyPhone returns, and it stays false until a service response
     * arrives.
     */
    private boolean useSpecialHotline;
    /**
     * True when the current project's service list has a PROJECT_BSBX entry. resetAll clears it,
     * and so does a house response with an empty list.
     */
    private boolean hasBsbxService;
    /**
     * Default background image URLs from the house response. The room picker indexes them by room
     * position modulo their count.
     */
    private List<String> bannerImages;
    private ProjectTabAdapter projectAdapter;
    /**
     * After setupProjectGrid it holds exactly three entries, in the fixed order posts,
     * second-hand, activities. updateProjectCounts and resetProjectCounts index 0 to 2 directly,
     * so neither may run before setupProjectGrid.
     */
    private List<MineTabProjectBean> projectTabs = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    /**
     * The order items from the latest service response that had them. Item clicks look up the
     * tapped entry here by adapter position.
     */
    private List<MineOrderItemBean> orderItems;
    /**
     * Only overwritten with a non-empty value, so a later response without a skip model keeps the
     * earlier one.
     */
    private String serviceSkipModel;
    /**
     * Null until the service response supplies it. While it is null, the three points-area clicks
     * do nothing after the login check.
     */
    private IntegralBlock integralBlock;
    /**
     * Request models created once in onQdCreated and reused for every refresh. Each load method
     * sets their parameters right before calling request.
     */
    private UserInfoModel userInfoRequest;
    private ProjectPropertyModel propertyServiceRequest;
    private HouseInfoModel houseInfoRequest;
    private WalletAccountModel walletRequest;
    private MineProjectCountRequest mineCountRequest;
    private MineServiceModel serviceRequest;
    /**
     * Rebuilt on every showRoomPicker call. An item click dismisses whichever popup was built
     * last.
     */
    private ActionSheetPopup roomListPopup;

    /**
     * Scans the list in order and returns true at the first entry whose content is PROJECT_BSBX;
     * an empty list gives false. The list and every content value must be non-null, because equals
     * is called on them.
     */
    private boolean containsBsbxService(List<ManagerProjectPropertyServiceBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getContent().equals("PROJECT_BSBX")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for an entry whose content is PROJECT_LH and whose subType is "1". An
     * entry with PROJECT_LH and subType "2" does not count. subType must be non-null on any
     * PROJECT_LH entry.
     */
    private boolean hasLhService(List<ManagerProjectPropertyServiceBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getContent().equals("PROJECT_LH") && beanList.get(i).getSubType().equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A pull-to-refresh reruns refreshData. Every listed view routes its taps into onClick, which
     * dispatches on view id.
     */
    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refreshData();
            }
        });
        messageIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        houseContainer.setOnClickListener(this);
        houseListLayout.setOnClickListener(this);
        addHouseButton.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        serverContainer.setOnClickListener(this);
        projectContainer.setOnClickListener(this);
        projectRecycler.setOnClickListener(this);
        callPropertyText.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        walletCouponContainer.setOnClickListener(this);
        walletAccountContainer.setOnClickListener(this);
        walletContainer.setOnClickListener(this);
        addWisdomLayout.setOnClickListener(this);
        phoneContainer.setOnClickListener(this);
        pointLeftLayout.setOnClickListener(this);
        pointRightLayout.setOnClickListener(this);
        pointFinishText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views whose id has no case here do nothing on tap.
        switch (v.getId()) {
            case R.id.iv_right_setting:
                // The navigation and the analytics event both sit inside the checkLoginThen
                // callback, so the event is logged only when that callback runs.
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openSetting(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_setting");
                    }
                });
                break;
            // The message centre and the login screen open without a login check.
            case R.id.iv_right_message:
                PageNavigator.openMessageCenter(mContext);
                break;
            case R.id.tv_login_btn:
                PageNavigator.openLoginActivity(mContext, true, true);
                StatisticsManager.getInstance().onEventV32("event_mine_login");
                break;
            case R.id.ll_have_house_container:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openHouseInfo(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_roomNumber");
                    }
                });
                break;
            // Needs no login check: with no bound rooms expandRoomList does nothing, but the
            // change-room event is still logged.
            case R.id.ll_house_container:
                expandRoomList();
                StatisticsManager.getInstance().onEventV32("event_mine_changeRoom");
                break;
            case R.id.tv_add_house_btn:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openHouseAdd(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_addRoom");
                    }
                });
                break;
            case R.id.ll_member_container:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        // The member detail page needs a room id, so with no current room the tap
                        // does nothing once the login check passes.
                        if(currentRoom != null && currentRoom.getRoom() != null) {
                            PageNavigator.openHouseDetail(mContext, currentRoom.getRoom().getId());
                            StatisticsManager.getInstance().onEventV32("event_mine_roomMember");
                        }
                    }
                });
                break;
            case R.id.rl_mine_server_contain:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        // serviceSkipModel stays null until a service response supplies one. The
                        // service-orders entry is logged under the fixed order title.
                        if (!TextUtils.isEmpty(serviceSkipModel)) {
                            SkipDispatcher.getInstance().handleQrCode(mContext, serviceSkipModel);
                            trackOrderEvent("服务订单");
                        }
                    }
                });
                break;
            case R.id.rl_mine_project_contain:
                // Opens the community page with argument 0 and no login check.
                PageNavigator.openProjectInteractive(mContext, 0);
                StatisticsManager.getInstance().onEventV32("event_mine_mineCommunity");
                break;
            // The call button and the whole phone container (rl_phone_container below) both go
            // through callProperty, so either tap shows the same prompt.
            case R.id.tv_phone_right:
                callProperty();
                break;
            case R.id.ll_wallet_integral:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openWeb(mContext, ApiUrls.ProtocolUrls.integral);
                        StatisticsManager.getInstance().onEventV32("event_mine_integral");
                    }
                });
                break;
            case R.id.ll_wallet_coupon:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openQdCoupon(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_ticket");
                    }
                });
                break;
            case R.id.ll_wallet_account:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openWalletAccount(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_balance");
                    }
                });
                break;
            case R.id.rl_mine_wallet_contain:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openWallet(mContext);
                        StatisticsManager.getInstance().onEventV32("event_mine_wallet");
                    }
                });
                break;
            // Only shows a fixed toast message; no page is opened.
            case R.id.ll_add_wisdom:
                ToastUtils2.showToast(mContext, "敬请期待");
                break;
            case R.id.rl_phone_container:
                callProperty();
                break;
            // The sign-in area uses the sign-in skip model. The right block and the finish button
            // below both use the task-list skip model but log different events.
            case R.id.ll_point_left:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (integralBlock != null) {
                            SkipDispatcher.getInstance().handleQrCode(mContext, integralBlock.getSignInSkipModel());
                            StatisticsManager.getInstance().onEventV32("event_mine_sign");
                        }
                    }
                });
                break;
            case R.id.ll_point_right:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (integralBlock != null) {
                            SkipDispatcher.getInstance().handleQrCode(mContext, integralBlock.getTaskListSkipModel());
                            StatisticsManager.getInstance().onEventV32("event_mine_toComplete");
                        }
                    }
                });
                break;
            case R.id.tv_point_go_finish:
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (integralBlock != null) {
                            SkipDispatcher.getInstance().handleQrCode(mContext, integralBlock.getTaskListSkipModel());
                            StatisticsManager.getInstance().onEventV32("event_mine_complete");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Wraps the title in a one-entry map under the key "title". For example, tapping an order item
     * titled "Repair" logs event_mine_order with {title: "Repair"}.
     */
    private void trackOrderEvent(String orderType) {
        Map<String, String> params = new HashMap<>();
        params.put("title", orderType);
        StatisticsManager.getInstance().logEventV32WithParams("event_mine_order", params);
    }

    /**
     * Turns the arrow upward before opening the picker. The picker's dismiss listener turns it
     * back down, so the arrow shows whether the list is open.
     */
    private void expandRoomList() {
        if (boundRooms != null && boundRooms.size() > 0) {
            houseArrowIcon.setImageResource(R.drawable.icon_mine_arrowup_black);
            showRoomPicker(boundRooms);
        }
    }

    /**
     * Returns true when at least one room is bound. Otherwise it shows the bind-house prompt and
     * returns false.
     */
    private boolean hasBoundRoom() {
        if (boundRooms != null && boundRooms.size() != 0) {
            return true;
        }
        ToastUtils2.showToast(mContext, getString(R.string.please_bind_house));
        return false;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_mine_native;
    }

    /**
     * Switches the login and logged-out layouts first so the right section is visible while
     * requests run. Logged in, the refresh indicator is closed by the house request's onAfter.
     * Logged out, it closes at once, the room-dependent sections reset to defaults, and service
     * data loads with an empty member id.
     */
    public void refreshData() {
        updateLoginState();
        if (UserCache.isLoggedIn()) {
            loadUserInfo();
            loadHouseInfo();
            loadWallet();
            loadProjectCount();
            loadServiceData(true);
            RoomBindingManager.getInstance().fetchRooms();
        } else {
            refreshLayout.finishRefresh();
            clearCurrentRoom();
            loadServiceData(false);
        }
    }

    /**
     * Clears the cached user, room and wallet state and then reloads. With currentRoom null, the
     * house response cannot match a previous room, so the first bound room becomes current.
     */
    public void resetAll() {
        memberInfo = null;
        insureUrl = "";
        profeeUrl = "";
        boundRooms.clear();
        currentRoom = null;
        hasBsbxService = false;
        walletBean = null;
        bannerImages = null;
        refreshData();
    }

    /**
     * bindViews must run first, because every later step reads the view fields. setupProjectGrid
     * must come before anything that indexes projectTabs. The final updatePointBlock(null) hides
     * the points block when the preference turns it off, and otherwise leaves it as laid out until
     * service data arrives.
     */
    @Override
    protected void initView() {
        bindViews();
        setupRefreshHeader();
        updateLoginState();
        onVisibleRefresh();
        setupProjectGrid();
        updateProjectBoard();
        setupOrderList();
        updatePointBlock(null);
    }

    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_mine);
        topDescContainer = (RelativeLayout) findViewById(R.id.rl_top_desc);
        topBgImage = (ImageView) findViewById(R.id.iv_mine_top_bg);
        redDotText = (TextView) findViewById(R.id.tv_red_dot);
        messageIcon = (ImageView) findViewById(R.id.iv_right_message);
        settingIcon = (ImageView) findViewById(R.id.iv_right_setting);
        noLoginLayout = (LinearLayout) findViewById(R.id.ll_no_login);
        loginButton = (TextView) findViewById(R.id.tv_login_btn);
        loggedInLayout = (LinearLayout) findViewById(R.id.ll_already_login);
        houseContainer = (LinearLayout) findViewById(R.id.ll_have_house_container);
        houseCountText = (TextView) findViewById(R.id.tv_house_count);
        addHouseButton = (TextView) findViewById(R.id.tv_add_house_btn);
        houseListLayout = (LinearLayout) findViewById(R.id.ll_house_container);
        houseNameText = (TextView) findViewById(R.id.tv_house_name);
        houseArrowIcon = (ImageView) findViewById(R.id.iv_house_name_right);
        memberLayout = (LinearLayout) findViewById(R.id.ll_member_container);
        memberHeaderRecycler = (RecyclerView) findViewById(R.id.gv_member_header);
        memberCountText = (TextView) findViewById(R.id.tv_already_member_count);
        serverContainer = (RelativeLayout) findViewById(R.id.rl_mine_server_contain);
        projectContainer = (RelativeLayout) findViewById(R.id.rl_mine_project_contain);
        projectRecycler = (RecyclerView) findViewById(R.id.rlv_mine_project);
        propertyDescText = (TextView) findViewById(R.id.tv_phone_top_desc);
        propertyAvatar = (RoundedImageView) findViewById(R.id.riv_phone_header);
        propertyNameText = (TextView) findViewById(R.id.tv_phone_name);
        callPropertyText = (TextView) findViewById(R.id.tv_phone_right);
        integralLayout = (LinearLayout) findViewById(R.id.ll_wallet_integral);
        integralText = (TextView) findViewById(R.id.wallet_integral);
        walletCouponContainer = (LinearLayout) findViewById(R.id.ll_wallet_coupon);
        walletCouponText = (TextView) findViewById(R.id.wallet_coupon);
        walletAccountContainer = (LinearLayout) findViewById(R.id.ll_wallet_account);
        walletAccountText = (TextView) findViewById(R.id.wallet_account);
        walletContainer = (RelativeLayout) findViewById(R.id.rl_mine_wallet_contain);
        serviceTitleText = (TextView) findViewById(R.id.tv_service_tx);
        orderRecycler = (RecyclerView) findViewById(R.id.rlv_order);
        addWisdomLayout = (LinearLayout) findViewById(R.id.ll_add_wisdom);
        phoneContainer = (RelativeLayout) findViewById(R.id.rl_phone_container);
        projectBoardLayout = (LinearLayout) findViewById(R.id.ll_project_board);
        pointTitleText = (TextView) findViewById(R.id.tv_point_title);
        pointDescText = (TextView) findViewById(R.id.tv_point_title_desc);
        signStatusText = (TextView) findViewById(R.id.tv_left_tx);
        pointCountText = (TextView) findViewById(R.id.tv_point_count);
        pointRightText = (TextView) findViewById(R.id.tv_point_right_tx);
        pointFinishText = (TextView) findViewById(R.id.tv_point_go_finish);
        pointLeftLayout = (LinearLayout) findViewById(R.id.ll_point_left);
        pointRightLayout = (LinearLayout) findViewById(R.id.ll_point_right);
        pointContainer = (LinearLayout) findViewById(R.id.ll_point_contain);
    }

    /**
     * No layout manager is set here; loadServiceData sets one once it knows the item count. Nested
     * scrolling is off, so the grid scrolls with the page instead of on its own.
     */
    private void setupOrderList() {
        orderAdapter = new OrderListAdapter(R.layout.item_mine_order_layout);
        orderRecycler.setHasFixedSize(true);
        orderRecycler.setNestedScrollingEnabled(false);
        orderRecycler.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is copied into a final local so the login callback can use it. An
                // empty or null list makes the tap do nothing.
                if (orderItems != null && orderItems.size() > 0) {
                    final int index = position;
                    UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                        @Override
                        public void onForward() {
                            SkipDispatcher.getInstance().handleQrCode(mContext, orderItems.get(index).getSkipModel());
                            trackOrderEvent(orderItems.get(index).getTitle());
                        }
                    });
                }
            }
        });
    }

    /**
     * INVISIBLE, not GONE, keeps the board's space in the layout when the new-mine preference is
     * off.
     */
    private void updateProjectBoard() {
        if (AppPreferences.getInstance().isShowNewMine()) {
            projectBoardLayout.setVisibility(View.VISIBLE);
        } else {
            projectBoardLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only pull-down refresh is used on this page, so load-more is turned off.
     */
    private void setupRefreshHeader() {
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onVisibleRefresh() {
    }

    /**
     * Sets a three-column grid and seeds it with three zero-count tabs whose labels follow index
     * 0, 1, 2. The adapter is refreshed right away, so the tabs appear before any count request
     * returns.
     */
    private void setupProjectGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        projectRecycler.setLayoutManager(layoutManager);
        projectAdapter = new ProjectTabAdapter(mContext);
        projectRecycler.setHasFixedSize(true);
        projectRecycler.setNestedScrollingEnabled(false);
        projectRecycler.setAdapter(projectAdapter);
        for (int i = 0; i < 3; i++) {
            MineTabProjectBean bean = new MineTabProjectBean();
            bean.setNum("0");
            if (i == 0) {
                bean.setDesc("我的帖子");
            } else if (i == 1) {
                bean.setDesc("我的二手");
            } else if (i == 2) {
                bean.setDesc("我的活动");
            }
            projectTabs.add(bean);
        }
        projectAdapter.refreshData(projectTabs);
    }

    /**
     * Sends the account id and asks for custom error handling. The isAdded check drops responses
     * that arrive after the fragment has left its activity, because updateProjectCounts touches
     * the adapter.
     */
    public void loadProjectCount() {
        mineCountRequest.setUserId(UserCache.getAccountId2());
        mineCountRequest.Settings().setCustomError(true);
        mineCountRequest.request(new QDHttpParserCallback<MineProjectCountBean>() {
            @Override
            public void onSuccess(QDResponse<MineProjectCountBean> result) {
                if (!isAdded()) {
                    return;
                }
                if (result.isSuccess()) {
                    MineProjectCountBean countBean = result.getData();
                    updateProjectCounts(countBean);
                }
            }
        });
    }

    /**
     * Each count is formatted by FormatUtils, with "0" as its fallback, and written into its fixed
     * tab index. The data bean must be non-null, because its getters are called directly.
     */
    private void updateProjectCounts(MineProjectCountBean countBean) {
        projectTabs.get(0).setNum(FormatUtils.formatCountOrDefault(countBean.getMyAllTopicCount(), "0"));
        projectTabs.get(1).setNum(FormatUtils.formatCountOrDefault(countBean.getMySecHandCount(), "0"));
        projectTabs.get(2).setNum(FormatUtils.formatCountOrDefault(countBean.getMyActivityCount(), "0"));
        projectAdapter.refreshData(projectTabs);
    }

    /**
     * Exactly one of the two top layouts is visible: the logged-in one when UserCache reports a
     * login, the login prompt otherwise.
     */
    private void updateLoginState() {
        if (UserCache.isLoggedIn()) {
            noLoginLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * On success it stores the member in UserCache and persists it, then keeps the insurance and
     * fee URLs. On an unsuccessful response or a transport error it falls back to the cached
     * member. Any exception while reading the response is caught and only printed.
     */
    private void loadUserInfo() {
        userInfoRequest.setAccountId(UserCache.getAccountId2());
        userInfoRequest.setMemberId(UserCache.getMemberIdString());
        userInfoRequest.Settings().setCustomError(true);
        userInfoRequest.request(new QDHttpParserCallback<MineUserInfoBean>() {
            @Override
            public void onSuccess(QDResponse<MineUserInfoBean> responseResult) {
                try {
                    if (isAdded()) {
                        if (responseResult.isSuccess()) {
                            memberInfo = responseResult.getData().getMember();
                            UserCache.setMember2(memberInfo);
                            UserCache.persistUser(mContext);
                            insureUrl = responseResult.getData().getMyInsureUrl();
                            profeeUrl = responseResult.getData().getMyProfeeUrl();
                        } else {
                            memberInfo = UserCache.getMember2();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // Runs without an isAdded check; it only sets a field and touches no view.
                memberInfo = UserCache.getMember2();
            }
        });
    }

    /**
     * Rebuilds boundRooms and chooses currentRoom from the house response, then chains the
     * property-service load and repaints. Its onAfter is where a logged-in refresh gets finished.
     */
    private void loadHouseInfo() {
        houseInfoRequest.request(new QDHttpParserCallback<MineHouseInfoBean>() {
            @Override
            public void onSuccess(QDResponse<MineHouseInfoBean> responseResult) {
                if (!isAdded()) {
                    return;
                }
                if (responseResult.isSuccess()) {
                    MineHouseInfoBean houseInfoBean = responseResult.getData();
                    // The banner list is taken from the response before room filtering, so it is
                    // set even when no room passes the audit filter.
                    bannerImages = houseInfoBean.getDefaultImgList();
                    List<MineProjectRoomsBean> houseList = houseInfoBean.getList();
                    // Flattens every project's room list, keeping only audit status 1. For
                    // example, project A with rooms of status 1 and 0 and project B with one room
                    // of status 1 give two bound rooms. Each project's room list must be non-null.
                    if (houseList != null && houseList.size() > 0) {
                        boundRooms.clear();
                        for (int i = 0; i < houseList.size(); i++) {
                            MineProjectRoomsBean projectRoomsBean = houseList.get(i);
                            for (int j = 0; j < projectRoomsBean.getRoomList().size(); j++) {
                                BrickBindingRoomBean room = projectRoomsBean.getRoomList().get(j);
                                if (room.getAuditStatus().intValue() == 1) {
                                    boundRooms.add(room);
                                }
                            }
                        }
                    } else {
                        // An empty or missing house list drops the selected room, the service flag
                        // and the wallet data together.
                        boundRooms.clear();
                        currentRoom = null;
                        hasBsbxService = false;
                        walletBean = null;
                    }
                    // Keeps the user's selection across refreshes by matching room ids. The
                    // matched element from the new list replaces currentRoom, so fresh details
                    // such as phone and members are shown.
                    boolean foundCurrent = false;
                    if (currentRoom != null) {
                        for (int i = 0; i < boundRooms.size(); i++) {
                            if (boundRooms.get(i).getRoom().getId().equals(currentRoom.getRoom().getId())) {
                                foundCurrent = true;
                                currentRoom = boundRooms.get(i);
                                boundRooms.get(i).setCurrentSelect(true);
                                break;
                            }
                        }
                    }
                    // When no previous room matched, the first bound room is selected and the
                    // first banner image is loaded. The banner is only changed on this path; a
                    // matched room keeps the current background.
                    if (!foundCurrent) {
                        if (boundRooms.size() > 0) {
                            currentRoom = boundRooms.get(0);
                            boundRooms.get(0).setCurrentSelect(true);
                            if (bannerImages != null && bannerImages.size() > 0) {
                                updateBanner(bannerImages.get(0));
                            }
                        } else {
                            currentRoom = null;
                        }
                    }
                    // Property services are loaded for the chosen room's project before the house
                    // section is repainted. The repaint itself does not wait for that response.
                    refreshServiceData();
                    updateHouseSection();
                } else {
                    // A failed response repaints with whatever rooms and selection were already
                    // held.
                    updateHouseSection();
                }
            }

            // Runs after success or failure, so the pull-to-refresh indicator always closes. The
            // null check covers a call that comes before views are bound.
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void refreshServiceData() {
        loadPropertyServices();
    }

    /**
     * Needs the current room's project id, so without a selected room it returns without a
     * request.
     */
    private void loadPropertyServices() {
        if (currentRoom == null) {
            return;
        }
        String projectId = currentRoom.getRoom().getProjectId();
        propertyServiceRequest.setProjectId(projectId);
        propertyServiceRequest.request(new QDHttpParserCallback<List<ManagerProjectPropertyServiceBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerProjectPropertyServiceBean>> responseResult) {
                if (isAdded() && responseResult.isSuccess()) {
                    List<ManagerProjectPropertyServiceBean> serviceList = responseResult.getData();
                    // useSpecialHotline is set before updatePropertyContact runs, so the fallback
                    // hotline shown for a room without its own phone matches this project's
                    // services.
                    useSpecialHotline = hasLhService(serviceList);
                    hasBsbxService = containsBsbxService(serviceList);
                    // Without a housekeeper the property phone is shown instead
                    if (currentRoom != null && (currentRoom.getHkInfo() == null || currentRoom.getHkInfo().getHkId() == null)) {
                        updatePropertyContact(true);
                    }
                }
            }
        });
    }

    /**
     * Shows the member strip only when the room's identity value is 1 or 2. A new avatar adapter
     * and layout manager are built on each call when avatars exist; an empty avatar list leaves
     * the previous adapter in place. The count text always follows the current room.
     */
    private void updateCurrentRoomView() {
        if (currentRoom != null) {
            if (currentRoom.getHkIndentity().intValue() == 1 || currentRoom.getHkIndentity().intValue() == 2) {
                memberLayout.setVisibility(View.VISIBLE);
            } else {
                memberLayout.setVisibility(View.GONE);
            }
            if (currentRoom.getBindMemberHeadImgList() != null && currentRoom.getBindMemberHeadImgList().size() > 0) {
                MemberImageAdapter adapter = new MemberImageAdapter(mContext);
                adapter.setItems(currentRoom.getBindMemberHeadImgList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                memberHeaderRecycler.setLayoutManager(layoutManager);
                memberHeaderRecycler.setAdapter(adapter);
            }
            memberCountText.setText("已绑定" + currentRoom.getBindMemberCount() + "人");
        }
    }

    /**
     * Logged-out reset: the contact card falls back to the default hotline, the wallet shows zeros
     * because the user is not logged in, and the three post counts return to 0.
     */
    private void clearCurrentRoom() {
        currentRoom = null;
        updatePropertyContact(false);
        updateWalletView();
        resetProjectCounts();
    }

    /**
     * Shows the house count and the room switcher only when rooms are bound. With none, it hides
     * both and resets the contact card to the default hotline.
     */
    private void updateHouseSection() {
        if (boundRooms != null && boundRooms.size() > 0) {
            houseCountText.setText(boundRooms.size() + "");
            houseListLayout.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.VISIBLE);
        } else {
            houseCountText.setText("0");
            houseListLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            updatePropertyContact(false);
        }
        if (currentRoom != null) {
            // The project name and the room's display name are joined with no separator.
            houseNameText.setText(currentRoom.getRoom().getProjectName() + currentRoom.getRoom().getUiName());
            // updateHouseSection has just made the member strip visible. updateCurrentRoomView can
            // hide it again when the room's identity is not 1 or 2, so this call must come after
            // that visibility change.
            updateCurrentRoomView();
            updatePropertyContact(true);
        }
    }

    /**
     * The project id comes from UserCache, not from the current room. A logged-out call sends an
     * empty member id so the server can still return public service data.
     */
    private void loadServiceData(final boolean isLogin) {
        serviceRequest.setProjectId(UserCache.getProjectId2());
        serviceRequest.setMemberId(isLogin ? UserCache.getMemberIdString() : "");
        serviceRequest.request(new QDHttpParserCallback<MineServiceBean>() {
            @Override
            public void onSuccess(QDResponse<MineServiceBean> responseResult) {
                if (responseResult.isSuccess()) {
                    MineServiceBean serviceBean = responseResult.getData();
                    MineOrderBoard orderBoard = serviceBean.getOrderService();
                    if (orderBoard != null) {
                        if (!TextUtils.isEmpty(orderBoard.getTitle())) {
                            // An empty title leaves the previous heading text in place.
                            serviceTitleText.setText(orderBoard.getTitle());
                        }
                        if (!TextUtils.isEmpty(orderBoard.getSkipModel())) {
                            serviceSkipModel = orderBoard.getSkipModel();
                        }
                        orderItems = orderBoard.getList();
                        if (orderItems != null && orderItems.size() > 0) {
                            // The span count equals the item count, so every order item sits in
                            // one row. For example, four items give four columns. An empty or
                            // missing list keeps the previous layout and items.
                            GridLayoutManager layoutManager = new GridLayoutManager(mContext, orderItems.size());
                            orderRecycler.setLayoutManager(layoutManager);
                            orderAdapter.setNewData(orderItems);
                        }
                    }
                    // Replaced even when the response has no block. updatePointBlock then leaves
                    // the view as it was, while the points clicks stop acting.
                    integralBlock = serviceBean.getIntegralBlock();
                    updatePointBlock(integralBlock);
                }
            }
        });
    }

    /**
     * Fills the contact card with housekeeper details when the current room has them. An empty
     * avatar URL falls back to a default image, and an empty name leaves the previous name text.
     */
    private void updatePropertyManager() {
        propertyDescText.setText(getString(R.string.mine_property_manager));
        if (currentRoom != null && currentRoom.getHkInfo() != null) {
            if (!TextUtils.isEmpty(currentRoom.getHkInfo().getHkHeadImg())) {
                ImageLoader.loadDefaultImage(mContext, currentRoom.getHkInfo().getHkHeadImg(), propertyAvatar);
            } else {
                propertyAvatar.setImageResource(R.drawable.community_icon_header_male_default);
            }
            if (!TextUtils.isEmpty(currentRoom.getHkInfo().getHkName())) {
                propertyNameText.setText(currentRoom.getHkInfo().getHkName());
            }
            callPropertyText.setText(getString(R.string.mine_call_property));
        }
    }

    /**
     * Both branches reset the description, avatar and button text to the phone style. isBound
     * picks the room's formatted phone (or the default hotline when it has none) over the fixed
     * default hotline.
     */
    private void updatePropertyContact(boolean isBound) {
        propertyDescText.setText(getString(R.string.mine_property_phone_desc));
        propertyAvatar.setImageResource(R.drawable.icon_mine_phone_header);
        if (isBound) {
            propertyNameText.setText(formatPropertyPhone());
        } else {
            propertyNameText.setText(defaultPropertyPhone());
        }
        callPropertyText.setText(getString(R.string.mine_call_phone));
    }

    /**
     * Returns one of two fixed hotline strings, chosen by useSpecialHotline from the latest
     * property-service response.
     */
    private String defaultPropertyPhone() {
        return useSpecialHotline ? "4000-000-001" : "400-000-0002";
    }

    /**
     * Groups the room phone for display. Longer than 10 characters: "12345678901" becomes "123
     * 4567 8901". 4 to 10 characters: "12345678" becomes "123 45678 ", ending in a space. 3 or
     * fewer are returned as is. A missing room or empty phone gives the default hotline.
     */
    private String formatPropertyPhone() {
        if (currentRoom != null) {
            if (!TextUtils.isEmpty(currentRoom.getPropertyPhone())) {
                String phone = currentRoom.getPropertyPhone();
                if (phone.length() > 3) {
                    String s = phone.substring(0, 3);
                    s = s + " ";
                    if (phone.length() > 10) {
                        s = s + phone.substring(3, 7);
                        s = s + " ";
                        s = s + phone.substring(7);
                    } else {
                        s = s + phone.substring(3);
                        s = s + " ";
                    }
                    phone = s;
                }
                return phone;
            }
            return defaultPropertyPhone();
        }
        return defaultPropertyPhone();
    }

    /**
     * Uses the raw, unformatted room phone for the call prompt and the default prompt when there
     * is no room or phone. The property-phone event is logged either way.
     */
    private void callProperty() {
        if (currentRoom == null || TextUtils.isEmpty(currentRoom.getPropertyPhone())) {
            PhoneUtil.showDefaultCallPrompt(getActivity());
        } else {
            PhoneUtil.showCallPrompt(getActivity(), currentRoom.getPropertyPhone());
        }
        StatisticsManager.getInstance().onEventV32("event_mine_propertyPhone");
    }

    /**
     * Sends the member and project ids from UserCache. The empty onAfter overrides the base
     * callback's, and a transport error clears the wallet and shows zeros.
     */
    private void loadWallet() {
        walletRequest.setMemberId(UserCache.getMemberIdString());
        walletRequest.setProjectId(UserCache.getProjectId2());
        walletRequest.Settings().setCustomError(true);
        walletRequest.request(new QDHttpParserCallback<WalletUserWalletBean>() {
            @Override
            public void onSuccess(QDResponse<WalletUserWalletBean> responseResult) {
                if (isAdded()) {
                    handleWalletResponse(responseResult);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                walletBean = null;
                updateWalletView();
            }
        });
    }

    /**
     * A success stores the wallet bean. An unsuccessful response or any exception while reading it
     * clears the bean, so the view falls back to zeros.
     */
    private void handleWalletResponse(QDResponse<WalletUserWalletBean> responseResult) {
        try {
            if (responseResult.isSuccess()) {
                walletBean = responseResult.getData();
                updateWalletView();
            } else {
                walletBean = null;
                updateWalletView();
            }
        } catch (Exception e) {
            walletBean = null;
            updateWalletView();
        }
    }

    /**
     * The isAdded guard stops writes to views after the fragment has left its activity. When
     * logged out, zeros are shown even if a wallet bean is still held.
     */
    private void updateWalletView() {
        if (!isAdded()) {
            return;
        }
        if (UserCache.isLoggedIn() && walletBean != null) {
            walletAccountText.setText(walletBean.getAccount().getAvailableAmount());
            integralText.setText(walletBean.getAccountIntegral());
            walletCouponText.setText(walletBean.getAccountQdTicket());
        } else {
            walletAccountText.setText("0");
            integralText.setText("0.00");
            walletCouponText.setText("0.00");
        }
    }

    /**
     * Sets all three fixed tabs back to "0" and refreshes the adapter. setupProjectGrid must
     * already have filled projectTabs.
     */
    private void resetProjectCounts() {
        projectTabs.get(0).setNum("0");
        projectTabs.get(1).setNum("0");
        projectTabs.get(2).setNum("0");
        projectAdapter.refreshData(projectTabs);
    }

    /**
     * Inflates the room list without a parent and shows it at the bottom centre, passing a newly
     * created View as the anchor. Dismissing it for any reason resets the arrow icon.
     */
    private void showRoomPicker(final List<BrickBindingRoomBean> rooms) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_room_list, null);
        setupRoomPicker(popView, rooms);
        roomListPopup = new ActionSheetPopup.ActionSheetBuilder(mContext).setContentView(popView).setFocusable(true).setOutsideTouchable(false).setAnimationStyle(R.style.ActionSheetDialogAnimation).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                houseArrowIcon.setImageResource(R.drawable.icon_mine_arrowdown_black);
            }
        }).create().showAtLocation(new View(mContext), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setupRoomPicker(View popView, final List<BrickBindingRoomBean> rooms) {
        RecyclerView listView = popView.findViewById(R.id.rlv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The value 1 equals LinearLayoutManager.VERTICAL, so rooms are listed top to bottom.
        layoutManager.setOrientation(1);
        listView.setLayoutManager(layoutManager);
        RoomListAdapter adapter = new RoomListAdapter();
        adapter.setRooms(rooms);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new RoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Acts only when a room is selected and the tapped room has a different id.
                // Tapping the current room just closes the picker. The selection flags are
                // rewritten so only the tapped room is marked.
                if (currentRoom != null && currentRoom.getRoom() != null && !currentRoom.getRoom().getId().equals(rooms.get(position).getRoom().getId())) {
                    currentRoom = rooms.get(position);
                    for (int i = 0; i < rooms.size(); i++) {
                        if (i == position) {
                            rooms.get(i).setCurrentSelect(true);
                        } else {
                            rooms.get(i).setCurrentSelect(false);
                        }
                    }
                    updateCurrentRoomView();
                    updateHouseSection();
                    if (bannerImages != null && bannerImages.size() > 0) {
                        // Picks the banner by room position modulo the image count. For example,
                        // with 3 images, position 4 uses image 1.
                        String bannerUrl = bannerImages.get(position % bannerImages.size());
                        ImageLoader.loadDefaultImage(mContext, bannerUrl, topBgImage);
                    }
                    // The new room may belong to another project, so property services are
                    // reloaded to update the hotline flags.
                    refreshServiceData();
                }
                // The popup closes after every tap, which fires the dismiss listener that resets
                // the arrow.
                roomListPopup.dismiss();
            }
        });
    }

    private void updateBanner(String imgUrl) {
        ImageLoader.loadDefaultImage(mContext, imgUrl, topBgImage);
    }

    /**
     * Follows the stored preference. The helpers null-check the view because this public method
     * can be called before bindViews has run.
     */
    public void updateRedDot() {
        if (AppPreferences.getInstance().isShowMineTopMsgRed()) {
            showRedDot();
        } else {
            hideRedDot();
        }
    }

    private void showRedDot() {
        if (redDotText != null) {
            redDotText.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedDot() {
        if (redDotText != null) {
            redDotText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        userInfoRequest = new UserInfoModel();
        propertyServiceRequest = new ProjectPropertyModel();
        houseInfoRequest = new HouseInfoModel();
        walletRequest = new WalletAccountModel();
        mineCountRequest = new MineProjectCountRequest();
        serviceRequest = new MineServiceModel();
        EventBusHelper.getInstance().register3(this);
    }

    /**
     * Only a logged-in user triggers the automatic refresh; its header answers through the
     * listener from setListener, which calls refreshData.
     */
    @Override
    protected void getData() {
        if (UserCache.isLoggedIn()) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMine(NewMineEvent mineEvent) {
        updateProjectBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent projectEvent) {
        // A project change reloads everything through the refresh header rather than calling
        // refreshData directly.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisibleRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity.currentFragment must be non-null, because equals is called on it.
        // refreshData runs on every resume whatever the result of this check.
        if (MainActivity.currentFragment.equals("Ftab_mine")) {
            onVisibleRefresh();
        }
        refreshData();
    }

    /**
     * The points block is hidden when the integral preference is not 1. When it is 1 and a block
     * is present, the block is shown and filled; empty titles or descriptions keep their previous
     * text. Sign-in status 1 picks the signed-in text and any other value the pending text. A null
     * block with the preference on leaves the view unchanged.
     */
    private void updatePointBlock(IntegralBlock integralBlock) {
        if (AppPreferences.getInstance().getShowIntegral() == 1) {
            if (integralBlock != null) {
                pointContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(integralBlock.getTitle())) {
                    pointTitleText.setText(integralBlock.getTitle());
                }
                if (!TextUtils.isEmpty(integralBlock.getDesc())) {
                    pointDescText.setText(integralBlock.getDesc());
                }
                if (integralBlock.getTodaySignInStatus() == 1) {
                    signStatusText.setText("今日已签到");
                } else {
                    signStatusText.setText("今日待签到");
                }
                pointCountText.setText(integralBlock.getUnFinishedTaskCount() + "");
            }
        } else {
            pointContainer.setVisibility(View.GONE);
        }
    }

}
