/*
 * Builds and drives the "mine" tab: the user's profile header, wallet figures, member-center hint,
 * sign-in entry and a list of feature entries. Data comes from three request models created once
 * in onQdCreated, and from EventBus events, pull-to-refresh, unread-count changes and onResume.
 * Each result is written to a field (memberInfo, walletInfo, memberCenterInfo, signInBean,
 * insuranceUrl) and then pushed into the views by an update method. Clicks all arrive at one
 * onClick switch, and most of them pass their navigation through UserCache.checkLoginThen. The
 * view fields are null until assignViews runs, so methods that touch them need initView to have
 * run first.
 */
package com.taldabex.community.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.mine.address.activity.MineAddresseeInfoActivity;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.bean.MineUserInfoBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.business.mine.wallet.bean.WalletMemberCenterBean;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.LauncherShortcutHelper;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.deduction.model.DeductionStatusModel;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.taldabex.community.mine.account.model.UserInfoModel;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.DeductionStatusChangeEvent;
import com.taldabex.community.global.constant.eventbus.MainTabChangedEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.constant.eventbus.ProjectPropertyChangeEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.image.blur.BitmapBlurHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.image.loader.SimpleLoadCallback;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.log.Logger;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that setListener can hand `this` to every entry and a single
 * switch on the view id dispatches all of the clicks.
 */
public class MineFragment extends QDBaseFragment implements View.OnClickListener {
    /**
     * Key passed to both MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so the
     * start and end of the page visit carry the same name.
     */
    private static final String PAGE_NAME = "MineFragment";

    /**
     * Request code passed to openMySelfInfoForResult. onActivityResult refreshes user info only
     * when this code comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE_EDIT_INFO = 0x409;

	/**
	 * Holds the fragment itself so that anonymous callbacks, where `this` is the callback, can
	 * still reach it (for example fragment.getContext() and openMySelfInfoForResult).
	 */
	private Fragment fragment;
	/**
	 * Current member shown in the header. It is set from the server response, from UserCache, or
	 * to an empty bean when logged out. uploadAvatar changes its avatar field in place.
	 */
	private MineMemberInfoBean memberInfo;
	/**
	 * Last wallet response. It is null when logged out, after an error or after an unsuccessful
	 * response, and updateWalletView then shows zero amounts.
	 */
	private WalletUserWalletBean walletInfo;
	/**
	 * Gift entity taken from the wallet response. It is only overwritten when a wallet response
	 * carries data, so a later failed request leaves the previous value in place.
	 */
	private WalletMemberCenterBean memberCenterInfo;
	/**
	 * Created once and reused for every refresh; account and member ids are set again before each
	 * request.
	 */
	private UserInfoModel userInfoRequest;
	/**
	 * Reused for each avatar update; the account id and the whole memberInfo are set just before
	 * the request.
	 */
	private MemberInfoModel updateMemberRequest;
	/**
	 * Reused for each wallet request; member and project ids are set before each call.
	 */
	private WalletAccountModel walletRequest;
	/**
	 * Kept in a field so onDestroy can remove the same instance that setListener added to
	 * UnreadCountManager.
	 */
	private UnreadCountManager.UnreadCountListener viewUpdateListener;
	/**
	 * Sign-in entry data, read from MainActivity in loadSignInBean or replaced by a posted
	 * HomeSignInBean event; null hides the entry.
	 */
	private HomeSignInBean signInBean;
	/**
	 * May still be null when updateRedDot is called, hence the null checks in showRedDot and
	 * hideRedDot.
	 */
	private TextView redDotText;// 红点

	///////////////////////////////////////////////////////////////////////////
	// view
	///////////////////////////////////////////////////////////////////////////
	private RefreshableScrollView scrollView;
    private LinearLayout infoBackgroundLayout;
    private RelativeLayout infoLayout;
    private RelativeLayout headerImgLayout;
    private CircleImageView headerImage;
    private TextView userNameText;
    private TextView userMobileText;
    private RelativeLayout infoRemindLayout;
    private TextView infoRemindText;
    private TextView infoRemindButton;
    private QdSingleList walletList;
    private LinearLayout walletAccountLayout;
    private TextView walletAccountText;
    private LinearLayout walletIntegralLayout;
    private TextView walletIntegralText;
    private LinearLayout walletCouponLayout;
    private TextView walletCouponText;
    private RelativeLayout memberCenterLayout;
    private ImageView memberRemindImage;
    private QdSingleList orderList;
    private QdSingleList addressList;
    private QdSingleList cartList;
    private LinearLayout circleContainer;
    private QdSingleList myCircleList;
    private QdSingleList accessCardList;
    private QdSingleList insuranceList;
    private QdSingleList myCircleBlackList;
    private View propertyDeductionTopLine;
    private QdSingleList propertyDeductionList;
    private LinearLayout shortcutContainer;
    private QdSingleList shortcutList;
    private View throughHistoryLine;
    private QdSingleList throughHistoryList;
    private LinearLayout suggestContainer;
    private QdSingleList suggestList;
    private QdSingleList serviceOnlineList;
    private View serviceOnlineLine;
    private QdSingleList hotlineList;
    private QdSingleList aboutQdList;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * Shown only when signInBean exists and reports isShow; clicking it dispatches the bean's skip
     * model.
     */
    private RelativeLayout signInLayout;// 签到入口布局

	///////////////////////////////////////////////////////////////////////////
	// 初始化
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected int getQdContentView() {
		// Layout whose ids assignViews looks up; each cast there must match the view type in this
		// layout.
		return R.layout.mine_fragment;
	}

