/*
 * Displays a visitor password passed in through the launching intent and lets the user copy a text
 * summary of it to the clipboard. The password details arrive as a serializable object under
 * TELVOZO_PASSWORD. getData reads that object into a field and fills the text views, and the copy
 * button builds its message from the same field. When the extra is missing, the views stay
 * unfilled and copying does nothing.
 */
package com.taldabex.community.common.thirdopendoor.telvozo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.DateUtils;
import com.taldabex.community.utils.ToastUtils2;

public class TelvoZoVisitorPasswordActivity extends QDBaseTitleActivity {

    /**
     * Intent extra key under which callers must put the password object.
     */
    public static final String TELVOZO_PASSWORD = "telvozo_password";
    private TextView passwordText;
    private TextView deviceNameText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView openTimesText;
    private TextView copyButton;
    private TextView descText;
    private TextView targetText;

    /**
     * Set only by getData and shared with copyPassword, which returns early while this is null.
     */
    private TelvoZoDynamicPasswordBean passwordBean;

    /**
     * Joins the start and end times, the password, the device name when present and the allowed
     * use count into one plain-text clip, then confirms with a toast.
     */
    private void copyPassword() {
        if (passwordBean == null) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("");
        // Both times use the same year-month-day hour:minute pattern as the on-screen fields, so
        // the copied text matches what is displayed.
        stringBuffer.append(DateUtils.formatTime(passwordBean.getStartTime(), "yyyy年MM月dd日 HH:mm") + "");
        stringBuffer.append(DateUtils.formatTime(passwordBean.getEndTime(), "yyyy年MM月dd日 HH:mm") + "");
        stringBuffer.append("");
        stringBuffer.append(passwordBean.getDynamicPassword());
        stringBuffer.append("");
        if (!TextUtils.isEmpty(passwordBean.getDeviceName())) {
            stringBuffer.append(passwordBean.getDeviceName());
        }
        stringBuffer.append(",授权码在限定时间内可使用");
        // A use count of -1 gets its own text instead of the number, the same as in getData.
        if (passwordBean.getUseTimes() == -1) {
            stringBuffer.append("");
        } else {
            stringBuffer.append(passwordBean.getUseTimes() + "");
        }
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is not part of the copied text; pasting yields only the built string.
        ClipData clipData = ClipData.newPlainText("Label", stringBuffer.toString());
        clip.setPrimaryClip(clipData);
        ToastUtils2.showCustomToast(mContext, getString(R.string.manage_activity_pass_toast_tip));
    }

    @Override
    protected void getData() {
        // getSerializableExtra returns null when the key is absent, and the check below handles
        // that case.
        passwordBean = (TelvoZoDynamicPasswordBean) getIntent().getSerializableExtra(TELVOZO_PASSWORD);
        if (passwordBean == null) {
            return;
        }
        passwordText.setText(passwordBean.getDynamicPassword());
        deviceNameText.setText("" + passwordBean.getDeviceName());
        String times;
        // Any value other than -1 is shown as its number; for example, 3 is shown as 3.
        if (passwordBean.getUseTimes() == -1) {
            times = "";
        } else {
            times = "" + passwordBean.getUseTimes() + "";
        }
        openTimesText.setText(times);
        startTimeText.setText(DateUtils.formatTime(passwordBean.getStartTime(), "yyyy年MM月dd日 HH:mm"));
        endTimeText.setText(DateUtils.formatTime(passwordBean.getEndTime(), "yyyy年MM月dd日 HH:mm"));
        // The description line shows the cached project name, not a field of the password object.
        descText.setText(UserCache.getProjectName2() + "");
        targetText.setText(passwordBean.getTargetDes());
    }

    @Override
    protected void initView() {
        passwordText = findViewById(R.id.telvozo_password_tv);
        deviceNameText = findViewById(R.id.telvozo_device_name);
        startTimeText = findViewById(R.id.telvozo_start_time);
        endTimeText = findViewById(R.id.telvozo_end_time);
        openTimesText = findViewById(R.id.telvozo_open_times);
        copyButton = findViewById(R.id.copy_telvozo_password_tv);
        descText = findViewById(R.id.telvozo_des_tv);
        targetText = findViewById(R.id.telvozo_target_tv);
    }

    @Override
    protected void setListener() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPassword();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_visitor_password_telvozo;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
