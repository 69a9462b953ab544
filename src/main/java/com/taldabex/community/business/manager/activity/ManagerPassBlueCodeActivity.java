/*
 * Shows a visitor pass password taken from a serialized ManagerAccessBean under the "codebean"
 * intent extra, and lets the user pass it on as a shared image, an SMS or clipboard text. getData
 * reads the bean and calls updateView, which fills the labels, prepares smsContent and shows the
 * image-share button only when a given package is installed. Taps go through onClick. The SMS and
 * image-share actions first pass a runtime permission check, and onRequestPermissionsResult
 * resumes the same action by request code once it is granted. Page timing is reported to
 * StatisticsManager from onResume to onPause.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.util.ImageUtil;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.TextUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.Date;

public class ManagerPassBlueCodeActivity extends QDBaseTitleActivity implements View.OnClickListener{
    /**
     * Set once in getData from the intent extras. updateView, copyPassword and sendSms all read
     * it, so they depend on getData having run first.
     */
    ManagerAccessBean accessBean;
    /**
     * Uses-count label chosen in updateView and kept so that smsContent uses the same wording as
     * the screen.
     */
    String releaseText;
    private static final int SHARE_REQUEST_CODE = 150;

    @Override
    protected void  onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // The extras bundle must exist and its "codebean" entry must be a ManagerAccessBean. A
        // missing bundle or a value of another type throws here instead of showing an empty page.
        accessBean = (ManagerAccessBean) getIntent().getExtras().getSerializable("codebean");
        // updateView writes to the views found in initView, so those must be bound before this
        // runs.
        updateView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_pass_bluecode;
    }
    /**
     * Root of the pass card; shareImage renders this layout to a bitmap.
     */
    protected LinearLayout descLayout;
    protected TextView qrTitleText;
    protected TextView blueCodeText;
    protected TextView descText;
    protected TextView targetText;
    protected TextView timeText;
    protected TextView timesText;
    protected RelativeLayout sendWxButton;
    protected TextView sendSmsButton;
    protected TextView copyPasswordText;

    private boolean enabled = true;

    @Override
    protected void initView() {
        descLayout=findViewById(R.id.qdDescLl);
        qrTitleText=findViewById(R.id.qrtitleTv);
        blueCodeText=findViewById(R.id.blueCodeTv);
        descText=findViewById(R.id.descTv);
        targetText=findViewById(R.id.targetTv);
        timeText=findViewById(R.id.timeTv);
        timesText=findViewById(R.id.timesTv);
        sendWxButton=findViewById(R.id.sendwxBt);
        sendSmsButton=findViewById(R.id.sendSmsBt);
        copyPasswordText = findViewById(R.id.copy_password_tv);
    }

    @Override
    protected void setListener() {
        sendSmsButton.setOnClickListener(this);
        sendWxButton.setOnClickListener(this);
        copyPasswordText.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        blueCodeText.setText(accessBean.getAccessPassWord());
        qrTitleText.setText(accessBean.getProjectName()+"放行密码");
        String purpose="";
        // Purpose arrives as a numeric string. The values 0 to 6 map to fixed labels, so "2" shows
        // the renovation label. Any other number leaves the label empty, and non-numeric text
        // throws NumberFormatException.
        switch (Integer.parseInt(accessBean.getPurpose())) {
            case 0:
                purpose = "朋友来访";
                break;
            case 1:
                purpose = "家政服务";
                break;
            case 2:
                purpose = "装修放行";
                break;
            case 3:
                purpose = "送货上门";
                break;
            case 4:
                purpose = "搬家放行";
                break;
            case 5:
                purpose = "通行证";
                break;
            case 6:
                purpose = "中介看房";
                break;
        }
        targetText.setText(Html.fromHtml(purpose));
        // effectiveEnd is read as epoch milliseconds, formatted to a day and followed by the
        // same-day marker, so the pass is shown as valid on that one calendar day.
        timeText.setText(Html.fromHtml(DateFormatter.formatDay(new Date(Long.parseLong(
                accessBean.getEffectiveEnd())))+"当天"));

        // Only the exact string "1" gives the single-use label, and any other value such as "-1"
        // or "3" shows unlimited. copyPassword and sendSms print the raw count instead.
        String timesTextTemp="不限";
        if(accessBean.getReleaseNum().equals("1")) {
            timesTextTemp="一次";
        }
        releaseText=timesTextTemp;
        timesText.setText(Html.fromHtml(timesTextTemp));
        SpannableString spannableString ;
        spannableString = new SpannableString("拜访地址: "+
                TextUtil.formatText(accessBean.getProjectName()+" - "+accessBean.getBuilding()+" - "+accessBean.getName()));
        // Offsets 0 to 4 cover only the four-character label before the colon, so the label is
        // slightly enlarged and bolded while the address keeps its normal style.
        spannableString.setSpan(new RelativeSizeSpan(1.02f),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(spannableString);
        // Prebuilt SMS text used by the saveLocationBt branch of onClick. It embeds effectiveEnd
        // as stored rather than as a formatted day.
        smsContent =UserCache.getInstance().getGroupName() + "放行密码：" + accessBean.getAccessPassWord() +
                "(请勿外泄)有效期至" + accessBean.getEffectiveEnd() + ",有效次数：" + releaseText+"。";
        // The image-share button is shown only when the package checked here is installed.
        // Otherwise the button is GONE and cannot be tapped.
        if(AppInstallChecker.isInstalled(mContext,"com.tencent.mm")){
            sendWxButton.setVisibility(View.VISIBLE);
        }else {
            sendWxButton.setVisibility(View.GONE);
        }
    }

    private String timestampSuffix(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();

    }

    /**
     * Builds the invitation text and puts it on the clipboard as plain text. When a room is
     * attached, the address uses the room's group name, building name and description; otherwise
     * it uses only the bean's building. A releaseNum of "-1" prints unlimited uses, and any other
     * value is printed as a count, so "2" gives two uses.
     */
    private void copyPassword() {
        StringBuffer pwConent = new StringBuffer();
        pwConent.append("请于");
        pwConent.append(DateFormatter.formatDay(new Date(Long.parseLong(
                accessBean.getEffectiveEnd())))+"当天");
        pwConent.append("凭授权码");
        pwConent.append(accessBean.getAccessPassWord());
        pwConent.append("访问");
        if (!TextUtils.isEmpty(accessBean.getProjectName())) {
            pwConent.append(accessBean.getProjectName());
        }
        if (accessBean.getRoom() != null && !TextUtils.isEmpty(accessBean.getRoom().getGroupName())) {
            pwConent.append(accessBean.getRoom().getGroupName());
        }
        if (accessBean.getRoom() != null) {
            pwConent.append("-");
            pwConent.append(accessBean.getRoom().getBuildingName());
            pwConent.append("-");
            pwConent.append(accessBean.getRoom().getDesc());
        } else {
            pwConent.append("-");
            pwConent.append(accessBean.getBuilding());
        }
        pwConent.append(",授权码在限定日期内可使用");
        if(accessBean.getReleaseNum().equals("-1")) {
            pwConent.append("无限次。");
        }else{
            pwConent.append(accessBean.getReleaseNum()+"次。");
        }

        // The copy event is logged and the toast shown only after the clip has been set.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);;
        ClipData mClipData = ClipData.newPlainText("Label", pwConent.toString());
        cm.setPrimaryClip(mClipData);
        StatisticsManager.getInstance().logEventWithLabel("event_password_copyPassword", StatisticsManager.getInstance().stripPrefix("event_password_copyPassword"));
        ToastUtils2.showCustomToast(mContext, getString(R.string.manage_activity_pass_toast_tip));
    }

    /**
     * Builds the same text as copyPassword, except that the date is worded as a deadline and a
     * download line is added. It opens the default SMS composer with an empty smsto recipient and
     * the text prefilled through the sms_body extra, so the user picks the number.
     */
    private void sendSms() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        StringBuffer pwConent = new StringBuffer();
        pwConent.append("请于");
        pwConent.append(DateFormatter.formatDay(new Date(Long.parseLong(
                accessBean.getEffectiveEnd())))+"当天");
        pwConent.append("前凭授权码");
        pwConent.append(accessBean.getAccessPassWord());
        pwConent.append("访问");
        if (!TextUtils.isEmpty(accessBean.getProjectName())) {
            pwConent.append(accessBean.getProjectName());
        }
        if (accessBean.getRoom() != null && !TextUtils.isEmpty(accessBean.getRoom().getGroupName())) {
            pwConent.append(accessBean.getRoom().getGroupName());
        }
        if (accessBean.getRoom() != null) {
            pwConent.append("-");
            pwConent.append(accessBean.getRoom().getBuildingName());
            pwConent.append("-");
            pwConent.append(accessBean.getRoom().getDesc());
        } else {
            pwConent.append("-");
            pwConent.append(accessBean.getBuilding());
        }
        pwConent.append(",授权码在限定日期内可使用");
        if(accessBean.getReleaseNum().equals("-1")) {
            pwConent.append("无限次。");
        }else{
            pwConent.append(accessBean.getReleaseNum()+"次。");
        }
        pwConent.append("【下载邻里通：download.example/dl】");

        intent.putExtra("sms_body", pwConent.toString());
        startActivity(intent);
    }

    /**
     * Renders descLayout to a bitmap and shares it through ShareManager on the "wxSession"
     * channel. Only a failure gives feedback, as a toast showing the returned description.
     */
    private void shareImage() {
        QDShareBean shareBean = new QDAppShareBean();
        shareBean.setType(QDShareBean.ShareType.Image);
        shareBean.setImage(ImageUtil.getViewBitmap(mContext, descLayout));
        ShareManager.getInstance().shareByNameWithCallback(mContext, shareBean, "wxSession", new ShareCallback() {
            @Override
            public void onSuccess(String channel) {
            }

            @Override
            public void onFail(String channel, int errCode, String description) {
                Toast.makeText(ManagerPassBlueCodeActivity.this,description, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
       // When checkPermission returns false, the action is not run here.
       // onRequestPermissionsResult runs it later for codes 152 and 175, so those values must
       // match the ones passed here.
       switch (v.getId()){
           case R.id.sendwxBt:
               if(MaterialPermissions.checkPermission(this,152, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                   shareImage();
               }
               // The share and SMS events are logged on every tap, whether or not permission was
               // held.
               StatisticsManager.getInstance().logEventWithLabel("event_password_sharePassword", StatisticsManager.getInstance().stripPrefix("event_password_sharePassword"));
               break;
           // This branch sends the prebuilt smsContent, not the text that sendSms builds.
           case R.id.saveLocationBt:
               Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
               intent.putExtra("sms_body", smsContent);
               mContext.startActivity(intent);
               break;
           case R.id.sendSmsBt:
               if(MaterialPermissions.checkPermission(this,175, Manifest.permission.SEND_SMS)){
                   sendSms();
               }
               StatisticsManager.getInstance().logEventWithLabel("event_password_messagePassword", StatisticsManager.getInstance().stripPrefix("event_password_messagePassword"));
               break;
           case R.id.copy_password_tv:
               copyPassword();
               break;
       }
    }

    /**
     * Stays empty until updateView fills it; only the saveLocationBt branch of onClick reads it.
     */
    String smsContent="";

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under the same page name.
        StatisticsManager.getInstance().endPage(PageNames.password);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any exception lands in the catch and shows a generic failure toast. This includes
        // reading grantResults[0] from an empty array when a request is cancelled.
        try {
            // Code 175 matches the SMS request in onClick. A denial here is silent, unlike the
            // storage case below, which shows a toast.
            if (requestCode == 175) {
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    sendSms();


                }
            }
            if(requestCode==152){
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    shareImage();
                }
                else {
                    Toast.makeText(this,"未授权SD卡访问权限,请设置应用允许访问该权限",Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            Toast.makeText(this,"获取权限失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(PageNames.password);
    }

    @Override
    protected String getTitleText() {
        return "放行密码";
    }
}
