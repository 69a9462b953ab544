/*
 * Hosts a QR-code scanner that handles each decoded code according to the scanType extra and, for
 * types "1" to "4", the capture-type radio button that is checked. getData checks the camera
 * permission, and once it is granted setContent adds the CaptureFragment and preselects a tab.
 * Every scanned or typed code then goes through onCheckCode. There, codes starting with
 * APPLY_GROUP_ are diverted by isNotAddGroup into a group-join request chain, while other codes
 * open a web page, validate an invite code or bind a coupon. For type "0" or an unknown type the
 * raw code is stored as the activity result for the caller.
 */
package com.taldabex.community.business.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.mine.home.webrequest.UserCouponService;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.json.JSONException;

/**
 * 描述:扫描控制类(此类已废弃)
 */
@Deprecated
public class HomeCaptureActivity extends QDBaseActivity implements View.OnClickListener {

    //扫描类型
    public static final String ScanType = "scanType";
    //扫描结果
    public static final String ScanResult = "scanResult";
    //碎片
    private CaptureFragment fragment;
    //碎片管理者
    private FragmentManager fragmentManager;
    //返回按钮
    private TextView backBtn;
    //从相册识别其他二维码
    private Button selectCodeFromAlbum;
    //识别类型radio group
    private RadioGroup captureTypeRg;
    //扫描类型
    private String scanType;
    /**
     * The ids of these four buttons are the values that the radio group listener, setCheckedBtn
     * and onCheckCode switch on.
     */
    private RadioButton captureGoods;
    private RadioButton captureInvite;
    private RadioButton captureCoupon;
    private RadioButton captureSpread;
    private LinearLayout inviteLayout;
    /**
     * Loading dialog shared by the acceptInvite and addGroup callbacks.
     * AlertUtil.showLoadingDialog receives the current instance and its return value replaces it,
     * and each completion path dismisses it only when it is non-null and showing.
     */
    private Dialog progressDialog;
    /**
     * userCouponService binds coupons, urlService checks invite codes with getIsUsedCode, and
     * socialService looks up and joins groups; all three are built in onQdCreate from mContext.
     */
    private UserCouponService userCouponService;
    private FrameLayout fragmentContainer;
    private Button numCodeBt;
    /**
     * Id of the last selected invite or spread button. It stays 0 until one of those is chosen,
     * because the goods and coupon cases never store it. setCheckedBtn ignores 0, so a first tap
     * on goods while logged out leaves goods checked while the login screen opens.
     */
    private int lastTab;
    private LoginUserInfoService urlService;
    private int forwardTab;
    private SocialService socialService;

