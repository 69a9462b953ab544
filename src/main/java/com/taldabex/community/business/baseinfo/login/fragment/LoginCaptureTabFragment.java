/*
 * A tab-page version of the invitation-code flow: a camera scan, an album image or a typed code
 * goes to onCheckCode. onCheckCode queries the server and either opens the registration-code
 * screen and finishes the host activity, or resumes scanning with a toast. The capture fragment is
 * created lazily. setUserVisibleHint records visibility and calls lazyLoad on first visibility,
 * and getData also calls lazyLoad when the tab is already visible and not yet loaded. lazyLoad
 * does nothing until initView has found the container, and it clears isFirstLoad only after it
 * adds a capture fragment, so at most one is added. onResume and onPause report the start and end
 * of this page to the analytics agent under mPageName.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.CameraUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

@Deprecated
public class LoginCaptureTabFragment extends BaseFragment {
    Button selectCodeFromAlbum;
    Button numCodeBt;
    CaptureFragment fragment;
    private FragmentManager fragmentManager;
    FrameLayout fragmentContainer;
    LoginUserInfoService urlService;
    private Dialog progressDialog;
    /**
     * Fixed page name used for both the start and end analytics calls, so the two always pair up.
     */
    private final String mPageName = "LoginCaptureTabFragment";
    private boolean isLoding=true;
    /**
     * Mirrors the latest visibility hint; getData lazy-loads only when this is true.
     */
    protected boolean isVisible;
    /**
     * Stays true until lazyLoad actually adds the capture fragment, so a call made before the
     * views exist leaves it set for a later retry.
     */
    protected boolean isFirstLoad=true;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Checked when the fragment is created, before any capture fragment exists; failure only
        // raises an alert.
        if (!CameraUtil.isCameraCanUse()) {
            AlertUtil.alert(getActivity(), "摄像头无法使用！");
        }
        urlService = new LoginUserInfoService(getActivity());
    }

    @Override
    protected void initView() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        selectCodeFromAlbum = (Button) findViewById(R.id.select_code_from_album);
        numCodeBt = (Button) findViewById(R.id.numCodeBt);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
       // Decodes from an image through the capture fragment that lazyLoad creates and assigns to
       // the fragment field.
       selectCodeFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment.getCodeFormImage();

            }

        });

    }

    @Override
    protected void setListener() {
        numCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String code) {
                        if (!TextUtils.isEmpty(code)) {
                            onCheckCode(code, true);
                        } else {
                            Toast.makeText(mContext, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void getData() {
        // Covers a visibility hint that arrived before initView. onVisible then called lazyLoad,
        // which returned early on the null container and left isFirstLoad true. Here the flags are
        // true, so the fragment is added now.
        if (isFirstLoad && isVisible) {
            lazyLoad();
        }

    }

    //判断扫描出来的是否是可用的邀请码
    public void onCheckCode(String code, boolean fromInputCode) {
        // The account id comes from UserInfoUtil at call time; the three callbacks below share one
        // loading dialog field.
        urlService.getIsUsedCode(code, UserInfoUtil.getAccountID(), new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil
                        .showLoadingDialog(mContext, progressDialog);

            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                QDBaseParser<LoginCodeUserbean> baseParser = new QDBaseParser<LoginCodeUserbean>(
                        LoginCodeUserbean.class) {
                };
                try {
                    LoginCodeUserbean bean = baseParser.parseJsonEntity(result);
                    // On success the host is finished by casting mContext to Activity, so this
                    // fragment must be hosted with an Activity as its context.
                    if (baseParser.isSuccess()) {
                        //扫描合法邀请码跳转到输入姓名和身份界面
                        PageCtrl.start2RegistCodeActivity(mContext, bean);
                        ((Activity) mContext).finish();

                    } else {
                        // Scanning resumes after a rejected code or, below, a parse or network
                        // failure.
                        fragment.continuePreview();
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    fragment.continuePreview();
                    Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                fragment.continuePreview();
                Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible follows the hint on every call; only the first visible call after creation can
        // load the capture fragment.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // After a successful lazyLoad, isFirstLoad is false, so later visibility changes do
        // nothing.
        if(isFirstLoad ){
            lazyLoad();
        }

    }

    protected void onInvisible() {

    }

    protected void lazyLoad() {
        // fragmentContainer is null until initView runs, so an early call is skipped without
        // clearing isFirstLoad.
        if (fragmentContainer != null) {
            fragment = new CaptureFragment();
            // Each decoded result redraws the viewfinder and is sent to onCheckCode as a scanned
            // code.
            fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
                @Override
                public void getScanCodeResult(String codeResult, long timeStamp,
                                              String barcodeFormat) {
                    fragment.drawViewfinder();
                    onCheckCode(codeResult, false);
                }

            });
            // The activity's fragment manager resolves R.id.fragment_container in the activity's
            // view hierarchy, which contains this fragment's layout once it is attached.
            fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
            isFirstLoad=false;

        }
    }

}
