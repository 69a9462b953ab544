/*
 * Builds and refreshes the user's "mine" screen: account and wallet figures, bound houses with
 * their members and property phone, three project counts, orders and a points block. `initView`
 * binds the layout and sets up the refresh header, the project grid and the order list. Each
 * `onResume`, and each reset, goes through `reloadPageData`. When logged in it sends the account,
 * integral, member-integral, wallet and property-service requests, each with a callback that holds
 * this fragment. When logged out it puts placeholder values back into the views. The shared fields
 * `rooms`, `currentRoom` and `wallet` feed the house card, member strip, phone card and wallet
 * row. The requests must be built in `onQdCreated`, and the views bound in `initView`, before any
 * reload runs.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.api.base.format.NumberFormatter;
import com.taldabex.community.api.base.request.ProjectServiceRequest;
import com.taldabex.community.api.base.request.UserWalletRequest;
import com.taldabex.community.api.project.request.ProjectCountRequest;
import com.taldabex.community.api.user.member.model.request.MemberIntegralRequest;
import com.taldabex.community.api.user.mine.request.IntegralBlockRequest;
import com.taldabex.community.api.user.mine.request.account.MineAccountRequest;
import com.taldabex.community.core.app.sync.CommunitySyncManager;
import com.taldabex.community.core.common.account.ProjectManager;
import com.taldabex.community.core.common.config.app.AppConfigHolder;
import com.taldabex.community.core.common.router.ActivityRouter;
import com.taldabex.community.core.common.track.EventTracker;
import com.taldabex.community.core.common.util.PhoneUtils;
import com.taldabex.community.core.common.util.ToastUtils;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.community.bean.IntegralBlock;
import com.taldabex.community.business.community.bean.MineProjectCountBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.adapter.MineMemberImgAdapter;
import com.taldabex.community.business.mine.home.adapter.MineOrderAdapter;
import com.taldabex.community.business.mine.home.adapter.MineRoomListAdapter;
import com.taldabex.community.business.mine.home.adapter.MineTabProjectRVAdapter;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.bean.MineOrderItemBean;
import com.taldabex.community.business.mine.home.bean.MineTabProjectBean;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.NewMineEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.global.func.widget.view.ActionSheetDialog;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;

import framework.kit.android.compat.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 我的界面
 */
public class MineNativeFragment extends QDBaseFragment implements View.OnClickListener {

    /**
     * The six request objects are created once in onQdCreated and reused for every reload, with
     * their parameters set again just before each send.
     */
    private MineAccountRequest accountRequest;
    private MemberIntegralRequest projectCountRequest;
    private ProjectCountRequest propertyProjectRequest;
    private IntegralBlockRequest integralRequest;
    private UserWalletRequest walletRequest;
    private ProjectServiceRequest projectServiceRequest;
    /**
     * Last wallet received; null makes refreshWalletInfo show the zero placeholders instead of
     * real amounts.
     */
    WalletUserWalletBean wallet;
    IntegralBlock integralBlock;
    private RelativeLayout serverContainer;
    private ImageView messageIcon;
    TextView serviceText;
    private TextView redDotText;
    private LinearLayout walletIntegralLayout;
    private TextView walletIntegralText;

    private LinearLayout walletCouponLayout;
    private TextView walletCouponText;

    private LinearLayout walletAccountLayout;
    private TextView walletAccountText;
    private RelativeLayout walletContainer;

    private LinearLayout houseListLayout;
    private LinearLayout houseContainer;
    private TextView houseCountText;
    private TextView addHouseButton;

    private LinearLayout memberContainer;
    ImageView houseArrowIcon;
    private TextView houseNameText;

    private TextView memberCountText;
    private RecyclerView memberHeaderList;

    private RelativeLayout phoneContainer;
    private ImageView settingIcon;
    private LinearLayout loggedInLayout;
    private LinearLayout noLoginLayout;

    private TextView loginButton;

    private RoundedImageView phoneHeaderImage;

    private TextView phoneNameText;
    private RelativeLayout topDescContainer;
    ImageView topBgImage;
    private RelativeLayout projectContainer;

