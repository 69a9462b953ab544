/*
 * Shows a group's card with its QR code and lets a logged-in user share that card. getData reads
 * groupId from the intent extras and requests the group info. A parsed reply with a QR URL fills
 * both the visible card and a second share layout with the name, head image, QR image and project
 * text. The publish button checks login, then the storage permission, then calls showSharePop,
 * which binds five share handlers to sharePopup and shows it. A grant reported for request code
 * 151 to onRequestPermissionsResult leads to the same showSharePop call.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.util.WebViewShare;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import org.json.JSONException;

/**
 * 社区群二维码详情页面
 */
public class SocialGroupQrcodeActiivty extends TitleAbsBaseActivity implements View.OnClickListener{

    private SocialService webService;

    private CircleImageView iconIv;
    private TextView nameTv;
    private TextView projectTv;
    private TextView shareTitleTv;
    private TextView projectNameTv;
    private ImageView qrcodeIv;
    private Button publishBt;
    /**
     * shareQrcodeImg sits inside shareQrcodeRl, which is filled alongside the card. That layout
     * view is what the share handlers pass to umengShare.
     */
    private ImageView shareQrcodeImg;
    private RelativeLayout shareQrcodeRl;


    /**
     * Read from the extras in getData. When it is null no request is sent, the card stays as laid
     * out, and showSharePop returns at once.
     */
    private String groupId;
    /**
     * Set only when a reply carries a QR URL. It is used for the card title and the share texts,
     * and stays null before then.
     */
    private String groupName;
    private Dialog progressDialog;
    private SocialPublicIMGroupBean socialPublicIMGroupBean;

    /**
     * Built with mContext as both constructor arguments.
     */
    private UmengShare umengShare;
    private CustomPopup sharePopup;

    @Override
    protected String getTitleText() {
        return mContext.getResources().getString(R.string.social_group_qrcod_card);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_group_card;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        webService = new SocialService(mContext);
        sharePopup = new CustomPopup(mContext);
        umengShare = new UmengShare(mContext,mContext);
    }

    @Override
    protected void initView() {
        iconIv = (CircleImageView)findViewById(R.id.icon_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        projectTv = (TextView)findViewById(R.id.project_tv);
        shareTitleTv = (TextView)findViewById(R.id.share_title_tv);
        projectNameTv = (TextView)findViewById(R.id.project_name_tv);
        qrcodeIv = (ImageView)findViewById(R.id.qrcode_iv);
        publishBt = (Button) findViewById(R.id.publish_bt);
        shareQrcodeImg = (ImageView)findViewById(R.id.share_qrcode_img);
        shareQrcodeRl = (RelativeLayout)findViewById(R.id.share_qrcode_rl);
    }

    @Override
    protected void setListener() {
        publishBt.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The group id comes from the intent's extras bundle under the "groupId" key.
        groupId  = getIntent().getExtras().getString("groupId");
        if(groupId != null){
            webService.getGroupInfo(groupId, new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    // The current dialog is passed in and replaced by the result, so both
                    // callbacks dismiss the same instance.
                    progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // The dialog is dismissed before parsing, so it also goes away when parsing
                    // throws.
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    QDBaseParser<SocialPublicIMGroupBean> baseParser = new QDBaseParser<SocialPublicIMGroupBean>(SocialPublicIMGroupBean.class){};
                    try {
                        // The bean is stored whenever parsing succeeds, even with an empty QR URL.
                        // showSharePop also requires a non-empty QR URL.
                        socialPublicIMGroupBean = baseParser.parseJsonEntity(result);
                        // A reply with an empty QR URL leaves every view unfilled, although the
                        // bean is still kept.
                        if(socialPublicIMGroupBean != null && !TextUtils.isEmpty(socialPublicIMGroupBean.getQrcodeUrl())){
                            iconIv.setVisibility(View.VISIBLE);
                            groupName = socialPublicIMGroupBean.getName();
                            ImageLoaderUtils.displayImage(socialPublicIMGroupBean.getQrcodeUrl(), qrcodeIv);
                            ImageLoaderUtils.displayImage(socialPublicIMGroupBean.getHeadUrl(),iconIv);
                            nameTv.setText(groupName);
                            projectTv.setText(UserInfoUtil.getProjectName());
                            ImageLoaderUtils.displayImage(socialPublicIMGroupBean.getQrcodeUrl(),shareQrcodeImg);
                            shareTitleTv.setText(groupName);
                            // The city name and project name are joined right after the fixed
                            // prefix with no separator.
                            String stringSimple = "来自"+UserInfoUtil.getCityName()+UserInfoUtil.getProjectName();
                            projectNameTv.setText(stringSimple);
                        }
                    } catch (JSONException e) {
                        // On a JSON error, only the stack trace is printed. The bean field keeps
                        // its earlier value, which is null on the first load.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_bt:
                // A logged-out user is sent to the login screen instead of sharing.
                if (!UserInfoUtil.isLogin()) {
                    PageCtrl.start2LoginActivity(mContext, true, true);
                }
                else{
                    // Code 151 matches the case in onRequestPermissionsResult. showSharePop runs
                    // right away only when the check returns true.
                    if(MaterialPermissions.checkDangerousPermissions(SocialGroupQrcodeActiivty.this, 151, "android.permission.READ_EXTERNAL_STORAGE")){
                        showSharePop();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showSharePop(){
        // Nothing can be shared until the group info request has returned a bean with a QR URL.
        if(socialPublicIMGroupBean == null || TextUtils.isEmpty(socialPublicIMGroupBean.getQrcodeUrl())){
            return;
        }
        // Handlers are rebound on every show, so each closure uses the current QR URL and share
        // layout.
        setShareContent(shareQrcodeRl,socialPublicIMGroupBean.getQrcodeUrl());
        sharePopup.show();
    }

    protected void setShareContent(final View shareQrcodeRl, final String qrcodeUrl) {
        // Each handler dismisses the popup before starting its share.
        sharePopup.setWechatClk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.groupQrcodeShareToWX(shareQrcodeRl,qrcodeUrl);
            }
        });
        // Unlike the first handler, this one and the QQ handler pass only the layout view, not the
        // QR URL.
        sharePopup.setWxcircleClk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.groupQrcodeShareToWXCircle(shareQrcodeRl);
            }
        });
        sharePopup.setQQShareClk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.groupQrcodeShareToQQ(shareQrcodeRl);
            }
        });

        sharePopup.setQzoneClk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                // This handler also passes the QR URL, the group name and an invite text built
                // from the city and project names.
                umengShare.groupQrcodeShareToQzone(shareQrcodeRl,qrcodeUrl, groupName,"使用千丁APP扫描链接中的二维码，就可以和我一起加入"+UserInfoUtil.getCityName()+UserInfoUtil.getProjectName()+"社区群了！");
            }
        });

        sharePopup.setSocialGroupClk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                // qrcodeUrl is passed twice, in the second and fifth positions, and the last
                // argument is the literal "image_url".
                WebViewShare.shareSocialGroup(mContext, qrcodeUrl,groupName,"使用千丁APP扫描链接中的二维码，就可以和我一起加入"+UserInfoUtil.getCityName()+UserInfoUtil.getProjectName()+"社区群了！",qrcodeUrl,"image_url");
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 151:// 151 读写存储卡
                // 0 equals PackageManager.PERMISSION_GRANTED. An empty result array, as from a
                // cancelled request, is treated as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    showSharePop();
                }else{
                    Toast.makeText(this, "未授权存储空间权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