    /**
     * Request codes for the login screens started from the goods and coupon tabs; onActivityResult
     * matches them to know which tab to re-check. They differ from 131, the camera permission
     * request code used in getData and onRequestPermissionsResult.
     */
    private static final int GoodLoginRequestCode = 135;
    private static final int QdCouponLoginRequestCode = 136;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_capture);
        userCouponService = new UserCouponService(mContext);
        socialService = new SocialService(mContext);
        urlService = new LoginUserInfoService(mContext);
    }

    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result than RESULT_OK, such as a cancelled login, leaves the reverted tab in
        // place. Checking the tab again runs the listener, and since the user is
        // now logged in it passes the login test.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case GoodLoginRequestCode:
                        captureGoods.setChecked(true);
                        break;
                    case QdCouponLoginRequestCode:
                        captureCoupon.setChecked(true);
                        break;
                }
                break;
        }
    }

    @Override
    protected void initView() {
                fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        backBtn = (TextView) findViewById(R.id.back_btn);
        //邀请布局
        inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
        //从相册获取二维码
        selectCodeFromAlbum = (Button) findViewById(R.id.select_code_from_album);
        //数字输入
        numCodeBt = (Button) findViewById(R.id.numCodeBt);
        //类型选择group
        captureTypeRg = (RadioGroup) findViewById(R.id.capture_type_rg);
        //商品类型button
        captureGoods = (RadioButton) findViewById(R.id.capture_goods);
        //邀请button
        captureInvite = (RadioButton) findViewById(R.id.capture_invite);
        //抵用券button
        captureCoupon = (RadioButton) findViewById(R.id.capture_coupon);
        captureSpread = (RadioButton) findViewById(R.id.capture_spread);
    }

    @Override
    protected void setListener() {
        //设置点击事件
        backBtn.setOnClickListener(this);
        selectCodeFromAlbum.setOnClickListener(this);
        numCodeBt.setOnClickListener(this);
        //设置改变事件
        captureTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // forwardTab records every new selection, including a goods or coupon selection
                // that is reverted right below.
                forwardTab = checkedId;
                // Goods codes open web pages with login and coupon codes are bound to the member
                // id, so these two tabs require login. setCheckedBtn(lastTab) fires this listener
                // again for the restored button before the login screen starts, and the return
                // skips the lastTab update below.
                switch (checkedId){
                    case R.id.capture_goods:{
                        //判断登录
                        if (!UserInfoUtil.isLogin()) {
                            //设置被选择项为上次选择项
                            setCheckedBtn(lastTab);
                            PageCtrl.start2LoginActivityForResult(mContext,true,true,GoodLoginRequestCode);
                            return;
                        }
                        break;
                    }
                    case R.id.capture_coupon:{
                        //判断登录
                        if (!UserInfoUtil.isLogin()) {
                            //设置被选择项为上次选择项
                            setCheckedBtn(lastTab);
                            PageCtrl.start2LoginActivityForResult(mContext,true,true,QdCouponLoginRequestCode);
                            return;
                        }
                        break;
                    }
                }
                // Only invite and spread are stored as lastTab, so a revert returns to one of
                // them, or changes nothing while lastTab is 0. A goods or coupon selection that
                // passes the login test is not stored.
                switch (checkedId){
                    case R.id.capture_invite:
                        lastTab = checkedId;
                        break;
                    case R.id.capture_spread:
                        lastTab = checkedId;
                        break;
                }
            }
        });
    }

    /**
     * 描述: 设置被选择项
     */
    private void setCheckedBtn(int checkedId){
        // Checking a button fires the radio group listener with that id, so restoring goods or
        // coupon here runs its login test again. Any id not listed, including the initial 0,
        // changes nothing.
        switch (checkedId){
            case R.id.capture_goods:
                captureGoods.setChecked(true);
                break;
            case R.id.capture_invite:
                captureInvite.setChecked(true);
                break;
            case R.id.capture_coupon:
                captureCoupon.setChecked(true);
                break;
            case R.id.capture_spread:
                captureSpread.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_code_from_album:
                // The fragment exists only after setContent ran, which needs the camera
                // permission. Before that, or after a denial, the album button does nothing.
                if (fragment != null) {
                    fragment.getCodeFormImage();
                }
                break;
            case R.id.numCodeBt:        //输数字码
                onNumCodeBtClick();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        // Both setContent and onCheckCode switch on scanType, and switching on a null String
        // throws NullPointerException, so callers must supply this extra.
        scanType = getIntent().getStringExtra(ScanType);
        //检查权限
        if(MaterialPermissions.checkDangerousPermissions(this,131, "android.permission.CAMERA")){
            // When the check returns true the scanner is built at once; otherwise setup waits for
            // onRequestPermissionsResult with the same request code 131.
            setContent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 131:
                // Only the camera permission was requested, so the first entry decides. An empty
                // result array counts as a denial and shows the toast.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    setContent();
                }else{
                    Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the scanner once the camera may be used. The fragment is added before the tab is
     * preselected. Checking a tab here fires the radio listener, so scanType "1" or "3" runs the
     * login test at start. For example, "3" while logged out leaves coupon checked, since lastTab
     * is 0, and starts login with code 136.
     */
    private void setContent(){
        //添加抽取的碎片到ActivityLayout
        fragment = new CaptureFragment();
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long timeStamp, String barcodeFormat) {
                // The viewfinder is redrawn before the result is handled. The paths in scan,
                // acceptInvite and bindCoupon that keep the activity open call continuePreview so
                // scanning can go on.
                fragment.drawViewfinder();
                //处理扫描结果
                onCheckCode(result, false);
            }
        });
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        // "0" and any unknown value hide the tab group, because onCheckCode then returns the raw
        // code instead of reading a tab.
        switch (scanType) {
            case "1":
                captureGoods.setChecked(true);
                break;
            case "2":
                captureInvite.setChecked(true);
                break;
            case "3":
                captureCoupon.setChecked(true);
                break;
            case "4":
                captureSpread.setChecked(true);
                break;
            case "0":
            default:
                captureTypeRg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 描述: 输数字码按钮点击事件
     */
    public void onNumCodeBtClick(){
        // All five branches, default included, run the same dialog, so lastTab does not change the
        // outcome. A typed code goes through onCheckCode like a scanned one, with isFromInput
        // true; an empty entry shows a toast and calls nothing.
        switch (lastTab){
            case R.id.capture_goods:
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String registCode) {
                        if (!TextUtils.isEmpty(registCode)) {
                            onCheckCode(registCode,true);
                        } else {
                            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.capture_invite:
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String registCode) {
                        if (!TextUtils.isEmpty(registCode)) {
                            onCheckCode(registCode,true);
                        } else {
                            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.capture_coupon:
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String registCode) {
                        if (!TextUtils.isEmpty(registCode)) {
                            onCheckCode(registCode,true);
                        } else {
                            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.capture_spread:
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String registCode) {
                        if (!TextUtils.isEmpty(registCode)) {
                            onCheckCode(registCode,true);
                        } else {
                            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            default:
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String registCode) {
                        if (!TextUtils.isEmpty(registCode)) {
                            onCheckCode(registCode,true);
                        } else {
                            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
    /**
     * 描述: 扫描结果处理
     */
    private void onCheckCode(String resultStr,boolean isFromInput){
        // For types "1" to "4" the action follows the tab checked at the moment of the scan, which
        // may differ from the preselected one after a login revert. With no button checked,
        // getCheckedRadioButtonId returns -1 and no case matches. Each tab first lets
        // isNotAddGroup claim APPLY_GROUP_ codes.
        switch (scanType){
            case "1":
            case "2":
            case "3":
            case "4":
                int checkedRadioButtonId = captureTypeRg.getCheckedRadioButtonId();
                switch (checkedRadioButtonId){
                    case R.id.capture_goods:
                        if(isNotAddGroup(resultStr)){
                            scan(resultStr, true);
                        }
                        break;
                    case R.id.capture_invite:
                        if(isNotAddGroup(resultStr)){
                            acceptInvite(resultStr);
                        }
                        break;
                    case R.id.capture_coupon:
                        if(isNotAddGroup(resultStr)){
                            bindCoupon(resultStr);
                        }
                        break;
                    case R.id.capture_spread:
                        if(isNotAddGroup(resultStr)){
                            scan(resultStr, false);
                        }
                        break;
                }
                break;
            case "0":
            default:
                // The code and the scan type go back under the ScanType and ScanResult keys.
                // setResult only stores them; the caller receives them when this activity
                // finishes.
                Intent intent = new Intent();
                intent.putExtra(ScanType,scanType);
                intent.putExtra(ScanResult,resultStr);
                setResult(RESULT_OK,intent);
                break;
        }
    }

    /**
     * 描述: 进入二维码链接地址
     */
    private void scan(String result,boolean needLogin){
        if (result.startsWith("http://") || result.startsWith("https://")
                ||result.startsWith("alipays://")) {
            if (needLogin)
                PageCtrl.start2WebActivity(mContext, result);
            else PageCtrl.start2WebActivityWithoutLogin(mContext, result);
            finish();
        } else if (result.startsWith("some protocal")) {
            // 协议码不做处理
        } else {
            AlertUtil.confirm(mContext, "温馨提示", "无效二维码", R.drawable.common_icon_alert_warning,
                    "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.continuePreview();
                        }
                    }, "退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    /**
     * 描述: 接受邀请
     */
    private void acceptInvite(final String registCode){
        // Sends the code with the account id to getIsUsedCode. On a successful reply the parsed
        // user bean goes to the registration-code page and the activity finishes. A failed reply
        // or a network failure dismisses the loading dialog, resumes the preview and shows a toast
        // so another code can be scanned.
        urlService.getIsUsedCode(registCode, UserInfoUtil.getAccountID(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // isSuccess and getErrMsg below are read from this same parser after
                // parseJsonEntity, so they describe this reply.
                QDBaseParser<LoginCodeUserbean> baseParser = new QDBaseParser<LoginCodeUserbean>(LoginCodeUserbean.class){};
                try {
                    LoginCodeUserbean loginCodeUserbean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (registCode.startsWith("APPLY_GROUP_")){
                            PageCtrl.start2MainActivity(mContext, 3);
                        }  else {
                            PageCtrl.start2RegistCodeActivity(mContext, loginCodeUserbean);
                        }
                        finish();
                    } else {
                        fragment.continuePreview();
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // When the reply cannot be parsed, the stack trace is printed. The dialog was
                    // already dismissed above, and the activity stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (fragment != null) {
                    fragment.continuePreview();
                }
                Toast.makeText(mContext, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 描述: 绑定抵扣券
     */
    private void bindCoupon(String registCode){
        // Binds the code to the member id from UserInfoUtil. This callback defines only
        // onSuccessCallBack, so no loading dialog is shown here and no failure handler is defined.
        userCouponService.bingCoupons(UserInfoUtil.getMemberId(), registCode, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {

                QDBaseParser<MineQdCouponBean> baseParser = new QDBaseParser<MineQdCouponBean>(MineQdCouponBean.class){};
                try {
                    MineQdCouponBean bindCouponBean = baseParser.parseJsonEntity(result);
                    // On success the coupon list page opens and the activity finishes. On a failed
                    // reply the preview resumes and the server message is shown.
                    if (baseParser.isSuccess()) {
                        Toast.makeText(mContext,"千丁券绑定成功",Toast.LENGTH_LONG).show();
                        //并启动千丁券Activity
                        PageCtrl.start2MyQdCouponActivity(mContext);
                        finish();
                    }else {
                        fragment.continuePreview();
                        Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Joins the group named in an APPLY_GROUP_ code in two requests: getGroupInfo fetches the
     * group, then JoinIMGroup joins its room by gcRoomId. Each path that ends this chain, success
     * or failure, finishes the activity, so the scanner does not resume after a group code.
     */
    private void addGroup(String registCode){
        String newN = registCode;
        String groupId = "";
        if (newN.startsWith("APPLY_GROUP_")) {
            // replace swaps every occurrence of the prefix for "#", so the code now starts with
            // "#", and substring keeps what follows. For example, "APPLY_GROUP_123" becomes "#123"
            // and groupId "123", while "APPLY_GROUP_12APPLY_GROUP_3" gives "12#3".
            newN = registCode.replace("APPLY_GROUP_", "#");
            groupId = newN.substring(newN.indexOf("#") + 1, newN.length());

            if (null != groupId) {
                socialService.getGroupInfo(groupId, new BaseHttpRequestCallBack(){

                    @Override
                    public void onStartCallBack() {
                        // The loading dialog opened here stays up across the JoinIMGroup request,
                        // whose onStartCallBack is empty; the join callbacks dismiss it.
                        progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<SocialPublicIMGroupBean> parser = new QDBaseParser<SocialPublicIMGroupBean>(SocialPublicIMGroupBean.class) {};

                        try {
                            SocialPublicIMGroupBean socialPublicIMGroupBean = parser.parseJsonEntity(result);
                            if (parser.isSuccess()) {
                                if(null!=socialPublicIMGroupBean&&!TextUtils.isEmpty(socialPublicIMGroupBean.getProjectId())){
                                    // A group whose project differs from the user's current
                                    // project is refused unless its type is "3". The toast names
                                    // the group's project to switch to, and the activity finishes
                                    // without joining.
                                    if (!UserInfoUtil.getProjectID().equals(socialPublicIMGroupBean.getProjectId())&&!socialPublicIMGroupBean.getType().equals("3")) {
                                        if (progressDialog != null&&progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                        }
                                        Toast.makeText(mContext, "要加入的群组不在当前社区，请切换到"
                                                + socialPublicIMGroupBean.getProjectName(), Toast.LENGTH_SHORT)
                                                .show();
                                        finish();
                                        return;
                                    }

                                    socialService.JoinIMGroup(socialPublicIMGroupBean.getGcRoomId(),new  BaseHttpRequestCallBack() {
                                        @Override
                                        public void onStartCallBack() {

                                        }

                                        @Override
                                        public void onSuccessCallBack(String result) {
                                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class){};

                                            try {
                                                baseParser.parseJson(result);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Whether or not the server accepts the join, the user
                                            // is taken to the community page and the activity
                                            // finishes. Only the toast differs: it shows the
                                            // server's message on refusal.
                                            if (baseParser.isSuccess()) {
                                                if (progressDialog != null&&progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                                                PageCtrl.start2SocialGotoCommunity(mContext);
                                                finish();
                                            } else {
                                                if (progressDialog != null&&progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                                PageCtrl.start2SocialGotoCommunity(mContext);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFailureCallBack(HttpException error, String msg) {
                                            // A network failure on the join shows a retry toast
                                            // and finishes without opening the community page.
                                            if (progressDialog != null&&progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            Toast.makeText(mContext, "加入群组失败，请重试", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    });

                                }else {
                                    // Reached when the group reply has no bean or an empty project
                                    // id.
                                    if (progressDialog != null&&progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                // Reached when the group-info reply reports failure.
                                if (progressDialog != null&&progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            // A parse error dismisses the dialog and finishes with no toast.
                            e.printStackTrace();
                            if (progressDialog != null&&progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        // A network failure on the group lookup finishes without a toast.
                        if (progressDialog != null&&progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }
                });

            }
        }
    }

    /**
     * Returns true for ordinary codes so that onCheckCode runs the tab action. For an APPLY_GROUP_
     * code it returns false after either starting addGroup, when logged in, or showing a login
     * hint and finishing. Either way no tab action runs on group codes, whichever tab is checked.
     */
    public boolean isNotAddGroup(String registCode) {
        if (registCode.startsWith("APPLY_GROUP_")) {
            if (UserInfoUtil.isLogin()) {
                addGroup(registCode);
            } else {
                Toast.makeText(mContext, "请先登录，再扫描加入群组", Toast.LENGTH_SHORT).show();
                finish();
            }
            return false;
        }
        return true;
    }
}
