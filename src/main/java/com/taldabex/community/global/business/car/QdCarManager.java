/*
 * Connects the parking module to the app. init hands QDParking the logged-in member id and phone
 * plus two callbacks: one opens the app's checkstand for payment, and the other shares an image to
 * a WeChat chat. The other static methods forward page jumps and user info updates to the same
 * QDParking singleton, or open the car home page through the login check.
 */
package com.taldabex.community.global.business.car;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.taldabex.car.common.QDParking;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class QdCarManager {
    
    private static final int THUMB_SIZE = 10;
    /**
     * 初始化模块级组件.
     */
    public static void init() {
        // 获取用的id, userPhone , 闭包 call checkStand 方法
        String memberId = null;
        String userPhone = null;
        if (UserInfoUtil.isLogin()) {
            memberId = UserInfoUtil.getMemberId();
            userPhone = UserInfoUtil.getMemberInfo().getMemberMobile();
        }
        final Context context = QDApplicationUtil.getContext();
        QDParking.getInstance().init(context, memberId, userPhone, new QDParking.Pay() {

            @Override
            public void pay(Activity mContext, String orderCode, String PayMoney,
                    String orderType, int payType) {
                PageHelper.start2CheckStand(mContext, orderCode, PayMoney, orderType, payType);
            }
        }, new QDParking.Share() {

            @Override
            public void share(Activity mContext, Bitmap bmp, int size) {
                // Only a size of 0 sends anything; any other value leaves the share callback
                // without effect.
                if (size == 0) {
                    // The same app id string is used both to create and to register the API
                    // object.
                    final IWXAPI order = WXAPIFactory.createWXAPI(mContext,
                            "YOUR_WX_APP_ID", true);
                    order.registerApp("YOUR_WX_APP_ID");
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    // The 60x90 thumbnail is made before bmp is recycled, since a recycled bitmap
                    // can no longer be read.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 90, false);
                    bmp.recycle();
                    msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession targets a single chat rather than Moments or favourites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    order.sendReq(req);
                }
            }
        });
    }

    /**
     * 返回要传递的 code..
     * 
     * @param type
     * @return
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type; for example, "img" at 1700 ms gives
        // "img1700", and a null type yields only the time.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 页面跳转到车模块binary.
     * 
     * @param mContext
     * @param json
     */
    public static void SkipModeCarPage(Context mContext, String json) {
        QDParking.getInstance().pageCtr(mContext, json);
    };

    /**
     * 更新用户信息
     * 
     * @param memberId
     * @param phone
     */
    public static void UpdateUserInfo(String memberId, String phone) {
        QDParking.getInstance().initUserInfo(memberId, phone);
    }

    /**
     * 调整到车主页
     */
    public static void EnterCarHomeActivity() {
        // The forward callback opens the car main page; the application context is passed here
        // rather than an activity.
        UserInfoUtil.checkIsLogin(QDApplicationUtil.getContext(), new UserInfoUtil.ForwardCallback() {

            @Override
            public void onForward() {
                PageHelper.start2CarMainActivity();
            }
        });
    }
}
