/*
 * Shows a confirmation dialog before placing a phone call. The call intent is fired only after the
 * user confirms, the SIM reports ready and the CALL_PHONE permission is granted. It also hides the
 * soft keyboard, probes the camera by briefly opening it, and reports whether the SIM state allows
 * calling.
 */
package com.taldabex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

public class PhoneUtil {
    /**
     * 显示拨打电话提示框
     */
    public static void showCallPrompt(final Activity activity, final String phone) {
        showCallPromptWithTitle(activity, "", phone);
    }

    public static void showCallPromptWithTitle(final Activity activity, String title, final String phone) {
        DialogUtils.showConfirmDialog(activity, title, phone,
                new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(final QDDialog dialog) {
                        // The SIM is checked when the user confirms, not when the dialog is shown.
                        if (isSimReady(activity)) {

                            MaterialPermissions.requestActivityPermissionWithCallback(activity, "android.permission.CALL_PHONE", new PermissionCallback() {
                                @Override
                                public void onPermissionResultSuccess() {
                                    Intent intent = new Intent();
                                    // ACTION_CALL dials directly without the dialer's confirmation
                                    // screen, which is why the CALL_PHONE permission is requested
                                    // first.
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void showDefaultCallPrompt(Activity activity) {
        if (UserCache.isLhProject()) {
            showCallPrompt(activity, "");
        } else {
            showCallPrompt(activity, "");
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists; otherwise the call does nothing.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检测Camera是否可用
     */
    public static boolean isCameraAvailable() {

        Camera mCamera = null;
        boolean canUse = true;

        try {
            // Camera.open returns null on devices without a back-facing camera, and the resulting
            // NullPointerException on getParameters is caught and reported as unavailable.
            mCamera = Camera.open();
            // Get Camera parameters
            Camera.Parameters params = mCamera.getParameters();
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }

        if (mCamera != null) {
            // The camera is released on both success and failure so the probe does not keep it
            // locked.
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 查询sim卡状态
     * @return true可用 ， false不可用(无法拨打电话)
     */
    public static boolean isSimReady(Context cxt) {
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // Only SIM_STATE_READY returns true; every other state, listed or not, returns false.
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                return true;
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return false;
        }
        return false;
    }


}
