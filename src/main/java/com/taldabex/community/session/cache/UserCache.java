/*
 * Holds the signed-in user's session as one process-wide LoginCacheUserBean and saves it to disk
 * with Java serialization. getInstance creates an empty bean on first use, and setUser swaps it
 * out. loadUser only returns what it reads from the file, so a caller must pass the result to
 * setUser to install it. The static helpers read and format fields of that bean. Network callbacks
 * for partner login, address refresh, project contacts, QR login and coupon binding write their
 * results into the bean and save it. The permission helpers run a login check, then a room-binding
 * check, then an identity match, and call the ForwardCallback only when every step passes.
 */
package com.taldabex.community.session.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.brick.request.ProjectDetailRequest;
import com.taldabex.community.login.request.QrCodeLoginRequest;
import com.taldabex.community.login.request.WeixinLoginRequest;
import com.taldabex.community.address.model.AddressListModel;
import com.taldabex.community.mine.request.coupon.NewUserCouponGiftModel;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickConcats;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache.AppCacheManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache.store.PassAutoSetCache;
import com.taldabex.community.cache.store.UserCacheFiles;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.cloudtalk.CloudTalkHelper;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.constant.eventbus.RetailMainEvent;
import com.taldabex.community.global.func.im.UserInfoCache;
import com.taldabex.community.global.func.netty.NettyClient;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;
import com.selvevio.sdk.util.StreamUtils;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCache {

    /**
     * The shared session bean. It is null until getInstance or setUser runs. getInstance and
     * setUser are synchronized, but the static helpers read and change fields on it without
     * locking.
     */
    private static LoginCacheUserBean userCache;

    /**
     * The progress HUD that loginWithPartner opens in onBefore and closes in onAfter. It is a
     * single static slot, so a second login started while one is pending replaces the reference.
     */
    private static KProgressHUD loadingDialog; // 加载中Dialog


    /**
     * 项目联系电话，返回类型包含在 type 中的电话
     */

    public static ArrayList<String> getPhonesByType(String type) {

        // Returns an empty list when no project info is cached.
        ArrayList<String> phones = new ArrayList<String>();
        if (getInstance().getProjectInfo() != null) {
            for (BrickConcats obj : getInstance().getProjectInfo().getConcats()) {
                // This is a substring test on the type argument. For example, type "1,3" matches a
                // contact group of type "3" but not one of type "2". Groups with no phone list are
                // skipped.
                if (type.contains(obj.getType())
                        && obj.getPhones() != null) {
                    phones.addAll(obj.getPhones());
                }
            }
        }
        return phones;
    }

    /**
     * Converts the stored login source to text with String.valueOf. getLoginResourceText below
     * produces the same string.
     */
    public static String getLoginResourceString() {
        return String.valueOf(
                getInstance().getLoginResource());
    }

    public static final String getLoginResourceText() {
        return String.valueOf(getInstance().getLoginResource());
    }

    /**
     * Creates an empty list and stores it in the bean if none is set, so the result is never null.
     * The live list is returned, not a copy, so changes a caller makes go straight into the
     * session.
     */
    public static final List<MineAddresseeBean> getUserAddressees() {
        if (getInstance().getUserAddresseeList() == null) {
            getInstance().setUserAddresseeList(new ArrayList<MineAddresseeBean>());
        }
        return getInstance().getUserAddresseeList();
    }

    /**
     * Fetches the addressee list for the current member id. On a success response it replaces the
     * cached list and writes the cache file. On any error the cached list is left unchanged.
     */
    public static final void refreshAddressees(final Context context) {
        AddressListModel model = new AddressListModel(0);
        model.setMemberId(getMemberIdString());
        model.request(new QDHttpParserCallback<List<MineAddresseeBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineAddresseeBean>> response) {
                if (response.isSuccess()) {
                    setUserAddressees(response.getData());
                    // saveUserCache goes through writeUserCache, which writes the same
                    // userCacheV24.txt file as saveUser.
                    UserCache.saveUserCache();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
            }
        });
    }

    /**
     * Prefers the member name and falls back to the mobile number when the name is empty. For
     * example, name "" with mobile "138..." gives the mobile. Returns "" when there is no login
     * info or no member.
     */
    public static String getDisplayName() {
        if (UserCache.getInstance().getLoginInfo() != null
                && UserCache.getInstance().getLoginInfo().getMember() != null) {
            return TextUtils.isEmpty(UserCache.getInstance().getLoginInfo().getMember().getMemberName())?UserCache.getInstance().getLoginInfo().getMember().getMemberMobile(): UserCache.getInstance().getLoginInfo().getMember().getMemberName();
        }
        return "";
    }

    public static String formatAddress(MineAddresseeBean addressee) {
        StringBuffer strBuf = new StringBuffer();
        if (addressee == null) {
            return strBuf.toString();
        }
        // A non-empty addressStr is used as is. Otherwise, isSetting 0 gives the raw address
        // alone. Any other value builds "Province-City-Area-Project-Room", where each part needs
        // both its id and name. The first missing part is replaced by "-address" and the method
        // returns at that point. Example: province P, city C, area A, project X, no room, address
        // "Unit 5" gives "P-C-A-X-Unit 5".
        if (TextUtils.isEmpty(addressee.getAddressStr())) {
            if (addressee.getIsSetting() == 0) {
                strBuf.append(addressee.getAddress());
            } else {
                if (!TextUtils.isEmpty(addressee.getProvinceName())
                        && !TextUtils.isEmpty(addressee.getCityName())
                        && !TextUtils.isEmpty(addressee.getAreaName())) {
                    strBuf.append(addressee.getProvinceName());
                    strBuf.append("-");
                    strBuf.append(addressee.getCityName());
                    strBuf.append("-");
                    strBuf.append(addressee.getAreaName());
                } else if (!TextUtils.isEmpty(addressee.getAddress())) {
                    strBuf.append(addressee.getAddress());
                    return strBuf.toString();
                }

                // The project segment is added only when both its id and its name are non-empty.
                if (!TextUtils.isEmpty(addressee.getProjectId())
                        && !TextUtils.isEmpty(addressee.getProjectName())) {
                    strBuf.append("-");
                    strBuf.append(addressee.getProjectName());
                } else if (!TextUtils.isEmpty(addressee.getAddress())) {
                    strBuf.append("-");
                    strBuf.append(addressee.getAddress());
                    return strBuf.toString();
                }
                // The room is the last segment. If it is present, the address is never appended.
                if (!TextUtils.isEmpty(addressee.getRoomId())
                        && !TextUtils.isEmpty(addressee.getRoomName())) {
                    strBuf.append("-");
                    strBuf.append(addressee.getRoomName());
                } else if (!TextUtils.isEmpty(addressee.getAddress())) {
                    strBuf.append("-");
                    strBuf.append(addressee.getAddress());
                    return strBuf.toString();
                }
            }
        } else {
            strBuf.append(addressee.getAddressStr());
        }
        return strBuf.toString();
    }

    public static String getUserToken2() {
        // Returns "" instead of null, so callers can pass the token straight into request
        // parameters or headers.
        return getInstance().getUserToken() == null ? "" : getInstance().getUserToken();
    }

    /**
     * Creates the bean on first use and never returns null. Because the method is synchronized,
     * two threads making the first call get the same bean.
     */
    public synchronized static LoginCacheUserBean getInstance() {
        if (userCache == null) {
            userCache = new LoginCacheUserBean();
        }
        return userCache;
    }

    public static final boolean isNotVisitor() {
        // Compares the stored login source with the fixed value 61.
        return getInstance().getLoginResource() != 61;
    }

    public static boolean isBsbxProject() {
        // Looks up the project property stored under "PROJECT_BSBX". The result is true only when
        // that property exists and its subType is exactly "2". A missing property or a null
        // subType gives false.
        ManagerProjectPropertyServiceBean projectPropertyServiceBean = ProjectPropertyManager.getInstance().findByContent("PROJECT_BSBX");
        return projectPropertyServiceBean != null && projectPropertyServiceBean.getSubType() != null && projectPropertyServiceBean.getSubType().equals("2");
    }

    /**
     * 判断用户是否登录
     */
    public static final boolean isLoggedIn() {

        // getInstance never returns null, so the result rests on the member id alone. It is true
        // only when the id is non-empty and not "-1": for example "1024" gives true, and "" or
        // "-1" gives false.
        return getInstance() == null || (!TextUtils.isEmpty(getInstance().getMemberId()) && !getInstance().getMemberId().equals("-1"));

    }

    public static boolean isLhProject() {
        // Same check as isBsbxProject, but for the "PROJECT_LH" property with subType "1".
        ManagerProjectPropertyServiceBean projectPropertyServiceBean = ProjectPropertyManager.getInstance().findByContent("PROJECT_LH");
        return projectPropertyServiceBean != null && projectPropertyServiceBean.getSubType() != null && projectPropertyServiceBean.getSubType().equals("1");
    }

    public static void logout() {
        String cityId, cityName, projectId, projectName;
        BrickProjectBean projectInfo;

        // Reads the location fields before the bean is replaced, so that the chosen city and
        // project survive sign-out.
        cityId = getInstance().getCityId();
        cityName = getInstance().getCityName();
        projectId = getInstance().getProjectId();
        projectName = getInstance().getProjectName();
        projectInfo = getInstance().getProjectInfo();

        int hk = getInstance().getHk();
        int wash = getInstance().getWash();

        // Replaces the whole session with a fresh bean. The token, login info, member id and
        // addressees are all dropped. Only the values copied back below are kept.
        UserCache.setUser(new LoginCacheUserBean());
        getInstance().setHk(hk);
        getInstance().setWash(wash);

        getInstance().setCityId(cityId);
        getInstance().setCityName(cityName);
        getInstance().setProjectId(projectId);
        getInstance().setProjectName(projectName);
        // Project info is copied back only when it was set, so a null value is not written over
        // the fresh bean's default.
        if (projectInfo != null) {
            getInstance().setProjectInfo(projectInfo);
        }
        // Saves before the other services are torn down, so the file on disk already holds the
        // reduced bean.
        UserCache.saveUser(QDApplicationUtil.getContext());

        onSessionReset();

        // Clears the user's state in the other modules, one by one: the auto-set flag, the app
        // cache, parking, intercom, cloud talk, the socket channel, statistics and WebView
        // cookies.
        PassAutoSetCache.getInstance().clearAutoSetFlag();
        AppCacheManager.getInstance().clearUserCache();
        ParkingHelper.initUser(null, null);
        CloudIntercomHelper.getInstance().release();
        CloudTalkHelper.getInstance().logout();
        NettyClient.closeChannel();
        StatisticsManager.getInstance().userSignOff();
        clearCookies();
        RetailMainEvent mainEvent = new RetailMainEvent();
        // Posted last, after all session state has been cleared, so subscribers see the signed-out
        // state.
        EventBusHelper.getInstance().post2(mainEvent);
    }


    /**
     * 从文件读取缓存
     */
    public static LoginCacheUserBean loadUser(Context context) {
        File cacheFile = UserCacheFiles.getInstance().getUserCacheV24File();
        // If getUserCacheV24File returns null, there is no fallback: both checks fail and the
        // method returns null from the else branch.
        if (cacheFile != null && !cacheFile.exists()) {
            cacheFile = UserCacheFiles.getInstance().getUserCacheFile();
        }
        LoginCacheUserBean user = null;
        FileInputStream inStream = null;
        ObjectInputStream os = null;
        if (cacheFile != null && cacheFile.exists()) {
            try {
                inStream = new FileInputStream(cacheFile);
                os = new ObjectInputStream(inStream);
                // A file holding another class fails the cast with ClassCastException. That is
                // caught below, and the method returns null.
                user = (LoginCacheUserBean) os.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(inStream);
                StreamUtils.closeQuietly(os);
            }
        } else {
            Logger.debugFormat("cache", "null ");
            return null;
        }
        return user;
    }

    private static void writeUserCache() {
        // File.mkdir creates only the last directory. If a parent is missing, opening the stream
        // fails and the exception is printed, leaving the earlier file as it was.
        File fileDir = new File(UserCacheFiles.getInstance().getBaseDirPath());
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        try {
            // Opening the stream truncates the file. An exception during writeObject therefore
            // leaves a partial file, which loadUser then fails to read and returns null for.
            ObjectOutputStream os = new ObjectOutputStream(
                    new FileOutputStream(
                            fileDir.getAbsolutePath() + File.separator + "userCacheV24.txt"));
            // Serializes the whole bean graph, so every field type reachable from
            // LoginCacheUserBean must be Serializable.
            os.writeObject(getInstance());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same write as writeUserCache, with the target path logged. Each call overwrites the
     * previous save with the complete current bean.
     */
    public static void saveUser(Context context) {
        File fileDir = new File(UserCacheFiles.getInstance().getBaseDirPath());
        Logger.debugFormat("cache", "saveUser:fileDirPath= " + fileDir.getAbsolutePath());
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        try {
            Logger.debugFormat("cache", "saveUser:savefileDirPath= " + fileDir.getAbsolutePath() + File.separator + "userCacheV24.txt");
            ObjectOutputStream os = new ObjectOutputStream(
                    new FileOutputStream(
                            fileDir.getAbsolutePath() + File.separator + "userCacheV24.txt"));
            os.writeObject(getInstance());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearCookies() {
        // 清楚cookies
        CookieSyncManager.createInstance(QDApplicationUtil.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

    }

    public static void persistUser(Context context) {
        // Kept as an alias of saveUser.
        saveUser(context);
    }

    public static void setLoginInfo2(LoginBean loginInfo) {
        // Changes memory only. Call saveUser to persist the new login info.
        getInstance().setLoginInfo(loginInfo);
    }

    public static void setPushToken(Context context, String pushToken) {
        // Stores the push token in the preference slot that setMobile writes. getPushId reads it
        // back through getMobile, so these two calls must stay paired.
        AppPreferences.getInstance().setMobile(pushToken);
    }

    public static final void setMember2(MineMemberInfoBean member) {
        // An empty member id is filled from the session before attaching, so the stored member
        // keeps the current id. member must not be null.
        if (TextUtils.isEmpty(member.getMemberId())) {
            member.setMemberId(getMemberIdString());
        }
        // With no login info the member is not stored anywhere.
        if (getInstance().getLoginInfo() != null) {
            getInstance().getLoginInfo().setMember(member);
        }
    }

    public static final void setUserAddressees(List<MineAddresseeBean> userAddressees) {
        // Stores the given list reference as is, in memory only.
        getInstance().setUserAddresseeList(userAddressees);
    }

    /**
     * Synchronized with getInstance. Setting null makes the next getInstance call create a fresh,
     * empty bean.
     */
    public static synchronized void setUser(LoginCacheUserBean userCache) {
        UserCache.userCache = userCache;
    }

    public interface InputCallback {
        /**
         * Receives the trimmed text from the input field. It may be empty.
         */
        public void onInput(String code);
    }

    public static void showCodeInputDialog(Context context, InputCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_qd);
        dialog.setContentView(R.layout.code_input_dialog);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // The dialog is 91% of the screen width: for example 1080 pixels gives 982.8, which the
        // cast truncates to 982.
        dialog.getWindow().getAttributes().width = (int) (screenWidth * 0.91);
        // Back and outside touches are disabled, so only the two buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText input = (EditText) dialog.findViewById(R.id.infoTv);
        Button cancel = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirm = (Button) dialog.findViewById(R.id.confirmBt);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls back before closing. Cancel closes the dialog without calling back.
                callback.onInput(input.getText().toString().trim());
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public interface ForwardCallback {
        /**
         * Runs only after a permission check has passed.
         */
        public void onForward();
    }

    public static void showNoPermissionToast(Context context, List<Integer> identityList) {
        // Builds "只有 name1,name2 有权限使用该功能": each identity adds its name and a comma, and the last
        // character is cut off. Each identity is used as an index into ROLE_NAMES_FULL, so it must
        // be in range for that array.
        String text = "只有 ";
        for (Integer identity : identityList) {
            text = text + AppConfig.ROLE_NAMES_FULL[identity] + ",";
        }
        text = text.substring(0, text.length() - 1) + " 有权限使用该功能";
        DialogUtils.showMessageDialog(context, text);
    }

    public static void onSessionReset() {

    }

    /**
     * 联合登陆
     */
    public static void loginWithPartner(final Context context, String partnerId) {
        // The city and project are sent with the partner id. context is cast to Activity on every
        // outcome, so it must be an Activity.
        WeixinLoginRequest request = new WeixinLoginRequest();
        request.setCityId(UserCache.getCityId2());
        request.setProjectId(UserCache.getProjectId2());
        request.setPartnerId(partnerId);
        //非通用msg错误处理
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<WeixinLoginBean>() {
            @Override
            public void onBefore(BaseRequest requestHttp) {
                super.onBefore(requestHttp);
                loadingDialog = DialogUtils.showLoading(context);
            }

            @Override
            public void onSuccess(QDResponse<WeixinLoginBean> response) {
                if (response.isSuccess()) {
                    WeixinLoginBean bean = response.getData();
                    if (null != bean.getEntity()) {
                        LoginBean loginBean = bean.getEntity();
                        if (null == loginBean.getMember()) {
                            // With no member the user is not fully signed in. The token is kept in
                            // memory only and not saved, then the phone validation page opens with
                            // the whole bean.
                            if (!TextUtils.isEmpty(loginBean.getUserToken())) {
                                getInstance().setUserToken(loginBean.getUserToken());
                            }

                            PageNavigator.openPhoneValidation(context, bean);
                            ((Activity) context).finish();
                        } else {
                            // Marks the session with the login source, then stores the login info
                            // and saves the file before the other refresh steps run.
                            getInstance().setLoginResource(AppConfig.NetworkSettings.timeoutSeconds);
                            getInstance().setLoginInfo(loginBean);
                            saveUser(context);
                            // Fetches the addressee list. Its callback saves the cache again when
                            // the list arrives.
                            refreshAddressees(context);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type", "微信登陆用户");
                            Intent intent = new Intent();
                            // The "com.login_operate" broadcast, the type 1 LoginActionEvent and
                            // the room fetch all run after the session is saved, so listeners read
                            // the new login.
                            intent.setAction("com.login_operate");
                            context.sendBroadcast(intent);
                            LoginActionEvent loginActionEvent = new LoginActionEvent();
                            loginActionEvent.setType(1);
                            EventBusHelper.getInstance().post2(loginActionEvent);
                            RoomBindingManager.getInstance().fetchRooms();
                            StatisticsManager.getInstance().userSignInWithInfo(UserCache.getMemberIdString(), PageNames.login, null);
                            ((Activity) context).finish();
                        }
                    }
                } else {
                    // A non-success response closes the screen. A success response whose entity is
                    // null leaves it open.
                    if (context != null) {
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Closes the HUD opened in onBefore, if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                // A network error also closes the calling screen.
                if (context != null) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public static void showNoBindingDialog(final Context context) {
        // Set up the same way as the code input dialog: 91% of the screen width and closable only
        // by its buttons.
        final Dialog dialog = new Dialog(context, R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        dialog.getWindow().getAttributes().width = (int) (screenWidth * 0.91);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView content = (TextView) dialog.findViewById(R.id.infoTv);
        content.setText("没有绑定的房屋请绑定");
        Button cancel = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirm = (Button) dialog.findViewById(R.id.confirmBt);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the house-binding page, then closes the dialog.
                PageNavigator.openHouseAdd(context);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public static void scanLoginCode(Context context, String code, ScanActivity.ScanCallback callback) {
        // The account id is sent only when the user is logged in. Otherwise the request carries
        // null.
        String accountKey = null;
        if(isLoggedIn()){
            accountKey = getAccountId2();
        }
        QrCodeLoginRequest request = new QrCodeLoginRequest();
        request.setQrCode(code);
        request.setAccountId(accountKey);
        //非通用错误处理
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<LoginCodeUserbean>() {
            @Override
            public void onSuccess(QDResponse<LoginCodeUserbean> response) {
                // On success the registration result page opens and the scanner is told to close.
                // A failed response passes the server message to the callback. callback may be
                // null.
                if(response.isSuccess()){
                    PageNavigator.openRegistSuccess(context,response.getData());
                    if(callback!=null){
                        callback.onClose();
                    }
                }else {
                    if(callback!=null){
                        callback.onFailure(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if(callback!=null){
                    // Network errors report a fixed message instead of the error text.
                    callback.onFailure("网络错误");
                }
            }
        });
    }

    public static void refreshProjectConcats(final Context context) {
        ProjectDetailRequest request = new ProjectDetailRequest();
        // Appending "" turns a null project id into "null".
        request.setProjectId(getInstance().getProjectId() + "");
        request.request(new QDHttpParserCallback<BrickProjectBean>() {
            @Override
            public void onSuccess(QDResponse<BrickProjectBean> response) {
                // Only the contacts of the cached project are replaced. If no project info is
                // cached, the response is dropped.
                if (response.isSuccess() && response.getData() != null && getInstance().getProjectInfo() != null) {
                    getInstance().getProjectInfo().setConcats(response.getData().getConcats());
                    saveUser(context);
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {

            }
        });

    }

    static void saveUserCache() {
        // Package-private entry point used by refreshAddressees.
        writeUserCache();
    }

    // 已有相同id的收件人则替换，否则插入到列表头部
    public static final void addOrUpdateAddressee(MineAddresseeBean addressee) {
        List<MineAddresseeBean> addressees = getUserAddressees();
        int index = -1;
        // The loop does not break, so if ids repeat, the last match is replaced. addressee.getId()
        // must not be null. The change happens in the live list and is not saved.
        for (int i = 0; i < addressees.size(); i++) {
            if (addressee.getId().equals(addressees.get(i).getId())) {
                index = i;
            }
        }
        if (index == -1) {
            addressees.add(0, addressee);
        } else {
            addressees.set(index, addressee);
        }
        setUserAddressees(addressees);
    }

    public static void checkPermissionThen(Context context, List<Integer> indentityList, ForwardCallback callback) {
        // An identity of 0 in the list skips every check, including login. VISITOR needs a login
        // only. Any other list needs a login, then a room and identity check. For example, [0]
        // forwards at once, and [2] may open the login page.
        if (indentityList.contains(0)) {
            callback.onForward();
        } else if (indentityList.contains(AppConfig.RelationType.VISITOR)) {
            checkLoginThen(context, callback);
        } else {
            checkLoginThen(context, new ForwardCallback() {
                @Override
                public void onForward() {
                    checkRoomPermission(context, indentityList, callback);
                }
            });
        }
    }

    public static void checkRoomPermission(Context context, List<Integer> indentityList, ForwardCallback callback) {
        // With no bound rooms in the current project, the no-binding dialog appears. Otherwise at
        // least one requested identity must appear among the current project's identities: for
        // example [2,3] against [3] forwards.
        List<BrickBindingRoomBean> roomList = RoomBindingManager.getInstance().getCurrentProjectRooms(indentityList);
        if (roomList == null || roomList.size() == 0) {
            showNoBindingDialog(context);
        } else {
            List<Integer> currentIdentityList = RoomBindingManager.getInstance().getCurrentProjectHkIdentities();
            boolean hasPermission = false;
            for (Integer targetIdentity : indentityList) {
                if (currentIdentityList.contains(targetIdentity)) {
                    hasPermission = true;
                    break;
                }
            }
            if (hasPermission) {
                callback.onForward();
            } else {
                showNoPermissionToast(context, indentityList);
            }
        }
    }

    /**
     * Works like checkRoomPermission, but uses the given rooms, with identities taken from the
     * approved ones among them.
     */
    public static void checkPermissionWithRooms(Context context, List<Integer> identityList, List<BrickBindingRoomBean> availableRooms, ForwardCallback callback) {
        if (availableRooms != null && availableRooms.size() != 0) {
            List<Integer> availableIdentitys = RoomBindingManager.getInstance().getApprovedHkIdentities(availableRooms);
            boolean hasPermission = false;
            for (Integer targetIdentity : identityList) {
                if (availableIdentitys.contains(targetIdentity)) {
                    hasPermission = true;
                    break;
                }
            }
            if (hasPermission) {
                callback.onForward();
            } else {
                showNoPermissionToast(context, identityList);
            }
        } else {
            showNoBindingDialog(context);
        }

    }

    public static void checkLoginThen(Context context, ForwardCallback callback) {
        // When the user is not logged in, the login page opens and the callback is not run, so the
        // action has to be started again after login.
        if (!isLoggedIn()) {
            PageNavigator.openLoginActivity(context, true, true);
        } else {
            callback.onForward();
        }
    }

    public static void checkDoorPermission() {
        // Runs only while the main activity is alive. The forward callback is empty, so the only
        // visible effect is a dialog when binding or permission is missing.
        if (isLoggedIn() && MainActivity.mMainActivity != null && !MainActivity.mMainActivity.isFinishing()) {
            checkPermissionWithRooms(MainActivity.mMainActivity, OpenDoorBlueToothManager.getOpenDoorIndentityList(), RoomBindingManager.getInstance().getAuditedRooms(OpenDoorBlueToothManager.getOpenDoorIndentityList()), new ForwardCallback() {
                @Override
                public void onForward() {
                }
            });
        }
    }


    public static final String getAccountId2() {
        return getInstance().getAccountId();
    }

    public static final  String getCityId2() {
        return getInstance().getCityId();
    }

    public static final String getCityName2() {
        return getInstance().getCityName();
    }

    public static UserInfo buildImUserInfo(String account) {
        if (getInstance().getLoginInfo() == null) {
            return null;
        }
        LoginBean dbUser = getInstance().getLoginInfo();
        // When the account carries UserInfoCache.PREFIX, its first six characters are dropped
        // before the comparison. Only the signed-in account gets a UserInfo, made from the
        // member's name and avatar. Any other account returns null.
        String accountId = account.startsWith(UserInfoCache.PREFIX) ? account.substring(6) : account;
       if( dbUser.getUser().getAccountId().equals(accountId)){
            return new UserInfo(account, dbUser.getMember().getMemberName(), Uri.parse(dbUser.getMember().getMemberAvatar()));

        }
        return null;
    }

    public static String getPushId(Context context) {

        // Reads back the value that setPushToken stored.
        return AppPreferences.getInstance().getMobile();
    }

    public static void clearAddressees() {
        // Empties the list in place without saving the cache file.
        if (getInstance().getUserAddresseeList() != null) {
            getInstance().getUserAddresseeList().clear();
        }
    }

    public static void clearUserData() {
        // Drops the bound rooms and the addressees from memory. The login and the file on disk are
        // left as they are.
        RoomBindingManager.getInstance().clearRooms();
        if (getInstance().getUserAddresseeList() != null) {
            getInstance().getUserAddresseeList().clear();
        }
    }

    public static String getMemberIdString() {
        // A null member id becomes the string "null" through String.valueOf.
        return String.valueOf(getInstance().getMemberId());
    }
    public static final MineMemberInfoBean getMember2() {
        // When isLoggedIn is true, the login info must be set, because it is dereferenced without
        // a check.
        if (isLoggedIn()) {
            return getInstance().getLoginInfo().getMember();
        }
        return null;
    }

    public static String getMemberMobile2() {
        // Returns "" when there is no login info or no member. Otherwise it returns the stored
        // mobile unchanged.
        String mobile = "";
        LoginBean loginInfo = getInstance().getLoginInfo();
        if (loginInfo == null) {
            return mobile;
        } else {
            MineMemberInfoBean userInfor = loginInfo.getMember();

            if (userInfor == null) {
                return mobile;
            } else {
                return userInfor.getMemberMobile();
            }

        }

    }

    public static final String getProjectId2() {
        return getInstance().getProjectId();
    }

    public static BrickProjectBean getProjectInfo2() {

        return getInstance().getProjectInfo();
    }

    public static final String getProjectName2() {
        return getInstance().getProjectName();
    }

    // 绑定优惠券
    public static void bindCoupon(final Context context, String couponCode, ScanActivity.ScanCallback callback) {
        // Uses the current member id, which is "null" when no member id is set. On success it
        // shows a toast, sends the "com.qing.add_qd_coupon_success" broadcast and closes the
        // scanner. Otherwise it reports the server message, or a fixed network-error text.
        NewUserCouponGiftModel model = new NewUserCouponGiftModel();
        model.setMemberId(getMemberIdString());
        model.setCouponsCode(couponCode);
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    Toast.makeText(context, "禾林券绑定成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("com.qing.add_qd_coupon_success");
                    context.sendBroadcast(intent);
                    if (callback != null) {
                        callback.onClose();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (callback != null) {
                    callback.onFailure("网络错误");
                }
            }
        });

    }
}
