/*
 * Shows a visitor pass QR code from a serialized ManagerAccessBean under the "codebean" extra, and
 * lets the user share the pass card as an image or save it to the gallery. getData reads the bean
 * and calls updateView, which loads the QR image from its URL and fills the labels. updateView
 * also makes the image open an enlarged view and shows the share button only when a given package
 * is installed. Saving needs read-storage permission under code 151; when that permission is
 * granted later, onRequestPermissionsResult resumes the save.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.StickerFileManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.util.ImageUtil;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.DisplayHelper;
import com.selvevio.sdk.util.TextUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ManagerPassQRCodeActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Set in getData. updateView and the QR click handler read it, so they depend on getData
     * having run first.
     */
    private ManagerAccessBean accessBean;
    private static final int QR_REQUEST_CODE = 150;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Raise the screen brightness so the QR code is easier to scan
        if (DisplayHelper.getScreenBrightness(this) < 200) {
            DisplayHelper.setBrightness(this, 200);
        }
    }

    @Override
    protected void getData() {
        // A missing extras bundle, or a value of another type, throws here.
        accessBean = (ManagerAccessBean) getIntent().getExtras().getSerializable("codebean");
        updateView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_pass_qrcode;
    }

    /**
     * Root of the pass card: the layout rendered to a bitmap for sharing and the one saved to the
     * gallery.
     */
    protected LinearLayout contentLayout;
    protected TextView titleText;
    protected ImageView qrCodeImage;
    protected TextView descText;
    protected TextView targetText;
    protected TextView timeText;
    protected TextView timesText;
    protected TextView sendWxButton;
    protected TextView saveLocationButton;

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.qdDescLl);
        titleText = findViewById(R.id.qrtitleTv);
        qrCodeImage = findViewById(R.id.qrcodeIv);
        descText = findViewById(R.id.descTv);
        targetText = findViewById(R.id.targetTv);
        timeText = findViewById(R.id.timeTv);
        timesText = findViewById(R.id.timesTv);
        sendWxButton = findViewById(R.id.sendwxBt);
        saveLocationButton = findViewById(R.id.saveLocationBt);
    }

    @Override
    protected void setListener() {
        saveLocationButton.setOnClickListener(this);
        sendWxButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // The QR code is loaded from the bean's URL, not generated on the device.
        ImageLoader.loadImage(mContext, accessBean.getQrcodeUrl(), qrCodeImage);
        titleText.setText(accessBean.getProjectName() + "放行二维码");
        String purpose = "";
        // Same numeric purpose mapping as the password screen. The values 0 to 6 pick a label,
        // other numbers leave only the prefix, and non-numeric text throws.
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
        targetText.setText(Html.fromHtml("到访目的:  " + purpose));
        // effectiveEnd is epoch milliseconds, formatted here with formatDate instead of the day
        // format used on the password screen.
        timeText.setText(Html.fromHtml("有效时间:  " + DateFormatter.formatDate(new Date(Long.parseLong(
                accessBean.getEffectiveEnd())))));
        String timesText2 = "不限";
        // Only "1" gives the single-use label; every other value, including "-1", shows unlimited.
        if (accessBean.getReleaseNum().equals("1")) {
            timesText2 = "一次";
        } else {
            timesText2 = "不限";
        }
        timesText.setText(Html.fromHtml("有效次数:  " + timesText2));
        // Joins the city name, the cached group name when it is non-empty, the project and the
        // building with dashes. An empty group name drops that segment and its dash, giving city -
        // project - building.
        descText.setText("我要拜访" + TextUtil.formatText(UserCache.getCityName2() + " - " + ((!TextUtils.isEmpty(UserCache.getInstance().getGroupName())) ? UserCache.getInstance().getGroupName() +
                " - " : "") +
                accessBean.getProjectName() + " - " + accessBean.getBuilding()));

        // Tapping the QR image opens an enlarged view of the same URL through PageNavigator.
        qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openCodeBig(mContext, 0, accessBean.getQrcodeUrl());
            }
        });
        // The share button stays hidden unless the checked package is installed.
        if(AppInstallChecker.isInstalled(mContext,"com.tencent.mm")){
            sendWxButton.setVisibility(View.VISIBLE);
        }else {
            sendWxButton.setVisibility(View.GONE);
        }
    }

    private boolean saveSucceeded = true;

    private void saveLayoutAsImage(final LinearLayout parentLayout) {
        parentLayout.setDrawingCacheEnabled(false);
        parentLayout.setDrawingCacheEnabled(true);
        final Bitmap bitmap = parentLayout.getDrawingCache();

        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                StringBuffer sb = new StringBuffer().append(time).append(".png");
                File bitmapFile = new File(StickerFileManager.getInstance().getStickerCameraDir(), sb.toString());
                try {
                    FileOutputStream out = new FileOutputStream(bitmapFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    saveSucceeded = true;
                } catch (Exception e) {
                    saveSucceeded = false;
                    parentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "存储失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    bitmap.recycle();
                }
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveSucceeded) {
                            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                        MediaScannerConnection.scanFile(mContext, new String[]{bitmapFile.getAbsolutePath()}, null, null);
                    }
                });
            }
        }).start();
    }

    private String timestampSuffix(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendwxBt:
                // Unlike the password screen, sharing here has no permission check. contentLayout
                // is rendered to a bitmap and shared on the "wxSession" channel, with a toast only
                // on failure.
                QDShareBean shareBean = new QDAppShareBean();
                shareBean.setType(QDShareBean.ShareType.Image);
                shareBean.setImage(ImageUtil.getViewBitmap(mContext, contentLayout));
                ShareManager.getInstance().shareByNameWithCallback(mContext, shareBean, "wxSession", new ShareCallback() {
                    @Override
                    public void onSuccess(String channel) {
                    }

                    @Override
                    public void onFail(String channel, int errCode, String description) {
                        Toast.makeText(ManagerPassQRCodeActivity.this,description, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.saveLocationBt:
                // If read-storage permission is not yet held, the save waits for
                // onRequestPermissionsResult under code 151, which must match the check there.
                if (MaterialPermissions.checkPermission(this, 151, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ImageUtil.saveViewToGallery(mContext, contentLayout);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 151) {
            // The length check stops a cancelled request, which can return an empty array, from
            // throwing. Such a request counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageUtil.saveViewToGallery(mContext, contentLayout);
            } else {
                Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getTitleText() {
        return "放行二维码";
    }
}
