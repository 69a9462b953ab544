/*
 * Static helpers around the signed-in user's session bean, which getmCacheUser takes from
 * UserCache and most methods here read or change in place. Room, identity, addressee and contact
 * data are filtered and given defaults from that bean. Permission checks combine sign-in state,
 * audited rooms and role lists, and fall back to modal dialogs or the login page when a check
 * fails. Network helpers parse replies with QDBaseParser, write results back into the session or
 * QdApplication statics, and notify the registered listeners. The setters only change the bean in
 * memory, while save and onSaveUser serialize it to a file that onReaderCacheUser reads back.
 */
package com.taldabex.community.global.func.userinfo;

import com.taldabex.community.session.cache.UserCache;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectedAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickConcats;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.mine.home.webrequest.UserAddresseeService;
import com.taldabex.community.business.mine.home.webrequest.UserCouponService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.newsocial.home.webrequest.SocialService;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.car.QdCarManager;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.cache.QdClearCacheManager;
import com.taldabex.community.global.func.cache.filecache.OpenDoorCacheManager;
import com.taldabex.community.global.func.cache.filecache.UserCacheManager;
import com.taldabex.community.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.community.global.func.cache.spcache.PushSpCacheManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtil {

    private static LoginCacheUserBean mCacheUser;

    /**
     * Loading HUD for WXLogin. It is static so that the outer login request and the nested room
     * request can each show, reuse or dismiss the same dialog.
     */
    private static KProgressHUD progressDialog;

    /**
     * Reads the mobile kept by APPCommonCacheManager. This store is separate from the session
     * member's mobile that getMobile returns.
     */
    public static String getLoginMobile(Context mContext) {
        return APPCommonCacheManager.getInstance().getMobile();
    }

    public static void setLoginMobile(Context mContext, String mobile) {
        APPCommonCacheManager.getInstance().setMobile(mobile);
    }

    /**
     * Signs out by replacing the session with a fresh bean that keeps only the city, the project,
     * the project info and the hk and wash values. After sign-out the app therefore stays on the
     * same community while the account, room and login data are gone.
     */
    public static void onLogout() {
        String cityId = getmCacheUser().getCityId();
        String cityName = getmCacheUser().getCityName();
        String projectId = getmCacheUser().getProjectId();
        String projectName = getmCacheUser().getProjectName();
        BrickProjectBean projectInfo = getmCacheUser().getProjectInfo();
        int hk = getmCacheUser().getHk();
        int wash = getmCacheUser().getWash();
        // The kept values are read above before this reset and copied onto whatever getmCacheUser
        // returns afterwards. setmCacheUser also starts the IM change service.
        setmCacheUser(new LoginCacheUserBean());
        getmCacheUser().setHk(hk);
        getmCacheUser().setWash(wash);
        getmCacheUser().setCityId(cityId);
        getmCacheUser().setCityName(cityName);
        getmCacheUser().setProjectId(projectId);
        getmCacheUser().setProjectName(projectName);
        getmCacheUser().setProjectInfo(projectInfo);

        //清除推送登陆票据
        clearPushToken();
        //清除临时通行证
        OpenDoorCacheManager.getInstance().removePassAutoPermission();
        // Resets the in-memory pass permission and calls each registered listener, so that screens
        // showing door access refresh after the cached permission is removed.
        QdApplication.passAutoPermissionBean = new PassAutoPermissionBean();
        for (QdApplication.PassAutoPermissionChangeListener passAutoPermissionChangeListener : QdApplication.getPassAutoPermissionChangeListeners()) {
            passAutoPermissionChangeListener.onPermisstionChange();
        }
        //清除是否第一次有通行证 标识
        OpenDoorCacheManager.getInstance().removePassAutoSetted();
        //清除IM缓存
        QdClearCacheManager.getInstance().clearImCacheData();
        //清除车主缓存信息
        QdCarManager.UpdateUserInfo(null, null);
    }

    /**
     * Writes the whole session file through onSaveUser(Context).
     */
    public static void save(Context mContext) {
        onSaveUser(mContext);
    }

    /**
     * Continuation that a check runs when it passes, or that a dialog runs when the user picks an
     * item. A failed check shows a dialog or opens a page instead of calling it.
     */
    public interface ForwardCallback {
        void onForward();
    }

    /**
     * Receives the trimmed text typed into showInputDialog or showInputTitleDialog. It is called
     * only from the confirm button, never on cancel.
     */
    public interface RegistCodeDialogCallback {
        void onForward(String text);
    }

    /**
     * 判断当前登录用户 对该权限的验证
     *
     * @param mContext
     * @param permisstions
     * @param callback
     */
    public static void checkEnterPermisstion(final Context mContext, final List<Integer> permisstions, final ForwardCallback callback) {
        // getRoomList keeps only rooms with audit status 1, so a user whose rooms are all
        // unaudited gets the bind-room dialog rather than the permission dialog.
        List<BrickBindingRoomBean> roomList = UserInfoUtil.getRoomList();
        if (roomList == null || roomList.size() == 0) {
            UserInfoUtil.showSelectRoomDialog(mContext);
        } else {
            // The identity list is the cached one, defaulting to Visitor, and is not derived from
            // the rooms. Any single match passes. For example, requested [2, 3] against cached [3]
            // forwards on 3 and stops.
            List<Integer> hkIndentityList = UserInfoUtil.getHkIndentityList();
            for (Integer permisstion : permisstions) {
                if (hkIndentityList.contains(permisstion)) {
                    callback.onForward();
                    return;
                }
            }
            // Reached only when none of the requested permissions is in the identity list.
            UserInfoUtil.showPermisstionDialog(mContext, permisstions);
        }

    }

    /**
     * 根据传入的房屋列表判断用户是否有某个权限
     *
     * @param mContext
     * @param permisstions
     * @param callback
     */
    public static void checkEnterPermisstion(final Context mContext, final List<Integer> permisstions,
                                             List<BrickBindingRoomBean> roomList, final ForwardCallback callback) {
        // The empty check is made on the caller's unfiltered list. If every room is unaudited, the
        // identity list built below is empty, so the user sees the permission dialog rather than
        // the bind-room dialog.
        if (roomList == null || roomList.size() == 0) {
            UserInfoUtil.showSelectRoomDialog(mContext);
        } else {
            // The list cannot be null here because roomList is non-empty. This overload builds the
            // identities from the audited rooms instead of using the cached list.
            List<Integer> hkIndentityList = UserInfoUtil.getHkIndentityList(roomList);
            for (Integer permisstion : permisstions) {
                if (hkIndentityList.contains(permisstion)) {
                    callback.onForward();
                    return;
                }
            }
            UserInfoUtil.showPermisstionDialog(mContext, permisstions);
        }

    }

    /**
     * 业主服务检查权限
     *
     * @param permisstions
     * @param callback
     */
    public static void checkBulterPermisstioin(final Context mContext, final List<Integer> permisstions, final ForwardCallback callback) {
        // The checks run in order. A list containing 0 forwards at once with no sign-in. A list
        // containing Visitor needs only a sign-in. Any other list needs a sign-in and then the
        // room and role check.
        if (permisstions.contains(0)) {
            callback.onForward();
        } else if (permisstions.contains(GlobleConstant.QdRole.Visitor)) {
            UserInfoUtil.checkIsLogin(mContext, callback);
        } else {
            // The nested callback runs only if checkIsLogin finds a signed-in user. Otherwise the
            // login page opens and this call ends without forwarding.
            UserInfoUtil.checkIsLogin(mContext, new ForwardCallback() {
                @Override
                public void onForward() {
                    UserInfoUtil.checkEnterPermisstion(mContext, permisstions, callback);
                }
            });
        }
    }

    /**
     * 根据content 判断获取filter属性中的某个项的值
     *
     * @param serviceType
     * @return
     */
    public static ManagerProjectPropertyServiceBean getProjectProperty(String serviceType) {
        // Linear search of QdApplication.projectPropertes by content, where the first match wins.
        // A null list or no match returns null. serviceType must be non-null because equals is
        // called on it.
        if (QdApplication.projectPropertes != null) {
            for (ManagerProjectPropertyServiceBean customerServiceBean : QdApplication.projectPropertes) {
                String content = customerServiceBean.getContent();
                if (serviceType.equals(content)) {
                    return customerServiceBean;
                }
            }
        }
        return null;
    }

    /**
     * 是否是直连模式
     *
     * @return
     */
    public static boolean isDirectConnectedModle() {
        // True only when PROJECT_LH has subtype "1" and PROJECT_BSBX has subtype "2". A found
        // entry with a null subtype counts as false, as in isLongForProject.
        boolean isDirectConnectedModle = false;
        ManagerProjectPropertyServiceBean lh = UserInfoUtil.getProjectProperty("PROJECT_LH");
        ManagerProjectPropertyServiceBean bsbx = UserInfoUtil.getProjectProperty("PROJECT_BSBX");
        if (lh != null && lh.getSubType() != null && lh.getSubType().equals("1")) {
            if (bsbx != null && bsbx.getSubType() != null && bsbx.getSubType().equals("2")) {
                isDirectConnectedModle = true;
            }
        }
        return isDirectConnectedModle;
    }

    /**
     * 根据社区的角色获取联系人信息
     *
     * @param type
     * @return
     */
    public static ArrayList<String> getProjectPhone(String type) {
        // Needs the cached project info and its contact list to be non-null. The phones of every
        // matching contact entry are appended in list order; entries with null phones add nothing.
        List<BrickConcats> concatList = getmCacheUser().getProjectInfo().getConcats();
        ArrayList<String> phoneList = new ArrayList<String>();
        for (BrickConcats concats : concatList) {
            // The match is a substring test on the requested type. For example, a request of "A,B"
            // collects the entries typed "A" and the entries typed "B", and the phones of several
            // entries can repeat.
            if (type.contains(concats.getType())) {
                if (concats.getPhones() != null) {
                    phoneList.addAll(concats.getPhones());
                }
            }
        }
        return phoneList;
    }

    /**
     * 检查登录情况
     *
     * @param mContext
     * @param callback
     */
    public static void checkIsLogin(final Context mContext, final ForwardCallback callback) {
        // When nobody is signed in, the login page opens with both flags true and the callback is
        // dropped, so callers must not depend on it running.
        if (!isLogin()) {
            PageHelper.start2LoginActivity(mContext, true, true);
        } else {
            callback.onForward();
        }
    }

    /**
     * 获取登录情况
     *
     * @return
     */
    public static final boolean isLogin() {
        // A session counts as signed in when its member id is non-empty and is not the literal
        // "-1".
        return (getmCacheUser() == null) ||
                (!TextUtils.isEmpty(getmCacheUser().getMemberId()) && !getmCacheUser().getMemberId().equals("-1"));
    }

    /**
     * 验证码输入对话框
     *
     * @param mContext
     */
    public static void showInputDialog(final Context mContext, final RegistCodeDialogCallback callback) {

        // Every dialog here uses the same set-up: the Dialog_qd style, a width of 91% of the
        // display, and no closing by back or an outside touch, so only the buttons close it. For
        // example, a 1080 px display gives int 982.8, which is 982.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.code_input_dialog);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText infoTv = (EditText) dialog.findViewById(R.id.infoTv);
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirmBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed before it is passed on, so "  1234 " arrives as "1234".
                // Empty input is still forwarded; checking it is up to the callback.
                callback.onForward(infoTv.getText().toString().trim());
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 带标题的输入对话框
     *
     * @param mContext
     */
    public static void showInputTitleDialog(final Context mContext, String title, final RegistCodeDialogCallback callback) {

        // Same as showInputDialog but with the tel_input_dialog layout and an optional title line.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.tel_input_dialog);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        final EditText infoTv = (EditText) dialog.findViewById(R.id.infoTv);
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
        // An empty or null title hides the title view, so the dialog looks like the untitled one.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirmBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onForward(infoTv.getText().toString().trim());
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 选择小区对话框
     *
     * @param mContext
     */
    public static void selectProjectDialog(final Context mContext, List<? extends BaseBean> mLists, final ForwardCallback callback) {
        // Lists the given beans through BrickSelectedAdapter under a message built from the
        // session mobile.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.select_project_dialog_layout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("您的手机号码 " + getmCacheUser().getMobile() + "对应了多个小区的账户，请先选择小区：");
        final ListView listLv = (ListView) dialog.findViewById(R.id.listLv);
        BrickSelectedAdapter mAdapter = new BrickSelectedAdapter(mContext);
        listLv.setAdapter(mAdapter);
        // Data is set after the adapter is attached; the adapter is expected to refresh the list
        // itself.
        mAdapter.setData(mLists);
        listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row closes the dialog and forwards. The callback receives no position, so
                // the chosen project must be recorded elsewhere, for example by the adapter or the
                // caller.
                dialog.dismiss();
                callback.onForward();
            }
        });
        dialog.show();
    }

    /**
     * 未登录提示对话框
     *
     * @param mContext
     */
    public static void showLoginDialog(final Context mContext) {
        // Prompt shown when a feature needs a sign-in. Confirm opens the login page with the same
        // flags as checkIsLogin; cancel only closes the dialog.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("没有权限请登录或注册");
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirmBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageHelper.start2LoginActivity(mContext, true, true);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 推送 切换社区对话框
     *
     * @param mContext
     * @param projectName
     */
    public static void showPushChangeProjectDialog(final Context mContext, String projectName) {
        // Single-button notice asking the user to switch to the named community. It reuses
        // change_dialog_layout, and its only button just closes it.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.change_dialog_layout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("请切换到" + projectName + "社区查看详情!");
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 只有确认按钮的提示对话框
     *
     * @param mContext
     */
    public static void showConfireButtonDialog(final Context mContext, String content) {
        // Same layout and behaviour as showPushChangeProjectDialog, but it shows the caller's text
        // unchanged.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.change_dialog_layout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText(content);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 未绑定房屋提示对话框
     *
     * @param mContext
     */
    public static void showSelectRoomDialog(final Context mContext) {
        // Prompt shown when there are no audited rooms. Confirm opens the add-house page, and the
        // dialog closes either way.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("没有绑定的房屋请绑定");
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        confirmBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageHelper.start2MyHouseAddActivity(mContext);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 无权限提示
     *
     * @param mContext
     */
    public static void showPermisstionDialog(final Context mContext, List<Integer> permisstions) {
        // Each role value indexes GlobleConstant.RoleStr and must be in range. For roles named A
        // and B the message becomes "只有 A,B 有权限使用该功能" once the trailing comma is cut. An empty
        // list leaves no comma, so the cut removes the trailing space instead.
        String msg = "只有 ";
        for (Integer roleIndex : permisstions) {
            msg += GlobleConstant.RoleStr[roleIndex] + ",";
        }
        msg = msg.substring(0, msg.length() - 1);
        msg += " 有权限使用该功能";
        DialogUtil.showAlert(mContext, msg);
    }

    /**
     * 获取用户名称和电话的bean
     *
     * @return
     */
    public static final MineMemberInfoBean getMemberInfo() {
        // Returns null when signed out. When signed in, the cached login info must be non-null, or
        // this throws.
        return isLogin() ? getmCacheUser().getLoginInfo().getMember() : null;
    }

    public static final void setMemberInfo(MineMemberInfoBean memberBean) {
        // Writes into the existing login info, so a login info must already be set through
        // setLoginInfo or WXLogin.
        getmCacheUser().getLoginInfo().setMember(memberBean);
    }

    public static final String getSourceType() {
        // Same value as getResource: the login source number as a string.
        return String.valueOf(getmCacheUser().getLoginResource());
    }

    public static final String getAccountID() {
        return getmCacheUser().getAccountId();
    }

    public static final String getCityID() {
        return getmCacheUser().getCityId();
    }

    public static final String getCityName() {
        return getmCacheUser().getCityName();
    }

    public static final String getProjectID() {
        return getmCacheUser().getProjectId();
    }

    public static final String getProjectName() {
        return getmCacheUser().getProjectName();
    }

    public static final boolean isAppUser() {
        // Every login source except the value 61 counts as an app user.
        return getmCacheUser().getLoginResource() != 61;
    }

    /**
     * When a cached list exists, the result is a new list of the rooms with audit status 1, so
     * adding to it does not change the cache. When the cache is null, an empty list is stored and
     * that same list is returned.
     */
    public static final List<BrickBindingRoomBean> getRoomList() {
        List<BrickBindingRoomBean> roomList = getmCacheUser().getRoomList();
        if (roomList == null) {
            roomList = new ArrayList<BrickBindingRoomBean>();
            getmCacheUser().setRoomList(roomList);
        } else {
            List<BrickBindingRoomBean> auditRoomList = new ArrayList<BrickBindingRoomBean>();
            for (BrickBindingRoomBean room : roomList) {
                // Audit status is compared through Integer.equals, so only a boxed 1 passes; other
                // values are left out of the result.
                if (room.getAuditStatus().equals(1)) {
                    auditRoomList.add(room);
                }
            }
            roomList = auditRoomList;
        }
        return roomList;
    }

    /**
     * 获取已审核的房屋列表
     */
    public static final List<BrickBindingRoomBean> getRoomList(List<BrickBindingRoomBean> allRoomList) {
        // Pure filter of the caller's list; it never touches the session. It always returns a new
        // list, which is empty for null input.
        List<BrickBindingRoomBean> auditRoomList;
        if (null == allRoomList) {
            auditRoomList = new ArrayList<>();
        } else {
            auditRoomList = new ArrayList<>();
            for (BrickBindingRoomBean room : allRoomList) {
                if (room.getAuditStatus().equals(1)) {
                    auditRoomList.add(room);
                }
            }
        }
        return auditRoomList;
    }

    /**
     * Keeps the audited session rooms whose hk identity appears in the given list, in their
     * original order. For example, identities [1, 2] against rooms with identities 1, 3 and 2 keep
     * the first and third rooms.
     */
    public static final List<BrickBindingRoomBean> getRoomListByHkIndentity(List<Integer> hkIndentityList) {
        List<BrickBindingRoomBean> roomList = getRoomList();
        if (roomList == null) {
            roomList = new ArrayList<BrickBindingRoomBean>();
            getmCacheUser().setRoomList(roomList);
        }
        List<BrickBindingRoomBean> fitRoomList = new ArrayList<BrickBindingRoomBean>();
        for (BrickBindingRoomBean roomBean : roomList) {
            if (hkIndentityList.contains(roomBean.getHkIndentity())) {
                fitRoomList.add(roomBean);
            }
        }
        return fitRoomList;
    }

    /**
     * Same filter as the other overload, applied to the caller's list; the session is never read.
     */
    public static final List<BrickBindingRoomBean> getRoomListByHkIndentity(List<BrickBindingRoomBean> allRoomList, List<Integer> hkIndentityList) {
        List<BrickBindingRoomBean> roomList = getRoomList(allRoomList);
        if (roomList == null) {
            roomList = new ArrayList<BrickBindingRoomBean>();
        }
        List<BrickBindingRoomBean> fitRoomList = new ArrayList<BrickBindingRoomBean>();
        for (BrickBindingRoomBean roomBean : roomList) {
            if (hkIndentityList.contains(roomBean.getHkIndentity())) {
                fitRoomList.add(roomBean);
            }
        }
        return fitRoomList;
    }

    /**
     * Starts from getDefaultRoom and swaps in the first matching room only when the default is not
     * among the matches. When nothing matches, the default comes back even if its identity is not
     * in the list. Each call of the filter rebuilds the list from the session.
     */
    public static final BrickBindingRoomBean getDefaultRoomByHkIndentity(List<Integer> hkIndentityList) {
        BrickBindingRoomBean roomBean = getDefaultRoom();
        if (getRoomListByHkIndentity(hkIndentityList) != null && getRoomListByHkIndentity(hkIndentityList).size() > 0) {
            if (!getRoomListByHkIndentity(hkIndentityList).contains(roomBean)) {
                roomBean = getRoomListByHkIndentity(hkIndentityList).get(0);
            }
        }
        return roomBean;
    }

    /**
     * The first room becomes the default. A null or empty list clears the default, so callers that
     * want another default must call setDefaultRoom after this.
     */
    public static final void setRoomList(List<BrickBindingRoomBean> roomList) {
        getmCacheUser().setRoomList(roomList);
        if (roomList != null && roomList.size() > 0) {
            getmCacheUser().setDefaultRoom(roomList.get(0));
        } else {
            getmCacheUser().setDefaultRoom(null);
        }
    }

    /**
     * On first use with no cached list, it stores and returns a list holding only Visitor. Later
     * calls return that same stored list.
     */
    public static final List<Integer> getHkIndentityList() {
        List<Integer> hkIndentityList = getmCacheUser().getHkIndentityList();
        if (hkIndentityList == null) {
            hkIndentityList = new ArrayList<Integer>();
            hkIndentityList.add(GlobleConstant.QdRole.Visitor);
            getmCacheUser().setHkIndentityList(hkIndentityList);
        }
        return hkIndentityList;
    }

    /**
     * Returns null, not an empty list, for a null or empty room list. Otherwise it returns the
     * distinct identities of the audited rooms in first-seen order. For example, rooms with (audit
     * 1, id 2), (0, 3), (1, 2) and (1, 4) give [2, 4].
     */
    public static final List<Integer> getHkIndentityList(List<BrickBindingRoomBean> mRoomList) {
        List<Integer> hkIndentityList = null;
        if (mRoomList == null || mRoomList.size() == 0) {
            hkIndentityList = null;
        } else {
            hkIndentityList = new ArrayList<Integer>();
            List<BrickBindingRoomBean> auditRoomList = new ArrayList<BrickBindingRoomBean>();
            for (BrickBindingRoomBean room : mRoomList) {
                if (room.getAuditStatus().equals(1)) {
                    auditRoomList.add(room);
                }
            }

            for (BrickBindingRoomBean room : auditRoomList) {
                if (!hkIndentityList.contains(room.getHkIndentity())) {
                    // The containment check and the add both box the int, so duplicates are found
                    // by value.
                    hkIndentityList.add(room.getHkIndentity().intValue());
                }
            }
        }
        return hkIndentityList;
    }

    /**
     * A room is matched by the id of its inner room. A new room is put at the front and becomes
     * the default, while an existing room is left as it was. Because getRoomList returns only
     * audited rooms, the list written back by setRoomList no longer holds the unaudited rooms.
     */
    public static final void addRoom(BrickBindingRoomBean room) {
        List<BrickBindingRoomBean> roomList = UserInfoUtil.getRoomList();
        int addIndex = -1;
        for (int i = 0; i < roomList.size(); i++) {
            if (room.getRoom().getId() == roomList.get(i).getRoom().getId()) {
                addIndex = i;
            }
        }
        if (addIndex == -1) {
            roomList.add(0, room);
            getmCacheUser().setDefaultRoom(room);
        }
        // setRoomList again sets the first element as the default. This matches the new room when
        // one was added and changes the default when none was.
        UserInfoUtil.setRoomList(roomList);
    }

    /**
     * A cached default that is no longer audited is dropped. The first audited room then takes its
     * place and is stored as the new default. This returns null only when there are no audited
     * rooms.
     */
    public static final BrickBindingRoomBean getDefaultRoom() {
        BrickBindingRoomBean roomBean = getmCacheUser().getDefaultRoom();
        if (roomBean != null && !roomBean.getAuditStatus().equals(1)) {
            roomBean = null;
        }
        if (roomBean == null && getRoomList() != null && getRoomList().size() > 0) {
            roomBean = getRoomList().get(0);
            getmCacheUser().setDefaultRoom(roomBean);
        }
        return roomBean;
    }

    public static final void setDefaultRoom(BrickBindingRoomBean roomBean) {
        getmCacheUser().setDefaultRoom(roomBean);
    }

    public static final void setUserCollectList(List<ShopGoodsInfoBean> collectList) {
        getmCacheUser().setUserCollectList(collectList);
    }

    public static final void setUserCartList(List<MineGoodsCartBean> cartList) {
        getmCacheUser().setUserCartList(cartList);
    }

    /**
     * True only when the cached project info exists and has a non-empty group list.
     */
    public static final boolean isBuildGroup() {
        return (getmCacheUser().getProjectInfo() == null || getmCacheUser().getProjectInfo().getGroups() == null ||
                getmCacheUser().getProjectInfo().getGroups().isEmpty()) ? false : true;
    }

    /**
     * Fetches the addressees for the current member id. On a successful parse it replaces the
     * cached list and writes the session file. Parse errors are swallowed, so the cache stays as
     * it was.
     */
    public static final void getUserAddresseeListFromServer(final Context mContext) {
        UserAddresseeService addresseeService = new UserAddresseeService(mContext);
        addresseeService.getAddresseeList(UserInfoUtil.getMemberId(), new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<MineAddresseeBean> baseParser = new QDBaseParser<MineAddresseeBean>(MineAddresseeBean.class) {
                };
                try {
                    List<MineAddresseeBean> addresseeList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        UserInfoUtil.setUserAddresseeList(addresseeList);
                        UserInfoUtil.onSaveUser();
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * 获取在线客服状态
     *
     * @param mContext
     */
    public static final void getServiceOnlineStatus(final Context mContext) {
        // Polls the customer-service status. The start and failure callbacks do nothing, so a
        // failed request leaves the last known status unchanged.
        new BrickService(mContext).getOnlineCustomerServiceStatus(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<Integer> baseParser = new QDBaseParser<Integer>(Integer.class) {
                    @Override
                    public Integer parseJson(String json) throws JSONException {
                        JSONObject obj = new JSONObject(json);
                        Integer status = null;
                        parseError(obj);
                        if (isSuccess()) {
                            JSONObject dataObject = obj.optJSONObject("data");
                            if (dataObject != null) {
                                status = dataObject.optInt("status");
                            }
                        }
                        return status;
                    }
                };
                try {
                    Integer status = (Integer) baseParser.parseJson(result);
                    if (baseParser.isSuccess() && status != null) {
                        // Listeners fire only when the new value differs from
                        // QdApplication.ServiceOnlineStatus, so repeated equal replies notify
                        // nobody.
                        if (!QdApplication.ServiceOnlineStatus.equals(status)) {
                            QdApplication.ServiceOnlineStatus = status;
                            for (QdApplication.ServiceOnlineStatusChangeListener serviceOnlineStatusChangeListener : QdApplication.getServiceOnlineStatusChangeListeners()) {
                                serviceOnlineStatusChangeListener.onStatusChange(QdApplication.ServiceOnlineStatus);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    public static final void getPassAutoPermission(final Context mContext) {
    }

    /**
     * 获取用户在项目中所有房屋
     */
    public static final void getUserHouseInfoFromServer(final Context mContext) {
        // The ids are read once, when the call is made. If the project changes before the reply,
        // the rooms received are still stored as the current room list.
        String memberID = UserInfoUtil.getMemberId();
        String projectID = UserInfoUtil.getProjectID();
        UserHouseService userHouseService = new UserHouseService(mContext);
        userHouseService.getUserProjectRoom(projectID, memberID, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
                };
                try {
                    List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        // setRoomList makes the first returned room the default, and the session
                        // is then written to file.
                        UserInfoUtil.setRoomList(roomList);
                        UserInfoUtil.save(mContext);
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Creates and stores an empty list on first use, so the returned list is the cached one and
     * callers can change it in place.
     */
    public static final List<MineAddresseeBean> getUserAddresseeList() {
        if (getmCacheUser().getUserAddresseeList() == null) {
            getmCacheUser().setUserAddresseeList(new ArrayList<MineAddresseeBean>());
        }
        return getmCacheUser().getUserAddresseeList();
    }

    public static final void setUserAddresseeList(List<MineAddresseeBean> userAddresseeList) {
        getmCacheUser().setUserAddresseeList(userAddresseeList);
    }

    /**
     * Priority order: the cached default, then the first entry flagged "1", then the first entry.
     * This returns null only when there is no cached default and the list is empty. The computed
     * choice is not stored.
     */
    public static final MineAddresseeBean getDefaultAddressee() {
        List<MineAddresseeBean> list = UserInfoUtil.getUserAddresseeList();
        MineAddresseeBean defaultAddressee = getmCacheUser().getDefaultAddressee();
        if (defaultAddressee == null && list.size() > 0) {
            for (MineAddresseeBean userMineAddresseeBean : list) {
                if (userMineAddresseeBean.getDefaultFlag() != null &&
                        userMineAddresseeBean.getDefaultFlag().equals("1")) {
                    defaultAddressee = userMineAddresseeBean;
                    return defaultAddressee;
                }
            }
            defaultAddressee = list.get(0);
        }
        return defaultAddressee;
    }

    /**
     * Sets the flag to "1" on the entry with a matching id and "0" on all others, and caches the
     * matching entry as the default. If no id matches, every flag becomes "0" and the cached
     * default stays as it was.
     */
    public static final void setDefaultAddressee(MineAddresseeBean addressee) {
        List<MineAddresseeBean> list = UserInfoUtil.getUserAddresseeList();
        for (MineAddresseeBean userMineAddresseeBean : list) {
            if (userMineAddresseeBean.getId().equals(addressee.getId())) {
                userMineAddresseeBean.setDefaultFlag("1");
                getmCacheUser().setDefaultAddressee(userMineAddresseeBean);
            } else {
                userMineAddresseeBean.setDefaultFlag("0");
            }
        }
    }

    /**
     * Id相同则替换，否则添加到首位
     *
     * @param addressee
     */
    public static final void addorUpdateUserAddressee(MineAddresseeBean addressee) {
        List<MineAddresseeBean> addresseeList = UserInfoUtil.getUserAddresseeList();
        int addIndex = -1;
        // The loop does not stop at the first match, so with duplicate ids the last one is
        // replaced.
        for (int i = 0; i < addresseeList.size(); i++) {
            if (addressee.getId().equals(addresseeList.get(i).getId())) {
                addIndex = i;
            }
        }
        if (addIndex == -1) {
            addresseeList.add(0, addressee);
        } else {
            addresseeList.set(addIndex, addressee);
        }
        // addresseeList is the cached list itself, so this call only stores it again.
        UserInfoUtil.setUserAddresseeList(addresseeList);
    }

    /**
     * 删除地址
     *
     * @param addressee
     */
    public static final void removeUserAddressee(MineAddresseeBean addressee) {
        List<MineAddresseeBean> addresseeList = UserInfoUtil.getUserAddresseeList();
        int removeIndex = -1;
        // With duplicate ids, only the last matching entry is removed. A missing id leaves the
        // list unchanged.
        for (int i = 0; i < addresseeList.size(); i++) {
            if (addressee.getId().equals(addresseeList.get(i).getId())) {
                removeIndex = i;
            }
        }
        if (removeIndex >= 0) {
            addresseeList.remove(removeIndex);
        }
        UserInfoUtil.setUserAddresseeList(addresseeList);
    }

    /**
     * Creates and stores an empty list on first use, like getUserAddresseeList.
     */
    public static final List<ShopPaddressBean> getPaddressList() {
        if (getmCacheUser().getPaddressList() == null) {
            getmCacheUser().setPaddressList(new ArrayList<ShopPaddressBean>());
        }
        return getmCacheUser().getPaddressList();
    }

    /**
     * Serializes the whole session bean with Java object serialization to userCacheV24.txt in the
     * user cache directory, replacing the file. mkdir creates only the last directory level. Any
     * failure is printed and the call returns normally.
     */
    public static void onSaveUser(Context mContext) {
        File fileDirPath = new File(UserCacheManager.getInstance().getUserDirCachePath());
        LogUtil.e("cache", "saveUser:fileDirPath= " + fileDirPath.getAbsolutePath());
        if (!fileDirPath.exists()) {
            fileDirPath.mkdir();   //  不存在那么就创建这个目录
        }
        try {
            LogUtil.e("cache", "saveUser:savefileDirPath= " + fileDirPath.getAbsolutePath() + File.separator + "userCacheV24.txt");
            ObjectOutputStream obj = new ObjectOutputStream(
                    new FileOutputStream(fileDirPath.getAbsolutePath() + File.separator + "userCacheV24.txt"));
            obj.writeObject(getmCacheUser());
            obj.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write as onSaveUser(Context) for callers that have no Context, such as the addressee
     * fetch.
     */
    private static void onSaveUser() {
        File fileDirPath = new File(UserCacheManager.getInstance().getUserDirCachePath());
        if (!fileDirPath.exists()) {
            fileDirPath.mkdir();   //  不存在那么就创建这个目录
        }
        try {
            LogUtil.e("cache", "saveUser:fileDirPath= " + fileDirPath.getAbsolutePath());
            LogUtil.e("cache", "saveUser:savefileDirPath= " + fileDirPath.getAbsolutePath() + File.separator + "userCacheV24.txt");
            ObjectOutputStream obj = new ObjectOutputStream(
                    new FileOutputStream(fileDirPath.getAbsolutePath() + File.separator + "userCacheV24.txt"));
            obj.writeObject(getmCacheUser());
            obj.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 当前缓存文件不存在时读取历史版本的缓存文件
    public static LoginCacheUserBean onReaderCacheUser(Context mContext) {
        // Returns null when neither the current file nor the history file exists, or when reading
        // or casting fails. The stream is closed in the finally block.
        File readDirfile = UserCacheManager.getInstance().getUserCacheFile();
        LogUtil.e("cache", "readerUser:fileDirPath= " + readDirfile.getAbsolutePath());
        if (readDirfile != null && !readDirfile.exists()) {
            readDirfile = UserCacheManager.getInstance().getUserHistoryFile();
            LogUtil.e("cache", "readerUser:historyfileDirPath= " + readDirfile.getAbsolutePath());
        }
        LoginCacheUserBean bean = null;
        if (readDirfile != null && readDirfile.exists()) {
            FileInputStream fis = null;
            try {
                LogUtil.e("cache", "readerUser:readDirfile " + readDirfile.getAbsolutePath());

                fis = new FileInputStream(readDirfile);
                ObjectInputStream ois = new ObjectInputStream(fis);
                bean = (LoginCacheUserBean) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtil.e("cache", "null ");
        }
        return bean;
    }

    /**
     * Clears the room and addressee lists in place rather than replacing them, so any caller
     * holding those lists sees them empty.
     */
    public static void clearAdressAndHonInfo() {
        if (getmCacheUser().getRoomList() != null) {
            getmCacheUser().getRoomList().clear();
        }
        if (getmCacheUser().getUserAddresseeList() != null) {
            getmCacheUser().getUserAddresseeList().clear();
        }
    }


    /**
     * String.valueOf turns a null member id into the text "null".
     */
    public static String getMemberId() {
        return String.valueOf(getmCacheUser().getMemberId());
    }

    /**
     * Returns "" when there is no login info or member; it never returns the APPCommonCacheManager
     * mobile.
     */
    public static String getMobile() {
        LoginBean loginInfo = getmCacheUser().getLoginInfo();
        String mobile = "";
        if (loginInfo != null) {
            MineMemberInfoBean member = loginInfo.getMember();
            if (member != null) {
                mobile = member.getMemberMobile();
            }
        }
        return mobile;
    }


    /**
     * Needs both a non-empty cached room id and at least one audited room.
     */
    public static boolean isBindHouse() {
        return getmCacheUser().getRoomId() != null && getmCacheUser().getRoomId().length() != 0 && getRoomList() != null && !getRoomList().isEmpty();
    }

    public static String getResource() {
        return String.valueOf(getmCacheUser().getLoginResource());
    }

    /**
     * Exchanges a WeChat code for a login; mContext must be an Activity because every ending
     * finishes it. With no member yet, the token is kept and phone validation opens. With a
     * member, the login is stored and saved, the addressees are fetched, a login broadcast is
     * sent, and then the rooms are loaded before finishing.
     */
    public static void WXLogin(final Context mContext, String code, final LoginUserInfoService urlService) {
        urlService.getWxLogin(code, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                // The HUD is kept in the static field so that this outer callback and the nested
                // room callback can both reach it.
                progressDialog = DialogUtil.showLoading(mContext);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QDBaseParser<WeixinLoginBean> parser = new QDBaseParser<WeixinLoginBean>(WeixinLoginBean.class) {
                };
                try {
                    WeixinLoginBean weixinLoginBean = parser.parseJsonObject(result);
                    if (parser.isSuccess()) {
                        if (weixinLoginBean.getEntity() != null) {
                            LoginBean userEntity = weixinLoginBean.getEntity();
                            if (userEntity.getMember() == null) {
                                // Only a non-empty token overwrites the cached one. The whole
                                // response bean goes to the phone validation page.
                                if (!TextUtils.isEmpty(userEntity.getUserToken())) {
                                    getmCacheUser().setUserToken(userEntity.getUserToken());
                                }
                                PageHelper.start2PhoneValidationActivity(mContext, weixinLoginBean);
                                ((Activity) mContext).finish();
                            } else {
                                // The login info is stored and written to file first, so the
                                // member id read below is the new user's id.
                                getmCacheUser().setLoginInfo(userEntity);
                                onSaveUser(mContext);
                                getUserAddresseeListFromServer(mContext);

                                final HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("type", "微信登陆用户");

                                Intent intent = new Intent();
                                intent.setAction("com.login_operate");
                                // Other screens learn of the sign-in through the
                                // "com.login_operate" broadcast before the rooms arrive.
                                mContext.sendBroadcast(intent);

                                String memberID = UserInfoUtil.getMemberId();
                                String projectID = UserInfoUtil.getProjectID();
                                UserHouseService userHouseService = new UserHouseService(mContext);
                                userHouseService.getUserProjectRoom(projectID, memberID, new HttpRequestAbstractCallBack() {
                                    @Override
                                    public void onStartCallBack() {
                                        // The nested request reuses the HUD, which the outer
                                        // success already dismissed, or creates one if it is
                                        // missing.
                                        if (progressDialog == null) {
                                            progressDialog = DialogUtil.showLoading(mContext);
                                        } else {
                                            progressDialog.show();
                                        }
                                    }

                                    @Override
                                    public void onSuccessCallBack(String result) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
                                        };
                                        try {
                                            List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(result);
                                            if (baseParser.isSuccess()) {
                                                // The old rooms and addressees are cleared in place
                                                // before the new rooms are stored, so no previous
                                                // user's data remains in the saved file.
                                                UserInfoUtil.clearAdressAndHonInfo();
                                                UserInfoUtil.setRoomList(roomList);
                                                UserInfoUtil.save(mContext);
                                                getUserAddresseeListFromServer(mContext);

                                                if (mContext != null)
                                                    ((Activity) mContext).finish();
                                            } else {
                                                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                                if (mContext != null) {
                                                    ((Activity) mContext).finish();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception while parsing the rooms still closes
                                            // the activity, leaving the login that was already
                                            // saved.
                                            if (mContext != null) {
                                                ((Activity) mContext).finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailureCallBack(HttpException error, String msg) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        ((Activity) mContext).finish();
                                    }

                                });
                            }
                        }
                    } else {
                        // On an unsuccessful response or a JSON error the error is shown and the
                        // activity closes.
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        if (mContext != null) {
                            ((Activity) mContext).finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    if (mContext != null) {
                        ((Activity) mContext).finish();
                    }
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A network failure dismisses the loading HUD and closes the activity without a
                // message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mContext != null) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * 获取用户名称
     */
    public static String getUserName() {
        // Falls back to the member mobile when the name is empty. The login info and the member
        // must be non-null.
        return TextUtils.isEmpty(getmCacheUser().getLoginInfo().getMember().getMemberName()) ? getmCacheUser().getLoginInfo().getMember().getMemberMobile() : getmCacheUser().getLoginInfo().getMember().getMemberName();
    }

    public static void setLoginInfo(LoginBean loginInfo) {
        getmCacheUser().setLoginInfo(loginInfo);
    }

    /**
     * 获取用户Token
     *
     * @return
     */
    public static String getUserToken() {
        // A null token becomes "".
        return getmCacheUser().getUserToken() == null ? "" : getmCacheUser().getUserToken();
    }

    /**
     * 清除推送登录票据
     */
    public static void clearPushToken() {
        // Exceptions are only printed, so onLogout continues with its remaining steps.
        try {
            PushSpCacheManager.getInstance().setPushToken(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getLoginInfo(String accountId) {
        UserInfo mUser = null;

        // Builds an IM UserInfo only when the cached account id matches, and returns null
        // otherwise. A missing name or avatar stays null.
        if (getmCacheUser().getLoginInfo() != null) {
            LoginBean loginInfo = getmCacheUser().getLoginInfo();

            if (loginInfo.getUser().getAccountId().equals(accountId)) {

                mUser = new UserInfo(accountId, loginInfo.getMember().getMemberName(),
                        loginInfo.getMember().getMemberAvatar() == null ? null : Uri.parse(loginInfo.getMember().getMemberAvatar()));
            }

        }
        return mUser;
    }

    /**
     * True only when the PROJECT_LH property exists with sub-type "1"; a null sub-type counts as
     * false.
     */
    public static boolean isLongForProject() {
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_LH");
        if (mppsb != null && mppsb.getSubType() != null && mppsb.getSubType().equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * 更新项目属性
     */
    public static void updateProjectProperty(Context mContext) {
        // The project properties are refreshed for the current project id. The start and failure
        // callbacks do nothing.
        HomeService homeService = new HomeService(mContext);
        homeService.getProjectProperty(UserInfoUtil.getProjectID(), new BaseHttpRequestCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                String cackeProperty = APPCommonCacheManager.getInstance().getProjectProperty();
                QDBaseParser<ManagerProjectPropertyServiceBean> baseParser = new QDBaseParser<ManagerProjectPropertyServiceBean>(ManagerProjectPropertyServiceBean.class) {
                };
                try {
                    List<ManagerProjectPropertyServiceBean> projectPropertes = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        // The raw reply is compared with the cached string. Only a changed reply
                        // is stored, replaces QdApplication.projectPropertes and notifies each
                        // listener, so an identical reply triggers nothing. Any exception is
                        // swallowed.
                        if (!cackeProperty.equals(result)) {
                            APPCommonCacheManager.getInstance().setProjectProperty(result);
                            QdApplication.projectPropertes = projectPropertes;
                            for (QdApplication.ProjectPropertyChangeListener qdPropertyChangeListener : QdApplication.getProjectPropertyChangeListeners()) {
                                qdPropertyChangeListener.onProjectPropertyChange();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 更新客服电话
     * @param mContext
     */
    public static void updateManagerTel(final Context mContext) {
        BrickService urlService = new BrickService(mContext);
        // Concatenating "" turns a null project id into "null".
        urlService.getGroupList(getmCacheUser().getProjectId() + "", new BaseHttpRequestCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickProjectBean> baseParser = new QDBaseParser<BrickProjectBean>(BrickProjectBean.class) {
                };
                try {
                    BrickProjectBean projectInfo = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        // Only the contact list of the cached project info is replaced, and the
                        // rest is kept. The project info must already exist.
                        getmCacheUser().getProjectInfo().setConcats(projectInfo.getConcats());
                        onSaveUser(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }

            @Override
            public void onStartCallBack() {

            }
        });

    }

    /**
     * 申请加入群组
     * @param mContext
     * @param code
     */
    public static void addGroup(final Context mContext, String code) {
        final SocialService socialService = new SocialService(mContext);
        // Strips the prefix to get the group code. For example, "APPLY_GROUP_123" becomes "#123"
        // and then "123", while a code without the prefix is used as it is.
        if (code.startsWith("APPLY_GROUP_")) {
            code = code.replace("APPLY_GROUP_", "#");
            code = code.substring(code.indexOf("#") + 1, code.length());
        }
        if (code != null) {
            socialService.getGroupInfo(code, new BaseHttpRequestCallBack() {

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<SocialPublicIMGroupBean> parser = new QDBaseParser<SocialPublicIMGroupBean>(SocialPublicIMGroupBean.class) {
                    };

                    try {
                        SocialPublicIMGroupBean newSocialPublicIMGroupBean = parser.parseJsonEntity(result);
                        if (parser.isSuccess()) {
                            if (newSocialPublicIMGroupBean != null && !TextUtils.isEmpty(newSocialPublicIMGroupBean.getProjectId())) {
                                // A group outside the current project is refused with a prompt to
                                // switch, unless its type is "3"; a matching project, or type "3",
                                // goes on to join.
                                if (!UserInfoUtil.getProjectID().equals(newSocialPublicIMGroupBean.getProjectId()) && !newSocialPublicIMGroupBean.getType().equals("3")) {
                                    Toast.makeText(mContext, "要加入的群组不在当前社区，请切换到" + newSocialPublicIMGroupBean.getProjectName(), Toast.LENGTH_SHORT).show();
                                } else {
                                    socialService.JoinIMGroup(newSocialPublicIMGroupBean.getGcRoomId(), new BaseHttpRequestCallBack() {

                                        @Override
                                        public void onSuccessCallBack(String result) {

                                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                                            };
                                            try {
                                                // A JSON error is only printed, so isSuccess then
                                                // reflects whatever state the parser kept.
                                                baseParser.parseJson(result);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The community page opens after both a successful
                                            // join and a rejected one; only the message differs.
                                            if (baseParser.isSuccess()) {
                                                Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                                                PageHelper.start2SocialGotoCommunity(mContext);
                                            } else {
                                                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                                PageHelper.start2SocialGotoCommunity(mContext);
                                            }

                                        }

                                        @Override
                                        public void onFailureCallBack(HttpException error, String msg) {
                                            Toast.makeText(mContext, "加入群组失败，请重试", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onStartCallBack() {

                                        }
                                    });
                                }
                            } else {
                                // A group without a project id, or a null entity, is treated as a
                                // failure.
                                Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {

                }

                @Override
                public void onStartCallBack() {

                }
            });
        }
    }

    public static void bindCoupon(final Context mContext, String code) {
        UserCouponService mService = new UserCouponService(mContext);
        // Binds the coupon code to the current member. On success a toast is shown and the
        // coupon-added broadcast is sent so that listening screens can refresh.
        mService.bingCoupons(UserInfoUtil.getMemberId(), code, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<MineQdCouponBean> baseParser = new QDBaseParser<MineQdCouponBean>(MineQdCouponBean.class) {
                };
                try {
                    MineQdCouponBean bean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        Toast.makeText(mContext, "千丁券绑定成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent("com.qing.add_qd_coupon_success");
                        mContext.sendBroadcast(intent);
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // The base failure handling runs before the retry toast.
                super.onFailureCallBack(error, msg);
                Toast.makeText(mContext, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 接受邀请码
     * @param mContext
     * @param code
     */
    public static void acceptInvite(final Context mContext, String code) {
        LoginUserInfoService userinfoService = new LoginUserInfoService(mContext);
        // Checks the invite code together with the account id. A valid code opens the registration
        // page with the parsed bean, and an invalid one shows the server's message.
        userinfoService.getIsUsedCode(code, UserInfoUtil.getAccountID(), new BaseHttpRequestCallBack() {


            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<LoginCodeUserbean> baseParser = new QDBaseParser<LoginCodeUserbean>(LoginCodeUserbean.class) {
                };
                try {
                    LoginCodeUserbean bean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        PageHelper.start2RegistCodeActivity(mContext, bean);
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * Stored in the static GlobleConstant.userAllRooms and created on first use; it is separate
     * from the session's own room list.
     */
    public static List<BrickBindingRoomBean> getAllProjectRooms() {
        if (GlobleConstant.userAllRooms == null) {
            GlobleConstant.userAllRooms = new ArrayList<BrickBindingRoomBean>();
        }
        return GlobleConstant.userAllRooms;
    }

    /**
     * 转化为收货地址文字
     * @param addresseeBean
     * @return
     */
    public static String getUserShoppingAddress(MineAddresseeBean addresseeBean) {
        // Returns "" for null. A non-empty addressStr is used unchanged. With isSetting 0 the
        // plain address is used. Otherwise it builds province-city-area-project-room, and the
        // first missing part is replaced by the plain address, which ends the label.
        StringBuffer addressLabel = new StringBuffer();
        if (addresseeBean == null) {
            return addressLabel.toString();
        }
        if(TextUtils.isEmpty(addresseeBean.getAddressStr())){
            if (addresseeBean.getIsSetting() == 0) {
                addressLabel.append(addresseeBean.getAddress());
            } else {
                if (!TextUtils.isEmpty(addresseeBean.getProvinceName()) && !TextUtils.isEmpty(addresseeBean.getCityName())
                        && !TextUtils.isEmpty(addresseeBean.getAreaName())) {
                    // Example: province P, city C, area A, project X and room R give "P-C-A-X-R".
                    addressLabel.append(addresseeBean.getProvinceName()).append("-").append(addresseeBean.getCityName()).append("-")
                            .append(addresseeBean.getAreaName());
                } else if (!TextUtils.isEmpty(addresseeBean.getAddress())) {
                    addressLabel.append(addresseeBean.getAddress());
                    return addressLabel.toString();
                }

                if (!TextUtils.isEmpty(addresseeBean.getProjectId()) && !TextUtils.isEmpty(addresseeBean.getProjectName())) {
                    addressLabel.append("-").append(addresseeBean.getProjectName());
                } else if (!TextUtils.isEmpty(addresseeBean.getAddress())) {
                    // Example: P, C and A with no project name and address S give "P-C-A-S"; the
                    // room part is never reached.
                    addressLabel.append("-").append(addresseeBean.getAddress());
                    return addressLabel.toString();
                }

                if (!TextUtils.isEmpty(addresseeBean.getRoomId()) && !TextUtils.isEmpty(addresseeBean.getRoomName())) {
                    addressLabel.append("-").append(addresseeBean.getRoomName());
                } else if (!TextUtils.isEmpty(addresseeBean.getAddress())) {
                    addressLabel.append("-").append(addresseeBean.getAddress());
                    return addressLabel.toString();
                }
            }
        }else{
            addressLabel.append(addresseeBean.getAddressStr());
        }
        return addressLabel.toString();
    }

    public static LoginCacheUserBean getmCacheUser() {
        // The session is UserCache's, which the start and the sign-in fill; never null.
        return UserCache.getInstance();
    }

    /**
     * Replaces the session in UserCache, then starts LoginSetChangedService with "ACTION_IM". A
     * failure to start the service is only printed, so the new session still stays in place.
     */
    public static void setmCacheUser(LoginCacheUserBean mCacheUser) {
        UserCache.setUser(mCacheUser);
        // 用户信息更改，通知IM模块
        try {
            LoginSetChangedService.start(QDApplicationUtil.getContext(), "ACTION_IM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