    private RecyclerView projectRecyclerView;
    private MineTabProjectRVAdapter projectAdapter;
    /**
     * Holds exactly three entries once initProjectRecycler has run; slots 0, 1 and 2 carry the
     * topic, second-hand and activity counts that showProjectCounts writes.
     */
    private List<MineTabProjectBean> projectItems = new ArrayList<>();

    private TextView phoneTopDescText;
    private TextView phoneActionText;
    SmartRefreshLayout refreshLayout;

    RecyclerView orderRecyclerView;
    MineOrderAdapter orderAdapter;
    private LinearLayout addWisdomLayout;
    private LinearLayout projectBoardLayout;
    private TextView pointTitleText;
    private TextView pointDescText;
    private TextView pointLeftText;
    private TextView pointCountText;
    private TextView pointRightText;
    private TextView pointFinishText;

    private LinearLayout pointContainer;
    private LinearLayout pointLeftLayout;
    private LinearLayout pointRightLayout;
    String selectedOrderType;
    //房屋数据
    List<BrickBindingRoomBean> rooms = new ArrayList<>();

    //房间列表
    ActionSheetDialog roomListDialog;

    List<String> selectedIds;

    //当前选中的房间
    BrickBindingRoomBean currentRoom;
    boolean phoneVisible;
    private QdRefreshHeader refreshHeader;
    boolean refreshing;
    private boolean hasLoaded;
    //会员信息
    MineMemberInfoBean memberInfo;
    /**
     * resetState sets these to empty strings rather than null.
     */
    String memberId;
    String memberPhone;
    List<MineOrderItemBean> orderItems;


    /**
     * Sends the wallet request for the logged-in account id, with the request's custom-error
     * setting switched on; the result goes to a UserWalletCallback holding this fragment.
     */
    public void requestUserWallet() {
        walletRequest.setUserId(ProjectManager.getAccountId());
        walletRequest.Settings().setCustomError(true);
        walletRequest.request(new UserWalletCallback(this));
    }

    /**
     * Reads the new-message flag from the global AppConfigHolder, so it can be called from outside
     * the fragment whenever that flag changes.
     */
    public void updateRedDot() {
        if (AppConfigHolder.getInstance().hasNewMessage()) {
            showRedDot();
        } else {
            hideRedDot();
        }
    }

