package com.taldabex.community.parking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.taldabex.car.common.QDParking;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ImageFileHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;

/**
 * 停车帮助类
 */

public class ParkingHelper {
    private static final int defaultLimit = 10;

    public static void openPage(Context context, String page) {
        QDParking.getInstance().pageCtr(context, page);
    }

    /**
     * The parking page opens only from the forward callback, once the login check passes.
     */
    public static void checkLoginThenOpen(final Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                PageNavigator.openParking(context);
            }
        });
    }

    /**
     * The router's parking guide (skip 8000): the car action is handed to the parking SDK as
     * openPage does.
     */
    public static void openParkingGuide(Context context, String carAction) {
        openPage(context, carAction);
    }

    /**
     * The router's parking home (skip 8001), opened after the login check.
     */
    public static void openVideoParking(Context context) {
        checkLoginThenOpen(context);
    }

    public static void initUser(String userNo, String mobile) {
        QDParking.getInstance().initUserInfo(userNo, mobile);
    }

    public static String getCarEnv() {
        return QDParking.getCarEnv();
    }

    public static String getVersionName() {
        return QDParking.getVersionName();
    }
    public static void initParking(){

        // Both stay null when logged out; mobile also stays null when no member is cached.
        String communityId = null;
        String mobile = null;
        if (UserCache.isLoggedIn()) {
            communityId = UserCache.getMemberIdString();
            if (UserCache.getMember2() != null) {
                mobile = UserCache.getMember2().getMemberMobile();
            }
        }
        // Payment requests from the parking SDK are routed to the app's pay page.
        QDParking.getInstance().init(QDApplicationUtil.getContext(), communityId, mobile, new QDParking.Pay() {
            @Override
            public void pay(Activity activity, String sourceId, String orderNO, String logo, int type) {
                PageNavigator.openParkingPay(activity, sourceId, orderNO, logo, type);
            }
        }, new QDParking.Share() {
            @Override
            public void share(final Activity activity, Bitmap bitmap, int type) {
                QDShareBean qdShareBean;
                // Only type 0 is handled; other share types do nothing.
                if(type == 0){
                    qdShareBean = new QDAppShareBean();
                    qdShareBean.setType(QDShareBean.ShareType.Image);
                    // The bitmap is saved as a PNG and shared by its file path.
                    String path = ImageFileHelper.savePngAsync(activity,bitmap);
                    qdShareBean.setImage(path);
                    // Goes to the "wxSession" channel only; success shows a toast, failure shows
                    // nothing.
                    ShareManager.getInstance().shareByNameWithCallback(activity, qdShareBean,
                            "wxSession", new ShareCallback() {
                                @Override
                                public void onSuccess(String shareName) {
                                    ToastUtils2.showToast(activity,"分享成功");
                                }

                                @Override
                                public void onFail(String shareName, int errCode, String message) {

                                }
                            });

                }

            }
        });
    }
    public static void setCarEnv(String env) {
        QDParking.setCarEnv(env);
    }
}
