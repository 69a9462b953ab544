package com.taldabex.community.common.func.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.router.PageNavigator;

/**
 * The screens' names for the pages they open; each hands on to PageNavigator.
 */
public class ActivityRouter {

    public static void startMain(Context context, int tab) {
        PageNavigator.openMainTabPlain(context, tab);
    }

    public static void startLogin(Context context, boolean isClose, boolean isBackButtonVisible) {
        PageNavigator.openLoginActivity(context, isClose, isBackButtonVisible);
    }

    public static void startRegister(Activity activity, String phone, VerifyCodeUtils.SmsType smsType) {
        PageNavigator.openSetPwdRegist(activity, phone, smsType);
    }

    public static void startResetPassword(Activity activity, String phone) {
        PageNavigator.openSetPwdForResult(activity, phone);
    }

    public static void startAgreement(Context context) {
        PageNavigator.openServiceAgreement(context);
    }

    public static void openWebPage(Context context, String url) {
        PageNavigator.openWeb(context, url);
    }

    public static void openUrl(Context context, String url) {
        openWebPage(context, url);
    }

    public static void startWebActivity(Context context, String url) {
        openWebPage(context, url);
    }

    public static void openSettings(Context context) {
        PageNavigator.openSetting(context);
    }

    /** Project (community) selection; checkRooms asks for a bound room in the chosen one. */
    public static void startSelectProject(Activity activity, boolean checkRooms) {
        PageNavigator.selectProject(activity, checkRooms);
    }

    public static void toSelectCommunity(Activity activity, boolean checkRooms) {
        startSelectProject(activity, checkRooms);
    }

    public static void toSwitchProject(Activity activity, boolean checkRooms) {
        startSelectProject(activity, checkRooms);
    }

    public static void startScan(Context context) {
        PageNavigator.openScanPlain(context);
    }

    public static void toScanCode(Context context) {
        startScan(context);
    }

    public static void startSearch(Context context) {
        PageNavigator.openSearchEmpty(context);
    }

    public static void toSearch(Context context) {
        startSearch(context);
    }

    public static void toSearch(Context context, String keyword) {
        PageNavigator.openSearch(context, keyword);
    }

    public static void startMineCommunity(Context context, int tabType) {
        PageNavigator.openProjectInteractive(context, tabType);
    }

    public static void startTopicDetail(Context context, String topicId) {
        PageNavigator.openPublishDetail(context, topicId);
    }

    public static void startCommentSubmit(Context context, String topicId) {
        PageNavigator.openPublishComment(context, topicId);
    }

    public static void toCommentDetail(Context context, String topicId, String replyId, String replyName) {
        PageNavigator.openCommentReply(context, topicId, replyName, replyId);
    }

    public static void toMemberHome(Context context, String userId) {
        PageNavigator.openPersonCenter(context, userId);
    }

    public static void startReportedDetail(Context context, String replyId, String taskId) {
        PageNavigator.openAccidentDetail(context, replyId, taskId);
    }

    public static void startReportDealDetail(Context context, String reportId) {
        PageNavigator.openPropertyReportedDetail(context, reportId);
    }

    public static void startReportEvaluation(Activity activity, ManagerAccidentBean accidentBean) {
        PageNavigator.openAccidentEvaluate(activity, accidentBean);
    }

    public static void startCartActivity(Context context) {
        PageNavigator.openCart(context);
    }

    public static void startGoodsDetail(Context context, String goodsId, boolean isShare) {
        PageNavigator.openGoodsDetail(context, goodsId, isShare);
    }

    /** The online customer service, told which goods the user asks about. */
    public static void startOnlineService(Activity activity, ShopGoodsDetailBean goodsDetail) {
        PageNavigator.trackGoodsDetail(activity, goodsDetail);
    }

    public static void startConfirmOrderForResult(Activity activity, ShopConfirmOrderRequest request, ShopPreOrderBean bean, int requestCode) {
        PageNavigator.openConfirmOrder(activity, request, bean, requestCode);
    }

    public static void startAddresseeSelect(Fragment fragment, String addressId, int requestCode) {
        PageNavigator.selectAddresseeFromFragment(fragment, addressId, requestCode);
    }

    public static void startAddressEdit(Fragment fragment, MineAddresseeBean dataBean, Integer addressCount, int requestCode) {
        PageNavigator.openAddressEditFragment(fragment, dataBean, addressCount, requestCode);
    }
}