    private void showRedDot() {
        // redDotText is null until bindViews runs, so both show and hide do nothing if called
        // before the view exists.
        if (redDotText != null) {
            redDotText.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedDot() {
        if (redDotText != null) {
            redDotText.setVisibility(View.GONE);
        }
    }

    /**
     * Drops every per-user cached value and then reloads, so the page is rebuilt from the current
     * login state, for example after an account switch.
     */
    public void resetState() {
        this.memberInfo = null;
        this.memberId = "";
        this.memberPhone = "";
        this.rooms.clear();
        this.currentRoom = null;
        this.refreshing = false;
        this.wallet = null;
        this.selectedIds = null;

        reloadPageData();
    }

    private void requestPropertyService(boolean loginState) {
        projectServiceRequest.setProjectId(ProjectManager.getProjectId());
        // A logged-out user is sent an empty member id, while the project id still comes from
        // ProjectManager.
        projectServiceRequest.setMemberId(loginState ? ProjectManager.getMemberId() : "");
        projectServiceRequest.request(new PropertyServiceCallback(this));
    }

    /**
     * Shows a toast asking the user to bind a house and returns false when no rooms are loaded;
     * returns true as soon as at least one room exists.
     */
    private boolean checkHouseBound() {
        if (rooms == null || rooms.size() == 0) {
            ToastUtils.showToast(mContext, getString(R.string.please_bind_house));
            return false;
        }
        return true;
    }

    /**
     * Scans the service list and returns true on the first item whose content is PROJECT_LH with
     * sub type "1"; an empty list returns false.
     */
    final boolean hasLhService(List<ManagerProjectPropertyServiceBean> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContent().equals("PROJECT_LH") && items.get(i).getSubType().equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasLhService, but matches PROJECT_BSBX on content alone, whatever the sub type.
     */
    final boolean hasBsbxService(List<ManagerProjectPropertyServiceBean> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContent().equals("PROJECT_BSBX")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新QD 钱包信息
     */
    final void refreshWalletInfo() {
        // Returns early when the fragment is not attached, so a response that arrives after
        // detachment does not touch the views or call getString-style resources.
        if (!isAdded()) {
            return;
        }
        // Real amounts are shown only when both a login exists and a wallet was received;
        // otherwise the account shows "0" and integral and coupon show "0.00".
        if (ProjectManager.isLogin() && wallet != null) {
            walletAccountText.setText(wallet.getAccount().getAvailableAmount());
            walletIntegralText.setText(wallet.getAccountIntegral());
            walletCouponText.setText(wallet.getAccountQdTicket());
        } else {
            walletAccountText.setText("0");
            walletIntegralText.setText("0.00");
            walletCouponText.setText("0.00");
        }
    }


    /**
     * Used on the logged-out path: clearing currentRoom first means the later phone-card and
     * wallet refreshes fall back to their empty states.
     */
    private void clearLoginState() {
        currentRoom = null;
        refreshPhoneCard(false);
        refreshWalletInfo();
        resetProjectCounts();
    }


    /**
     * Indexes slots 0 to 2 directly, so it needs initProjectRecycler to have filled projectItems
     * first, or it throws IndexOutOfBoundsException.
     */
    private void resetProjectCounts() {
        projectItems.get(0).setNum("0");
        projectItems.get(1).setNum("0");
        projectItems.get(2).setNum("0");
        projectAdapter.setItems(projectItems);
    }


    /**
     * 处理绑定成员列表
     */
    final void refreshMemberInfo() {
        if (currentRoom != null) {
            // The member container is shown only when the room's identity value is 1 or 2; any
            // other value hides it.
            if (currentRoom.getHkIndentity() == 1 || currentRoom.getHkIndentity() == 2) {
                memberContainer.setVisibility(View.VISIBLE);
            } else {
                memberContainer.setVisibility(View.GONE);
            }
            // A new adapter is built on every call; when the head-image list is null or empty the
            // strip keeps whatever adapter it already had.
            if (currentRoom.getBindMemberHeadImgList() != null && currentRoom.getBindMemberHeadImgList().size() > 0 ) {
                MineMemberImgAdapter memberImgAdapter = new MineMemberImgAdapter(mContext);
                memberImgAdapter.setImageUrls(currentRoom.getBindMemberHeadImgList());
                LinearLayoutManager llmMember = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                memberHeaderList.setLayoutManager(llmMember);
                memberHeaderList.setAdapter(memberImgAdapter);
            }
            // The count is turned into text by string concatenation, for example 3 becomes "3".
            memberCountText.setText("" + currentRoom.getBindMemberCount() + "");
        }
    }


    /**
     * 刷新房屋数据
     */
    final void refreshHouseInfo() {
        // With no rooms the count shows "0", the house row and member strip hide, and the phone
        // card drops the number.
        if (rooms == null || rooms.size() <= 0) {
            houseCountText.setText("0");
            houseListLayout.setVisibility(View.GONE);
            memberContainer.setVisibility(View.GONE);
            refreshPhoneCard(false);
        } else {
            // For example two bound rooms show "2" and make the house row and member strip
            // visible.
            houseCountText.setText("" + rooms.size());
            houseListLayout.setVisibility(View.VISIBLE);
            memberContainer.setVisibility(View.VISIBLE);
        }
        // This check is separate from the empty-list branch, so a set currentRoom still fills the
        // name, members and phone card.
        if (currentRoom != null) {
            // Project name and room UI name are joined with no separator.
            houseNameText.setText(currentRoom.getRoom().getProjectName() + currentRoom.getRoom().getUiName());
            refreshMemberInfo();
            refreshPhoneCard(true);
        }
    }


    /**
     * 刷新物业管理
     */
    private void refreshPropertyManager() {
        // Fills the phone card with the room's manager: the header falls back to the default male
        // icon when the manager's image is empty, and the name is left unchanged when the
        // manager's name is empty.
        phoneTopDescText.setText(getString(R.string.mine_property_manager));
        if (currentRoom != null && currentRoom.getHkInfo() != null) {
            if (!TextUtils.isEmpty(currentRoom.getHkInfo().getHkHeadImg())) {
                ImageLoader.displayImage(mContext, currentRoom.getHkInfo().getHkHeadImg(), phoneHeaderImage);
            } else {
                phoneHeaderImage.setImageResource(R.drawable.community_icon_header_male_default);
            }
            if (!TextUtils.isEmpty(currentRoom.getHkInfo().getHkName())) {
                phoneNameText.setText(currentRoom.getHkInfo().getHkName());
            }
            phoneActionText.setText(getString(R.string.mine_call_property));

        }

    }

    /**
     * refresh user phone
     *
     * @param display whether the property phone of the current room is shown
     */
    final void refreshPhoneCard(boolean display) {
        // Resets the description and header image on every call, so it replaces anything
        // refreshPropertyManager had put in the same views.
        phoneTopDescText.setText(getString(R.string.mine_property_phone_desc));
        phoneHeaderImage.setImageResource(R.drawable.icon_mine_phone_header);
        if (display) {
            //格式化号码
            phoneNameText.setText(formatPropertyPhone());
        } else {
            phoneNameText.setText(getEmptyPhone());
        }
        phoneActionText.setText(getString(R.string.mine_call_phone));
    }

    /**
     * Splits the phone into groups of three, four and the rest. For example "12345678901" (11
     * chars) becomes "123 4567 8901". "1234567" (7 chars) becomes "123 4567 " with a trailing
     * space because end stays empty. Numbers of three chars or fewer are returned as they are.
     */
    private String formatPropertyPhone() {
        if (currentRoom != null) {
            if (!TextUtils.isEmpty(currentRoom.getPropertyPhone())) {
                String p = currentRoom.getPropertyPhone();
                if (p.length() > 3) {
                    String prefix = p.substring(0, 3);
                    String main = "";
                    String end = "";
                    if (p.length() > 10) {
                        main = p.substring(3, 7);
                        end = p.substring(7);
                    } else {
                        main = p.substring(3);
                    }
                    p = prefix + " " + main + " " + end;
                }
                return p;
            }

            // Reached when a room is selected but its property phone is null or empty.
            return getEmptyPhone();
        } else {
            return getEmptyPhone();
        }
    }

    private String getEmptyPhone() {
        return phoneVisible ? "" : "";
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; most actions are wrapped in ProjectManager.checkLogin with
        // a callback holding this fragment, while login, the community entry, house expansion and
        // calling the property run directly, and ids without a case do nothing.
        switch (v.getId()) {
            case R.id.ll_add_wisdom:
                //增值服务
                ToastUtils.showToast(mContext, "");
                break;

            case R.id.tv_add_house_btn:
                ProjectManager.checkLogin(mContext, new AddHouseCallback(this));
                break;
            case R.id.ll_have_house_container:
                //绑定房屋
                ProjectManager.checkLogin(mContext, new HouseListCallback(this));
                break;
            case R.id.ll_house_container:
                // expandHouseList does nothing without rooms, but the change-room event is tracked
                // on every tap.
                expandHouseList();
                //房屋下拉
                EventTracker.getInstance().onEvent("event_mine_changeRoom");
                break;
            case R.id.ll_member_container:
                //成员列表
                ProjectManager.checkLogin(mContext, new MemberListCallback(this));
                break;

            case R.id.rl_mine_project_contain:
                //mine community
                ActivityRouter.startMineCommunity(mContext, 0);
                EventTracker.getInstance().onEvent("event_mine_mineCommunity");
                break;
            case R.id.rl_phone_container:
                //property phone
                callProperty();
                break;
            case R.id.rl_mine_server_contain:
                //service list
                ProjectManager.checkLogin(mContext, new ServerEntryCallback(this));
                break;

            case R.id.rl_mine_wallet_contain:
                ProjectManager.checkLogin(mContext, new WalletEntryCallback(this));
                break;
            case R.id.ll_wallet_account:
                //account,integral,coupon
                ProjectManager.checkLogin(mContext, new AccountEntryCallback(this));
                break;
            case R.id.ll_wallet_coupon:
                ProjectManager.checkLogin(mContext, new CouponEntryCallback(this));
                break;
            case R.id.ll_wallet_integral:
                ProjectManager.checkLogin(mContext, new IntegralEntryCallback(this));
                break;

            case R.id.tv_phone_right:
                callProperty();
                break;
            case R.id.iv_right_setting:
                //setting
                ProjectManager.checkLogin(mContext, new SettingsCallback(this));
                break;
            case R.id.tv_login_btn:
                //login entry
                ActivityRouter.startLogin(mContext, true, true);
                EventTracker.getInstance().onEvent("event_mine_login");
                break;
            case R.id.ll_point_left:
                ProjectManager.checkLogin(mContext, new PointLeftCallback(this));

                break;
            case R.id.ll_point_right:
                ProjectManager.checkLogin(mContext, new PointRightCallback(this));
                break;

            case R.id.tv_point_go_finish:
                //每日任务
                ProjectManager.checkLogin(mContext, new PointFinishCallback(this));
                break;

        }
    }

    /**
     * Falls back to PhoneUtils.callDefaultPhone when no room is selected or its property phone is
     * empty; the tracking event is sent in both cases.
     */
    private void callProperty() {
        if (currentRoom == null || TextUtils.isEmpty(currentRoom.getPropertyPhone())) {
            PhoneUtils.callDefaultPhone(getActivity());
        } else {
            PhoneUtils.callPhone(getActivity(), currentRoom.getPropertyPhone());
        }
        EventTracker.getInstance().onEvent("event_mine_propertyPhone");
    }

    private void expandHouseList() {
        if (rooms != null && rooms.size() > 0) {
            // The arrow is switched to its up icon before the room dialog opens.
            houseArrowIcon.setImageResource(R.drawable.icon_mine_arrowup_black);
            showRoomListDialog(rooms);
        }
    }

    /**
     * 请求账户信息
     */
    private void requestAccountInfo() {
        // Sends both the account id and the member id from ProjectManager, with custom-error
        // handling switched on, and hands the reply to AccountInfoCallback.
        accountRequest.setAccountId(ProjectManager.getAccountId());
        accountRequest.setMemberId(ProjectManager.getMemberId());
        accountRequest.Settings().setCustomError(true);
        accountRequest.request(new AccountInfoCallback(this));
    }


    private void requestIntegral() {
        // Sent with no parameters set here; the reply goes to IntegralBlockCallback.
        integralRequest.request(new IntegralBlockCallback(this));
    }

    private void requestMemberIntegral() {
        // Keyed by the logged-in member and the current project from ProjectManager.
        projectCountRequest.setMemberId(ProjectManager.getMemberId());
        projectCountRequest.setProjectId(ProjectManager.getProjectId());
        projectCountRequest.Settings().setCustomError(true);
        projectCountRequest.request(new MemberIntegralCallback(this));
    }

    final void reloadProjectInfo() {
        requestProjectCount();
    }

    /**
     * 开始获取项目下动态数量
     */
    final void requestProjectCount() {
        // Does nothing until a room is selected, because the project id comes from currentRoom's
        // room rather than from ProjectManager.
        if (currentRoom == null) {
            return;
        }
        String projectId = currentRoom.getRoom().getProjectId();
        propertyProjectRequest.setProjectId(projectId);
        propertyProjectRequest.request(new ProjectCountCallback(this));

    }

    /**
     * 初始化项目相关信息
     */
    private void initProjectRecycler() {
        // Three grid columns match the three project slots; nested scrolling is turned off so the
        // grid moves with the enclosing scroll content instead of scrolling by itself.
        GridLayoutManager llm = new GridLayoutManager(mContext, 3);
        projectRecyclerView.setLayoutManager(llm);
        projectAdapter = new MineTabProjectRVAdapter(mContext);
        projectRecyclerView.setHasFixedSize(true);
        projectRecyclerView.setNestedScrollingEnabled(false);
        projectRecyclerView.setAdapter(projectAdapter);
        // Appends three beans each starting at "0"; the loop adds to the existing list, so a
        // second call would leave six entries.
        for (int i = 0; i < 3; i++) {
            MineTabProjectBean bean = new MineTabProjectBean();
            bean.setNum("0");
            if (i == 0) {
                bean.setDesc("");
            } else if (i == 1) {
                bean.setDesc("");
            } else if (i == 2) {
                bean.setDesc("");
            }
            projectItems.add(bean);
        }
        projectAdapter.setItems(projectItems);


    }

    /**
     * Enables the immersion bar from the base class and uses the top description container as its
     * title bar only once that view is bound, then applies the status bar style to the host
     * activity.
     */
    private void initImmersionBar() {
        setImmersionBarEnable(true);
        if (topDescContainer != null) {
            mImmersionBar.titleBar(topDescContainer).init();
        }
        StatusBarHelper.applyStatusBarStyle(getActivity());
    }

    /**
     * 初始化订单数据
     */
    private void initOrderList() {
        // Each order row uses item_mine_order_layout, and taps on a row go to OrderClickCallback
        // with this fragment.
        orderAdapter = new MineOrderAdapter(R.layout.item_mine_order_layout);
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderClickCallback(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_mine_native;
    }

    /**
     * 组件元素初始化
     */
    @Override
    protected void initView() {
        // bindViews must run first because every later step reads the bound view fields; the
        // refresh header is set up before getData can call autoRefresh.
        bindViews();
        initRefreshHeader();

        //刷新登陆状态
        refreshLoginState();
        //设置ImmersionBar
        initImmersionBar();
        //设置项目跟动态
        initProjectRecycler();
        refreshProjectBoard();
        initOrderList();
        // Passing null hides the points block when the integral switch is off and otherwise leaves
        // it as the layout defines it.
        showIntegralBlock(null);
    }

    private void showRoomListDialog(List<BrickBindingRoomBean> roomList) {
        // Inflated with no parent because the view becomes the dialog's content.
        View roomListView = LayoutInflater.from(mContext).inflate(R.layout.pop_room_list, null);
        //刷新列表

        initRoomListView(roomListView, roomList);
        // A new dialog is built on each open. The back key cancels it, but a touch outside does
        // not. It appears at the bottom centre, with a new View passed as the anchor.
        roomListDialog = new ActionSheetDialog.Builder(mContext)
                .setContentView(roomListView)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setDialogCallback(new RoomSelectDialogCallback(this))
                .create()
                .showAtLocation(new View(mContext), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);


    }


    /**
     * The RoomSelectCallback gets the same list the adapter shows, so a tapped position maps to
     * the matching room.
     */
    private void initRoomListView(View view, final List<BrickBindingRoomBean> roomList) {
        RecyclerView rlvContent = (RecyclerView) view.findViewById(R.id.rlv_content);
        LinearLayoutManager llc = new LinearLayoutManager(mContext);
        llc.setOrientation(LinearLayoutManager.VERTICAL);
        rlvContent.setLayoutManager(llc);
        MineRoomListAdapter mineRoomListAdapter = new MineRoomListAdapter();
        mineRoomListAdapter.setRooms(roomList);
        rlvContent.setAdapter(mineRoomListAdapter);
        mineRoomListAdapter.notifyDataSetChanged();
        mineRoomListAdapter.setOnItemClickListener(new RoomSelectCallback(this, roomList));

    }


    //初始化浮动头
    private void initRefreshHeader() {
        // Only pull-down refresh is used; load-more is switched off.
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Runs after the content view from getQdContentView is inflated; before that every view
        // field is null.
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
        memberContainer = (LinearLayout) findViewById(R.id.ll_member_container);
        memberHeaderList = (RecyclerView) findViewById(R.id.gv_member_header);
        memberCountText = (TextView) findViewById(R.id.tv_already_member_count);
        serverContainer = (RelativeLayout) findViewById(R.id.rl_mine_server_contain);
        projectContainer = (RelativeLayout) findViewById(R.id.rl_mine_project_contain);
        projectRecyclerView = (RecyclerView) findViewById(R.id.rlv_mine_project);
        phoneTopDescText = (TextView) findViewById(R.id.tv_phone_top_desc);
        phoneHeaderImage = (RoundedImageView) findViewById(R.id.riv_phone_header);
        phoneNameText = (TextView) findViewById(R.id.tv_phone_name);
        phoneActionText = (TextView) findViewById(R.id.tv_phone_right);
        walletIntegralLayout = (LinearLayout) findViewById(R.id.ll_wallet_integral);
        walletIntegralText = (TextView) findViewById(R.id.wallet_integral);
        walletCouponLayout = (LinearLayout) findViewById(R.id.ll_wallet_coupon);
        walletCouponText = (TextView) findViewById(R.id.wallet_coupon);
        walletAccountLayout = (LinearLayout) findViewById(R.id.ll_wallet_account);
        walletAccountText = (TextView) findViewById(R.id.wallet_account);
        walletContainer = (RelativeLayout) findViewById(R.id.rl_mine_wallet_contain);
        serviceText = (TextView) findViewById(R.id.tv_service_tx);
        orderRecyclerView = (RecyclerView) findViewById(R.id.rlv_order);
        addWisdomLayout = (LinearLayout) findViewById(R.id.ll_add_wisdom);
        phoneContainer = (RelativeLayout) findViewById(R.id.rl_phone_container);
        projectBoardLayout = (LinearLayout) findViewById(R.id.ll_project_board);
        pointTitleText = (TextView) findViewById(R.id.tv_point_title);
        pointDescText = (TextView) findViewById(R.id.tv_point_title_desc);
        pointLeftText = (TextView) findViewById(R.id.tv_left_tx);
        pointCountText = (TextView) findViewById(R.id.tv_point_count);
        pointRightText = (TextView) findViewById(R.id.tv_point_right_tx);
        pointFinishText = (TextView) findViewById(R.id.tv_point_go_finish);
        pointLeftLayout = (LinearLayout) findViewById(R.id.ll_point_left);
        pointRightLayout = (LinearLayout) findViewById(R.id.ll_point_right);
        pointContainer = (LinearLayout) findViewById(R.id.ll_point_contain);
    }

    /**
     * 监听初始化
     */
    @Override
    protected void setListener() {
        // The refresh gesture goes to RefreshCallback; every other view below routes its clicks
        // into onClick.
        refreshLayout.setOnRefreshListener(new RefreshCallback(this));
        messageIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        houseContainer.setOnClickListener(this);
        houseListLayout.setOnClickListener(this);
        addHouseButton.setOnClickListener(this);
        memberContainer.setOnClickListener(this);
        serverContainer.setOnClickListener(this);
        projectContainer.setOnClickListener(this);
        projectRecyclerView.setOnClickListener(this);
        phoneActionText.setOnClickListener(this);
        walletIntegralLayout.setOnClickListener(this);
        walletCouponLayout.setOnClickListener(this);
        walletAccountLayout.setOnClickListener(this);
        walletContainer.setOnClickListener(this);
        addWisdomLayout.setOnClickListener(this);
        phoneContainer.setOnClickListener(this);
        pointLeftLayout.setOnClickListener(this);
        pointRightLayout.setOnClickListener(this);
        pointFinishText.setOnClickListener(this);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The requests are created here, before any reload, because reloadPageData and the request
        // helpers call methods on them directly.
        accountRequest = new MineAccountRequest();
        propertyProjectRequest = new ProjectCountRequest();
        integralRequest = new IntegralBlockRequest();
        projectCountRequest = new MemberIntegralRequest();
        walletRequest = new UserWalletRequest();
        projectServiceRequest = new ProjectServiceRequest();
        // Registers for the NewMineEvent and ProjectChangeEvent handlers below.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void getData() {
        // Only a logged-in user triggers the automatic pull-to-refresh on first load.
        if (ProjectManager.isLogin()) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The immersion bar is re-applied only when the main activity's current tab is the mine
        // tab, but the page data reloads on every resume.
        if (MainActivity.currentTab.equals("Ftab_mine")) {
            initImmersionBar();
        }

        reloadPageData();
    }


    public void reloadPageData() {
        // Login visibility is set first so the right layout shows while requests are in flight.
        refreshLoginState();
        if (ProjectManager.isLogin()) {
            requestAccountInfo();
            requestIntegral();
            requestMemberIntegral();
            requestUserWallet();
            requestPropertyService(true);
            // After the logged-in requests go out, the community sync manager is asked to sync as
            // well.
            CommunitySyncManager.getInstance().sync();
        } else {
            // With no requests sent on the logged-out path, the refresh animation is finished here
            // directly.
            refreshLayout.finishRefresh();
            clearLoginState();
            requestPropertyService(false);

        }
    }

    /**
     * Exactly one of the logged-in and logged-out layouts is visible at a time.
     */
    private void refreshLoginState() {
        if (ProjectManager.isLogin()) {
            noLoginLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through a hide/show change, the status bar styling is
        // applied again.
        if (!hidden) {
            initImmersionBar();
        }
    }


    private void showIntegralBlock(IntegralBlock block) {
        // The block is shown only when the global integral switch equals 1; any other value hides
        // it.
        if (AppConfigHolder.getInstance().getIntegralSwitch() == 1) {
            // A null block leaves the container's visibility and texts unchanged.
            if (block != null) {
                pointContainer.setVisibility(View.VISIBLE);
                // Title and description are overwritten only when non-empty, so earlier text stays
                // when the server sends none.
                if (!TextUtils.isEmpty(block.getTitle())) {
                    pointTitleText.setText(block.getTitle());
                }
                if (!TextUtils.isEmpty(block.getDesc())) {
                    pointDescText.setText(block.getDesc());
                }
                // A sign-in status of 1 selects the signed-in text; any other value selects the
                // other text.
                if (block.getTodaySignInStatus() == 1) {
                    //已经签到
                    pointLeftText.setText("");
                } else {
                    pointLeftText.setText("");
                }
                // The unfinished task count is shown as its decimal text, for example 4 becomes
                // "4".
                pointCountText.setText("" + block.getUnFinishedTaskCount());
            }
        } else {
            pointContainer.setVisibility(View.GONE);
        }
    }


    private void refreshProjectBoard() {
        if (AppConfigHolder.getInstance().isProjectBoardShow()) {
            projectBoardLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the board's space in the layout when it is switched
            // off.
            projectBoardLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-reads the project-board switch on the main thread whenever a NewMineEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMine(NewMineEvent event) {
        refreshProjectBoard();
    }


    /**
     * Sends the order event with the tapped order text under the key "title".
     */
    final void trackOrderClick(String orderText) {
        Map<String, String> param = new HashMap<>();
        param.put("title", orderText);
        EventTracker.getInstance().onEventWithParams("event_mine_order", param);

    }


    /**
     * A project change starts a full pull-to-refresh on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        refreshLayout.autoRefresh();
    }

    /**
     * Any failure, either an unsuccessful response or an exception while reading it, clears the
     * cached wallet so the row falls back to the zero placeholders.
     */
    final void handleWalletResponse(QDResponse<WalletUserWalletBean> response) {
        try {
            if (response.isSuccess()) {
                wallet = response.getData();
                refreshWalletInfo();
            } else {
                wallet = null;
                refreshWalletInfo();
            }
        } catch (Exception e) {
            wallet = null;
            refreshWalletInfo();
        }
    }

    /**
     * 刷新项目以及动态内容
     */
    private void showProjectCounts(MineProjectCountBean projectCountBean) {
        // Each count goes through NumberFormatter into its fixed slot, and the adapter then gets
        // the whole list again.
        projectItems.get(0).setNum(NumberFormatter.format(projectCountBean.getMyAllTopicCount(), ""));
        projectItems.get(1).setNum(NumberFormatter.format(projectCountBean.getMySecHandCount(), ""));
        projectItems.get(2).setNum(NumberFormatter.format(projectCountBean.getMyActivityCount(), ""));
        projectAdapter.setItems(projectItems);
    }

    /**
     * 加载头部背景
     */
    final void loadTopBg(String bgUrl) {
        // Loads the given URL into the top background image through ImageLoader.
        ImageLoader.displayImage(mContext, bgUrl, topBgImage);
    }

}