	@Override
    protected void onQdCreated(Bundle savedInstanceState) {
		// Stored before any callback can use it.
		fragment = this;
		// The three request models are built here, before any refresh can run, so refreshUserInfo
		// and refreshWalletInfo never see them null.
		userInfoRequest = new UserInfoModel();
		updateMemberRequest = new MemberInfoModel();
		walletRequest = new WalletAccountModel();
		// Registration is paired with unregister3 in onDestroy; the @Subscribe methods receive
		// events only while registered.
		EventBusHelper.getInstance().register3(this);
        refreshTab();
    }

	@Override
    protected void getData() {
		// Only re-applies the visibility rules driven by project properties; user and wallet data
		// are loaded by refreshUserInfo instead.
		updateView();
    }

	@Override
    protected void initView() {
		assignViews();
		// 0xff is full alpha, so the title bar background is drawn fully opaque.
		titleLayout.getBackground().setAlpha(0xff);
		titleText.setTextColor(getResources().getColor(R.color.c3));
		// Runs after assignViews because updateSignInView sets signInLayout's visibility.
		loadSignInBean();
		// Applies the stored red-dot preference as soon as redDotText has been found.
		updateRedDot();
	}

	///////////////////////////////////////////////////////////////////////////
	// 注册
	///////////////////////////////////////////////////////////////////////////
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent eventt) {
		// 选择项目变化，刷新用户信息和单项信息
		refresh();
	}

	/**
	 * Re-requests the deduction status text whenever the status changes elsewhere, whether or not
	 * the entry is currently visible.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeductionStatusChange(DeductionStatusChangeEvent eventt){
		updateDeductionStatus();
	}

	/**
	 * Project properties decide which entries are visible, so the whole visibility pass in
	 * updateView is run again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectPropertyChange(ProjectPropertyChangeEvent event) {
		updateView();
	}

    /**
     * Logs the selected tab index, then refreshes the wallet only when that index equals 3, so
     * balances are fetched again each time that tab is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTabSelected(MainTabChangedEvent event) {
        Logger.debug("event in mine tab = " + event.getSelectedTab());
        // 选中“我的”tab
        if (event.getSelectedTab() == 3) {
            // Only the wallet is reloaded here, not the member profile.
            refreshWalletInfo();
        }
    }

	///////////////////////////////////////////////////////////////////////////
	// 其他
	///////////////////////////////////////////////////////////////////////////

    private void showRedDot() {
        // Guarded because this can run before assignViews has set redDotText.
        if (redDotText != null) {
            redDotText.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedDot() {
        // Public so other classes can clear the dot; the null guard covers calls made before the
        // views exist.
        if (redDotText != null) {
            redDotText.setVisibility(View.GONE);
        }
    }

	public void updateRedDot() {
		// The preference flag alone decides; the unread count is not read here.
		if (AppPreferences.getInstance().isShowMineTopMsgRed()){
			showRedDot();
		}else{
			hideRedDot();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 私有方法
	///////////////////////////////////////////////////////////////////////////
	private void assignViews() {
		//获取控件
		scrollView = (RefreshableScrollView)findViewById(R.id.mine_fragment_container);
        // Each cast must match the view type in mine_fragment, or a ClassCastException is thrown
        // while the view is being set up.
        infoBackgroundLayout = (LinearLayout)findViewById(R.id.layout_my_info_bg);
        infoLayout = (RelativeLayout)findViewById(R.id.layout_my_info);
        headerImgLayout = (RelativeLayout)findViewById(R.id.header_img_layout);
        headerImage = (CircleImageView)findViewById(R.id.header_img);
        userNameText = (TextView)findViewById(R.id.user_name);
        userMobileText = (TextView)findViewById(R.id.user_mobile);
        infoRemindLayout = (RelativeLayout)findViewById(R.id.info_remind_layout);
        infoRemindText = (TextView)findViewById(R.id.info_remind_txt);
        infoRemindButton = (TextView)findViewById(R.id.info_remind_btn);
        walletList = (QdSingleList)findViewById(R.id.layout_my_wallet);
        walletAccountLayout = (LinearLayout)findViewById(R.id.layout_wallet_account);
        walletAccountText = (TextView)findViewById(R.id.wallet_account);
        walletIntegralLayout = (LinearLayout)findViewById(R.id.layout_wallet_integral);
        walletIntegralText = (TextView)findViewById(R.id.wallet_integral);
        walletCouponLayout = (LinearLayout)findViewById(R.id.layout_wallet_coupon);
        walletCouponText = (TextView)findViewById(R.id.wallet_coupon);
        memberCenterLayout = (RelativeLayout)findViewById(R.id.layout_my_member_center);
        memberRemindImage= (ImageView)findViewById(R.id.member_remind_iv);
        orderList = (QdSingleList)findViewById(R.id.layout_my_order);
        addressList = (QdSingleList)findViewById(R.id.layout_my_address);
        cartList = (QdSingleList)findViewById(R.id.layout_my_cart);
        //业主圈入口
        circleContainer = (LinearLayout)findViewById(R.id.my_circle_container);
        accessCardList = (QdSingleList)findViewById(R.id.layout_access_card);
        myCircleList = (QdSingleList)findViewById(R.id.layout_my_circle);
        myCircleBlackList = (QdSingleList)findViewById(R.id.layout_my_circle_black);
		//物业代扣列表
		propertyDeductionTopLine = findViewById(R.id.layout_property_deduction_instead_top_line);
		propertyDeductionList = (QdSingleList)findViewById(R.id.layout_property_deduction_instead);
        shortcutContainer = (LinearLayout)findViewById(R.id.my_shortcut_container);
        shortcutList = (QdSingleList)findViewById(R.id.layout_shortCut);
        throughHistoryLine = findViewById(R.id.line_my_through_history);
        throughHistoryList = (QdSingleList)findViewById(R.id.layout_my_through_history);
        suggestContainer = (LinearLayout)findViewById(R.id.suggest_container);
        suggestList = (QdSingleList)findViewById(R.id.layout_suggest);
        serviceOnlineList = (QdSingleList)findViewById(R.id.layout_service_online);
        serviceOnlineLine = findViewById(R.id.line_service_online);
        hotlineList = (QdSingleList)findViewById(R.id.layout_hotline);
        aboutQdList = (QdSingleList)findViewById(R.id.layout_about_qd);
        titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        titleText = (TextView)findViewById(R.id.titletxt);
        leftButton = (ImageView)findViewById(R.id.left_btn);
		rightButton = (ImageView)findViewById(R.id.right_btn);
        signInLayout = (RelativeLayout) findViewById(R.id.rl_sign_layout);
		insuranceList = (QdSingleList)findViewById(R.id.layout_my_insurance);
		// Can be null if the layout lacks this id; showRedDot and hideRedDot allow for that.
		redDotText = (TextView) findViewById(R.id.tv_red_dot);

		//状态初始化
		circleContainer.setVisibility(View.GONE);// 隐藏业主圈入口
	}

    /**
     * 从首页读取签到信息
     */
    private void loadSignInBean() {
        // Casts the host to MainActivity, so this fragment must be attached to a MainActivity or a
        // ClassCastException is thrown.
        signInBean = ((MainActivity) getActivity()).mainSignInBean;
        // Applies the bean at once; a null bean hides the entry.
        updateSignInView();
    }

    /**
     * 上传头像
     *
     * @param imageFile
     */
    private void uploadAvatar(String imageFile) {
        // The upload API takes an array, so the single cropped file is wrapped as a one-element
        // array.
        final File []files = {new File(imageFile)};
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>("list") {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                // The loader shown here is hidden in both onError and onSuccess.
                showLoading();
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                Toast.makeText(mContext, "上传图片失败，请重试", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                // Hidden before the member update starts, because that request shows its own
                // loader with a different message.
                hideLoading();
                if (response.isSuccess()) {
                    List<String> urlList = response.getData();
                    // Keeps the old URL so that onError can restore it, leaving memberInfo
                    // unchanged when the server rejects the update.
                    final String oldAvatar = memberInfo.getMemberAvatar();
                    // Only one file was uploaded, so the first returned URL is taken as the new
                    // avatar.
                    memberInfo.setMemberAvatar(urlList.get(0));
                    updateMemberRequest.setAccountId(UserCache.getAccountId2());
                    // Sends the whole memberInfo, with only its avatar changed, as the new
                    // profile.
                    updateMemberRequest.setMemberInfo(memberInfo);
                    updateMemberRequest.request(new QDHttpParserCallback<LoginBean>() {
                        @Override
                        public void onAfter(QDResponse response, Exception e) {
                            super.onAfter(response, e);
                            // Hides the "正在更新信息" loader shown in onBefore.
                            hideLoading();
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoading("正在更新信息");
                        }

                        @Override
                        public void onSuccess(QDResponse<LoginBean> response) {
                            if (response.isSuccess()) {
                                // The server's copy of the member replaces the cached one and is
                                // persisted before the avatar is reloaded.
                                UserCache.setMember2(response.getData().getMember());
                                UserCache.persistUser(mContext);

                                //刷新用户信息
                                loadAvatar();
                            }
                        }

                        @Override
                        public void onError(QDResponseError error, String msg) {
                            // Restores the previous avatar so the next profile update does not
                            // resend a URL the server refused.
                            memberInfo.setMemberAvatar(oldAvatar);
                            Toast.makeText(mContext, "更新信息失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // 上传失败
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 按钮事件处理
    ///////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// Each case matches a view wired in setListener. Navigation usually sits inside a
		// checkLoginThen callback, while statistics calls placed after it run on every click.
		switch (v.getId()) {
		/**
		 * 调整个人信息
		 */
		case R.id.header_img_layout: {
            // The picker is only opened through the login-check callback; the crop result then
            // flows into uploadAvatar.
            UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    // 选择图片进行裁剪
                    PhotoManager.getInstance().pickAndCrop(fragment.getContext(), new PhotoManager.CropCallback() {
                        @Override
                        public void onCropped(String imagePath) {
                            uploadAvatar(imagePath);
                        }
                    });
                }
            });
            break;
		}

		case R.id.info_remind_layout: {
            UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    // The result comes back through onActivityResult with REQUEST_CODE_EDIT_INFO,
                    // which reloads the profile.
                    PageNavigator.openMySelfInfoForResult(fragment, REQUEST_CODE_EDIT_INFO);
                }
            });
            break;
        }
		/**
		 * 个人信息
		 */
		case R.id.layout_my_info: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userInfoClick");
					PageNavigator.openSelfInfo(mContext);
				}
			});
			// Reported outside the callback, so the event is counted even when the login check
			// does not go forward.
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_USER_INFO_CLICK);
			break;
		}
        /**
		 * 钱包管理界面入口点击
		 */
		case R.id.layout_my_wallet: {
            // Handled in its own method; the login check and the statistics call follow the same
            // pattern as the other entries.
            onUserWalletClick();
			break;
		}
		/**
		 *  我的钱包
		 */
		//账户余额（查看钱包）
		case R.id.layout_wallet_account:{
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_accountBalanceClick");
					PageNavigator.openWalletAccount(mContext) ;
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_ACCOUNT_BALANCE_CLICK);
			break;
		}
		//优惠券
		case R.id.layout_wallet_coupon:{
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userCouponClick");
					PageNavigator.openQdCoupon(mContext) ;
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_ACCOUNT_BALANCE_CLICK);
			break;
		}
		case R.id.layout_wallet_integral:{
			//积分
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userScoresClick");
					PageNavigator.openWeb(mContext, ApiUrls.ProtocolUrls.integral);
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_ACCOUNT_BALANCE_CLICK);
			break;
		}

		/**
		 * 会员中心
		 */
		case R.id.layout_my_member_center: {
			// Reported before the login check, so every click counts whatever the login state.
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_MEMBER_CENTER_CLICK);
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_myHome_missionClick");
                    // memberCenterInfo stays null until a successful wallet response with a gift
                    // entity, and until then this click does nothing after login.
                    if(memberCenterInfo != null){
                        SkipDispatcher.getInstance().handleQrCode(mContext,memberCenterInfo.getSkipModel());
                    }
				}
			});
			break;

		}
		/**
		 * 全部订单
		 */
		case R.id.layout_my_order: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userOrderClick");
					PageNavigator.openOrderInfo(mContext);
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_USER_ORDER_CLICK);
			break;
		}
		/**
		 * 我的购物车
		 */
		case R.id.layout_my_cart: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					Intent intent = new Intent();
					intent.setClass(mContext, MineCartActivity.class);
					mContext.startActivity(intent);
					// Reported inside the callback, so unlike most entries the event is only
					// counted once the login check goes forward.
					StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_SHOPPING_CART_CLICK);
				}
			});
			break;
		}
		/**
		 * 我的地址
		 */
		case R.id.layout_my_address: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userAddressClick");
					Intent intent = new Intent();
					intent.setClass(mContext, MineAddresseeInfoActivity.class);
					mContext.startActivity(intent);
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_USER_ADDRESS_CLICK);
			break;
		}
		/**
		 * 智能门禁
		 */
		case R.id.layout_access_card: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					// The dictionary fetch is started before the access-card list is opened.
					AppDictionaryManager.getInstance().fetchDictionary();
					PageNavigator.openAccessCardList(mContext);
				}
			});
			break;
		}
		/**
		 * 我的保险
		 */
        case R.id.layout_my_insurance: {
            UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    // insuranceUrl starts empty and is only filled by a successful user-info
                    // response, so before that this click opens nothing.
                    if (!TextUtils.isEmpty(insuranceUrl)) {
                        PageNavigator.openWeb(mContext, insuranceUrl);
                    }
                }
            });
            break;
        }
		/**
		 * 物业代扣-跳转到物业代扣列表
		 */
		case R.id.layout_property_deduction_instead: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					// Opens the deduction list; this entry is only visible when updateView finds
					// its project property.
					PageNavigator.openDeductionInstead(mContext);
				}
			});
			break;
		}
		/**
		 * 快捷开门
		 */
		case R.id.layout_shortCut:{
			UmengEventTracker.getInstance().onEvent("event_private_bluetoothQuickOpenClick");
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_BLUETOOTH_QUICK_OPEN_CLICK);
			// The dialog is built only after the permission check over the audited rooms for
			// STANDARD_PERMISSIONS goes forward.
			UserCache.checkPermissionWithRooms(mContext, PermissionConstants.STANDARD_PERMISSIONS, RoomBindingManager.getInstance().getAuditedRooms(PermissionConstants.STANDARD_PERMISSIONS), new UserCache.ForwardCallback() {
				@Override
				public void onForward() {
					LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Inflated with a null parent because the view is handed to the Dialog through
					// setContentView below.
					View dialogView = inflater.inflate(R.layout.dialog_opendoor_shortcut_add, null);
					final Dialog tmpDialog = new Dialog(mContext, R.style.loading_dialog);
					Button cancelBt = (Button)dialogView.findViewById(R.id.cancelBt);
					Button confirmBt = (Button)dialogView.findViewById(R.id.confirmBt);
					TextView noticeTv = (TextView)dialogView.findViewById(R.id.noticeTv);
					noticeTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//打开web页面
							PageNavigator.openWeb(mContext,ApiUrls.ProtocolUrls.scrawlUrl);
						}
					});
					cancelBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancels only while mContext is set; otherwise the dialog is left as
							// it is.
							if (mContext != null) {
								tmpDialog.cancel();
							}
						}
					});
					confirmBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								// Removes any shortcut with this name, sets both OpenDoorCache
								// flags to true, and then adds the shortcut again, in that order.
								LauncherShortcutHelper.removeShortcut(mContext, OpenDoorBlueToothManager.MSG_SHORTCUTNAME);
								OpenDoorCache.getInstance().setShortCut(true);
								OpenDoorCache.getInstance().setNotifi(true);
								//注册一个新的Shortcut
								LauncherShortcutHelper.addShortcut(mContext, OpenDoorBlueToothManager.MSG_SHORTCUTNAME);
								if (mContext != null) {
									tmpDialog.cancel();
								}
							}catch (Exception e){
								e.printStackTrace();
								if (mContext != null) {
									tmpDialog.cancel();
								}
							}
						}
					});
					tmpDialog.setContentView(dialogView);
					// Back cancels the dialog, but touching outside it does not.
					tmpDialog.setCancelable(true);
					tmpDialog.setCanceledOnTouchOutside(false);
					tmpDialog.show();
				}
			});
			break;
		}
		/**
		 * 我的贡献
		 */
		case R.id.layout_suggest:{
			UmengEventTracker.getInstance().onEvent("event_private_suggestClick");
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					PageNavigator.openSuggest(mContext);
				}
			});
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_SUGGEST_CLICK);
			break;
		}
		/**
		 * 在线客服
		 */
		case R.id.layout_service_online: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					// Opens the route registered under the key "MINE" from the host activity.
					PageNavigator.openRouteByKey(getActivity(), "MINE");
					UmengEventTracker.getInstance().onEvent("event_onlineServiceClick", "触发点", "我的首页");
					StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_ONLINE_SERVICE_CLICK);
				}
			});
			break;
		}
		/**
		 * 我的通行记录
		 */
		case R.id.layout_my_through_history: {
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					UmengEventTracker.getInstance().onEvent("event_private_userPassportHistoryClick");
					PageNavigator.openThroughHistory(mContext);
				}
			});

			break;
		}
		/**
		 * 拨打热线
		 */
		case R.id.layout_hotline: {
			// No login check: the call prompt, Umeng event and statistics event all run on every
			// click.
			PhoneUtil.showDefaultCallPrompt(getActivity());
			UmengEventTracker.getInstance().onEvent("event_400HotlineClick", "触发点", "我的首页");
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_400_HOTLINE_CLICK);
			break;
		}
		/**
		 * 关于页面
		 */
		case R.id.layout_about_qd: {
			PageNavigator.openWeb(mContext,"https://www.company.example/");
			break;
		}
		/**
		 * 设置
		 */
		case R.id.left_btn: {
			UmengEventTracker.getInstance().onEvent("event_private_settingClick");
			// Settings open without a login check.
			PageNavigator.openSetting(mContext);
			StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_SETTING_CLICK);
			break;
		}
		/**
		 * 消息中心
		 */
		case R.id.right_btn: {
			// Delegates to onMessageCenterClick, which logs before and after the login check.
			onMessageCenterClick();
			break;
		}
		/**
		 * 我的收藏
		 */
		case R.id.layout_my_collection:{
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					// The collection view is wired in setListener by a direct findViewById rather
					// than through a field.
					PageNavigator.openCollection(mContext);
				}
			});
			break;
		}

        case R.id.rl_sign_layout:
            // Dispatches only when a bean exists and its skip model is non-empty; otherwise the
            // click is ignored.
            if (null != signInBean && !TextUtils.isEmpty(signInBean.getSkipModel())) {
                SkipDispatcher.getInstance().handleQrCode(mContext,signInBean.getSkipModel());
            }
            break;
		}
	}

    /**
     * Opens the wallet page after the login check; the statistics event is sent whether or not the
     * check goes forward.
     */
    private void onUserWalletClick() {
        UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                UmengEventTracker.getInstance().onEvent("event_private_userWalletClick");
                PageNavigator.openWallet(mContext);
            }
        });
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_USER_WALLET_CLICK);
    }

    /**
     * The Umeng event fires before the login check and the statistics event after it, so both
     * count every click.
     */
    private void onMessageCenterClick() {
        UmengEventTracker.getInstance().onEvent("event_private_messageCenter");
        UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                PageNavigator.openMessageCenter(mContext);
            }
        });
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_008,StatisticsConstants.EventIds.EVENT_PRIVATE_MESSAGE_CENTER);
    }

    /**
     * 结束后回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns here, before super.onActivityResult is reached.
		if (resultCode != Activity.RESULT_OK) {// 失败
			return;
		}
        if (requestCode == REQUEST_CODE_EDIT_INFO) {
            // The info page was opened for a result, so the profile is fetched again to show what
            // the user edited.
            refreshUserInfo();
        }
		super.onActivityResult(requestCode, resultCode, data);
	}

    ///////////////////////////////////////////////////////////////////////////
    // 网络请求
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 根据登录标志获取用户信息
     */
	private void refreshUserInfo() {
		// 刷新个人信息
		if (UserCache.isLoggedIn()) {
			// Ids are set on every call because the same model object is reused across refreshes.
			userInfoRequest.setAccountId(UserCache.getAccountId2());
			userInfoRequest.setMemberId(UserCache.getMemberIdString());
			userInfoRequest.Settings().setCustomError(true);
			userInfoRequest.request(new QDHttpParserCallback<MineUserInfoBean>() {

				@Override
				public void onSuccess(QDResponse<MineUserInfoBean> response) {
					try {
						if (response.isSuccess()) {
							// On success the server's member replaces memberInfo and the cache, is
							// persisted, and is then drawn.
							memberInfo = response.getData().getMember();
							UserCache.setMember2(memberInfo);
							UserCache.persistUser(mContext);
							updateUserInfoView();
                            // insuranceUrl is only updated on success; failed calls keep the
                            // previous value.
                            insuranceUrl = response.getData().getMyInsureUrl();
                        } else {
							// An unsuccessful response falls back to the cached member, so the
							// header still shows the last known data.
							memberInfo = UserCache.getMember2();
							updateUserInfoView();
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

				@Override
				public void onError(QDResponseError error, String msg) {
					// Network errors also fall back to the cached member.
					memberInfo = UserCache.getMember2();
					updateUserInfoView();
				}


			});
		} else {
			// Logged out uses an empty bean, so updateUserInfoView can still read the default
			// avatar resource from it.
			memberInfo = new MineMemberInfoBean();
			updateUserInfoView();
		}

		// The wallet is refreshed on every user-info refresh, logged in or not, and without
		// waiting for the user-info reply; this is also what ends the pull-to-refresh spinner.
		refreshWalletInfo();

		// 获取消息数目
		UnreadCountManager.getInstance().fetchStatus();
	}

	/**
	 * 获取钱包信息
	 */
	private void refreshWalletInfo() {
		// The logged-in branch ends the spinner in onAfter and the other branch calls
		// onRefreshComplete directly, so both paths finish the refresh.
		if (UserCache.isLoggedIn()) {
			walletRequest.setMemberId(UserCache.getMemberIdString());
			walletRequest.setProjectId(UserCache.getProjectId2());
			walletRequest.Settings().setCustomError(true);
			walletRequest.request(new QDHttpParserCallback<WalletUserWalletBean>() {
				@Override
				public void onAfter(QDResponse response,
						Exception e) {
					// Ends the pull-to-refresh state after the wallet reply, before or after
					// onSuccess or onError have run.
					scrollView.onRefreshComplete();
				}

				@Override
				public void onSuccess(QDResponse<WalletUserWalletBean> response) {
                    handleWalletResponse(response);
                }

				@Override
				public void onError(QDResponseError error, String msg) {
					// A wallet error clears the wallet so the view drops back to zero amounts.
					walletInfo = null;
					updateWalletView();
				}
			});
		} else {
			updateWalletView();// 未登陆也要显示出来
			scrollView.onRefreshComplete();
		}
	}

    /**
     * 处理钱包信息
     * @param response
     */
    private void handleWalletResponse(QDResponse<WalletUserWalletBean> response) {
        try {
            if (response.isSuccess()) {
                // getData can be null on a successful response; memberCenterInfo is then left
                // untouched, and updateWalletView treats a null wallet as empty.
                walletInfo = response.getData();
                if (walletInfo != null) {
                    memberCenterInfo = walletInfo.getGiftEntity();
                }
                updateWalletView();
                // The member hint is only updated after a successful wallet response.
                updateMemberRemind();
            } else {
                walletInfo = null;
                updateWalletView();
            }
        } catch (Exception e) {
            walletInfo = null;
            updateWalletView();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
	// 视图更新
	///////////////////////////////////////////////////////////////////////////
    private void updateSignInView() {
        // A missing bean or isShow false both hide the entry.
        if (null != signInBean && signInBean.isShow()) {
            signInLayout.setVisibility(View.VISIBLE);
        } else {
            signInLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新代扣信息
     */
    private void updateDeductionStatus() {
        // A new model is built for each call, so overlapping status requests do not share
        // parameters.
        DeductionStatusModel deductionStatusModel = new DeductionStatusModel();
        deductionStatusModel.request(new QDHttpParserCallback<PropertyDeductionStatusBean>() {
            @Override
            public void onSuccess(QDResponse<PropertyDeductionStatusBean> response) {
                if (response.isSuccess()) {
                    PropertyDeductionStatusBean deductionStatusBean = response.getData();
					Resources resources = mContext.getResources();
					// The status bean supplies a string resource id, which is resolved here into
					// the text shown as the entry's description.
					propertyDeductionList.showDesc(resources.getString(deductionStatusBean.getStatusDescRes()));
				}
            }
        });
    }

	/**
	 * 更新会员信息提醒
	 */
	private void updateMemberRemind() {
		// A null memberCenterInfo leaves the hint icon in its current state.
		if (memberCenterInfo != null) {
			if (memberCenterInfo.isShowRedPoint()) {
				showMemberRemind();
			} else {
				hideMemberRemind();
			}
		}
	}

	/**
	 * 更新会员信息视图
	 */
	private void updateUserInfoView() {
		// Replies can arrive after the fragment is detached; returning early keeps getResources
		// and the view setters from running then.
		if(!this.isAdded()){
			return;
		}
		if (UserCache.isLoggedIn()) {
            // Both a null and an empty avatar URL mean the default avatar resource and default
            // background.
            if (memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
                headerImage.setImageResource(memberInfo.getDefaultMemberAvatarRes());
                infoBackgroundLayout.setBackgroundResource(R.drawable.mine_img_header_background);
            } else {
                loadAvatar();
            }
		} else {
            headerImage.setImageResource(memberInfo.getDefaultMemberAvatarRes());
            infoBackgroundLayout.setBackgroundResource(R.drawable.mine_img_header_background);
		}

        if (UserCache.isLoggedIn()) {
            String name = memberInfo.getMemberName();
            if (name == null || name.length() == 0) {
                name = "";
            }
            userNameText.setText(name);
            String mobile = memberInfo.getMemberMobile();
            if (mobile == null || mobile.length() == 0) {
                mobile = "";
            }
            userMobileText.setText(mobile);
            userMobileText.setVisibility(View.VISIBLE);
            // The hints are checked in a fixed order (nickname, avatar, signature, birthday, home
            // situation) and only the first missing item is shown; for example, with a name set
            // but no avatar and no signature, the avatar hint appears. A name equal to "示例用户"
            // counts the same as an empty one.
            if (name.length() == 0 || name.equals("示例用户")) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，您还在用默认昵称啊？");
                infoRemindButton.setText("换个昵称");
            } else if (memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，您还在用默认头像啊？");
                infoRemindButton.setText("传个头像");
            } else if (memberInfo.getMemberSignature() == null || memberInfo.getMemberSignature().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，快写个酷酷的个性签名呗");
                infoRemindButton.setText("补个签名");
            } else if (memberInfo.getMemberBirthday() == null || memberInfo.getMemberBirthday().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，快来完善您的生日信息吧");
                infoRemindButton.setText("补个生日");
            } else if (memberInfo.getHomeSituation() == null || memberInfo.getHomeSituation().length() == 0) {
                infoRemindLayout.setVisibility(View.VISIBLE);
                infoRemindText.setText("主人，完善家庭状态，可以享受更好服务吆");
                infoRemindButton.setText("完善家庭");
            } else {
                infoRemindLayout.setVisibility(View.GONE);
            }
        } else {
            // Logged out: prompt text instead of the name, mobile hidden, no hint row.
            userNameText.setText("未登录，点击登录或者注册");
            userMobileText.setVisibility(View.GONE);
            infoRemindLayout.setVisibility(View.GONE);
        }

        // The header is 160dp tall with the hint row and 120dp without it; applyDimension converts
        // dp to pixels, for example density 3.0 gives 480px and 360px.
        if (infoRemindLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)(infoBackgroundLayout.getLayoutParams());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            infoBackgroundLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)(infoBackgroundLayout.getLayoutParams());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            infoBackgroundLayout.setLayoutParams(params);
        }
	}

    /**
     * 加载头像，同时进行模糊处理
     */
    private void loadAvatar() {
        // Loads memberInfo's current avatar URL, so the caller must set memberInfo first.
        ImageLoader.loadBitmap(mContext, memberInfo.getMemberAvatar(), new SimpleLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                headerImage.setImageBitmap(bitmap);
                try {
                    // The loaded bitmap is blurred and used as the header background; an exception
                    // from the blur call falls back to the default background.
                    BitmapBlurHelper.blur(mContext, bitmap, new BitmapBlurHelper.BlurCallback() {
                        @Override
                        public void onBlurred(Bitmap blurBitmap) {
                            BitmapDrawable bd = new BitmapDrawable(blurBitmap);
                            infoBackgroundLayout.setBackgroundDrawable(bd);
                        }
                    });
                } catch (Exception e) {
                    // 如果失败就给一个默认的背景
                    infoBackgroundLayout.setBackgroundResource(R.drawable.mine_img_header_background);
                }
            }

            @Override
            public void onFailed() {
                // On failure only the avatar falls back; the header background keeps what it had.
                super.onFailed();
                // 失败给默认图片
                headerImage.setImageResource(memberInfo.getDefaultMemberAvatarRes());
            }
        });
    }

    /**
	 * 更新钱包信息视图
	 */
	private void updateWalletView() {
		// Same detach guard as updateUserInfoView, since this runs from request callbacks.
		if(!this.isAdded()){
			return;
		}
        if (UserCache.isLoggedIn() && walletInfo != null) {
            // Only the first slogan is shown; a null or empty list hides the description.
            if (walletInfo.getSlogan() != null && walletInfo.getSlogan().size() > 0) {
                walletList.showDesc(walletInfo.getSlogan().get(0));
            } else {
                walletList.hideDesc();
            }

            // Balance and coupon get a "¥" prefix and integral is shown as is, for example an
            // available amount of 12.5 shows as "¥12.5".
            walletAccountText.setText("¥" + walletInfo.getAccount().getAvailableAmount());
            walletIntegralText.setText(walletInfo.getAccountIntegral());
            walletCouponText.setText("¥" + walletInfo.getAccountQdTicket());
        } else {
            walletList.hideDesc();

            // Used both when logged out and when the wallet is unknown, so stale balances are
            // replaced by zeros.
            walletAccountText.setText("¥0");
            walletIntegralText.setText("0");
            walletCouponText.setText("¥0");
        }
	}

	/**
	 * 显示会员提醒
	 */
	private void showMemberRemind() {
		// Shown when the gift entity asks for a red point.
		memberRemindImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏会员提醒
	 */
	private void hideMemberRemind() {
		// Hidden when the gift entity does not ask for a red point.
		memberRemindImage.setVisibility(View.GONE);
	}

    ///////////////////////////////////////////////////////////////////////////
    // 刷新界面
    ///////////////////////////////////////////////////////////////////////////
	/**
	 * 刷新信息
	 */
	public void refresh() {
		// 刷新内容
		refreshUserInfo();
		// 刷新热线电话
		if (UserCache.isLhProject()) {
			// The hotline description depends on isLhProject; updateView applies the same rule.
			hotlineList.showDesc("4000-123-456");
		} else {
			hotlineList.showDesc("400-123-4567");
		}
		// The shortcut container is made visible on every refresh.
		shortcutContainer.setVisibility(View.VISIBLE);
	}


	/**
	 * 生命周期
	 */
	@Override
	public void onResume() {
		// 获取消息数目
		refreshUserInfo();
		// refreshUserInfo is started before super.onResume, so each return to the fragment reloads
		// profile, wallet and unread status.
		super.onResume();
		// refreshTab runs only while MainActivity reports "tab_mine" as the current fragment.
		if(MainActivity.currentFragment.equals("tab_mine")){
			refreshTab();
		}
		MobclickAgent.onPageStart(PAGE_NAME);
        // hiddenFlag stops the page statistics from starting while the fragment is hidden;
        // onHiddenChanged starts and ends them on show and hide.
        if (!hiddenFlag) {
            StatisticsManager.getInstance().startPageWithoutParams(PageNames.privateHome);
        }
    }

    @Override
    public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        // Skipped while hidden, because onHiddenChanged already ended the page when the fragment
        // was hidden.
        if (!hiddenFlag) {
            StatisticsManager.getInstance().endPage(PageNames.privateHome);
        }
    }
    public  void  refreshTab(){
    }

	/**
	 * EventBus subscriber for posted HomeSignInBean objects; it replaces the bean read from
	 * MainActivity and redraws the entry.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showSigninBtn(HomeSignInBean signInBean) {
		this.signInBean = signInBean;
		updateSignInView();
	}

    ///////////////////////////////////////////////////////////////////////////
    // 视图更新（显示隐藏）
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 设置控件事件
     */
	@Override
    protected void setListener() {
		// 下拉刷新
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reloads the profile (whose wallet step ends the spinner) and
                // starts the global property, dictionary and URL fetches; rooms are fetched only
                // when logged in.
                refreshUserInfo();
                ProjectPropertyManager.getInstance().requestProperties();
                AppDictionaryManager.getInstance().fetchDictionary();
                WebManager.cacheWhiteUrlFromServer();
                if (UserCache.isLoggedIn()) {
                    RoomBindingManager.getInstance().fetchRooms();
                }
            }
        });

		// 顶部消息和提示按钮
		leftButton.setOnClickListener(this);
		// Both title buttons go through onClick: the left one opens settings, the right one opens
		// the message center.
		rightButton.setOnClickListener(this);

		// 个人信息
		infoRemindLayout.setOnClickListener(this);
		headerImgLayout.setOnClickListener(this);
		myCircleList.setOnClickListener(this);// 我的圈子-已发话题
		myCircleBlackList.setOnClickListener(this);// 我的圈子-黑名单
		infoLayout.setOnClickListener(this);

		// 钱包信息
		walletList.setOnClickListener(this);
		walletAccountLayout.setOnClickListener(this);
		walletIntegralLayout.setOnClickListener(this);
		walletCouponLayout.setOnClickListener(this);

		// 购物
        cartList.setOnClickListener(this);
        addressList.setOnClickListener(this);
        memberCenterLayout.setOnClickListener(this);
        orderList.setOnClickListener(this);

        serviceOnlineList.setOnClickListener(this);// 在线客服


        throughHistoryList.setOnClickListener(this);// 通行记录
        hotlineList.setOnClickListener(this);// 拨打热线
        aboutQdList.setOnClickListener(this);// 关于页面
        shortcutList.setOnClickListener(this);// 快捷开门键
        suggestList.setOnClickListener(this);// 意见反馈
        accessCardList.setOnClickListener(this);//智能门禁
		insuranceList.setOnClickListener(this);//我的保险

        signInLayout.setOnClickListener(this);// 添加签到内容

		// The deduction entry is wired even when hidden; updateView controls whether it can be
		// seen.
		propertyDeductionList.setOnClickListener(this);

        // 消息变化的监听
        viewUpdateListener = new UnreadCountManager.UnreadCountListener() {
            @Override
            public void onStatusChanged(Integer unreadCount) {
                // Any change in the unread count re-runs updateView, which also re-checks whether
                // the online service entry is enabled.
                updateView();
            }
        };
        findViewById(R.id.layout_my_collection).setOnClickListener(this); // 我的收藏
        // Added last, after the listener object exists; onDestroy removes this same instance.
        UnreadCountManager.getInstance().addListener(viewUpdateListener);
    }

    /**
     * 根据工程配属性刷新控件
     */
	@Override
    protected void updateView() {
		try {

			// The deduction entry and its divider appear only when the project properties contain
			// this key, and only then is the status text requested.
			if (ProjectPropertyManager.getInstance().containsContent("DK_WYF")) {
				// 物业代扣
				propertyDeductionList.setVisibility(View.VISIBLE);
				propertyDeductionTopLine.setVisibility(View.VISIBLE);
				updateDeductionStatus();
			} else {
				propertyDeductionList.setVisibility(View.GONE);
				propertyDeductionTopLine.setVisibility(View.GONE);
			}

			if (UserCache.isLhProject()) {
				hotlineList.showDesc("4000-123-456");
			} else {
				hotlineList.showDesc("400-123-4567");
			}
			// Same hotline and shortcut settings as refresh, so either path leaves the same state.
			shortcutContainer.setVisibility(View.VISIBLE);
			// The passage-history entry and its line follow whether the project properties contain
			// this key.
			if ( ! ProjectPropertyManager.getInstance().containsContent
					("PROJECT_TXJL") ) {
				throughHistoryList.setVisibility(View.GONE);
				throughHistoryLine.setVisibility(View.GONE);
			} else {
				throughHistoryList.setVisibility(View.VISIBLE);
				throughHistoryLine.setVisibility(View.VISIBLE);
			}
			// The online service entry and its line are visible only while UnreadCountManager
			// reports itself enabled.
			if ( ! UnreadCountManager.getInstance().isEnabled() ) {
				serviceOnlineList.setVisibility(View.GONE);
				serviceOnlineLine.setVisibility(View.GONE);
			} else {
				serviceOnlineList.setVisibility(View.VISIBLE);
				serviceOnlineLine.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onDestroy() {
        // Unregistering and removing the listener stop events and unread callbacks from reaching a
        // destroyed fragment.
        EventBusHelper.getInstance().unregister3(this);
        UnreadCountManager.getInstance().removeListener(viewUpdateListener);
        super.onDestroy();
    }


    /**
     * Starts empty so the TextUtils.isEmpty check in the insurance click blocks navigation until a
     * URL arrives.
     */
    private String insuranceUrl="";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the page statistics and sets hiddenFlag, which onResume and onPause then
        // read to avoid duplicate start and end calls.
        if (hidden) {
            StatisticsManager.getInstance().endPage(PageNames.privateHome);
            hiddenFlag = true;
        } else {
            StatisticsManager.getInstance().startPageWithoutParams(PageNames.privateHome);
            hiddenFlag = false;
        }
    }

    /**
     * False until the fragment is first hidden; only onHiddenChanged changes it.
     */
    private boolean hiddenFlag = false;
}
