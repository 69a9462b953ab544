/*
 * Runs runtime permission requests through a transparent Activity. requestPermission drops
 * permissions already granted and packs the rest into an Intent that starts this Activity, and
 * onCreate hands them to the system dialog. The system result arrives in
 * onRequestPermissionsResult, which passes it to every listener in the static callbacks list and
 * then closes the Activity. Callers register with addRequestPermissionCallbck before requesting
 * and unregister with removeRequestPermissionCallbck, because the list is shared by the whole
 * process and keeps listeners until they are removed. On Android 5.1 and below no Activity is
 * started and no callback fires.
 */
package com.welvetec.xqx.sdk.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.RomUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 权限请求辅助类
 * <p>
 * 通过一个透明的Activity发起运行时权限请求，并把请求结果分发给已注册的回调。
 */
public class PermissionRequestHelper extends Activity {
    private static final String TAG = "xqx/PermissionRequestHelper";
    /**
     * Intent extra keys shared by createRequestIntent, which writes them, and onCreate, which
     * reads them; changing one side alone breaks the hand-off.
     */
    private static final String EXTRA_PERMISSIONS = "extra.permissions";
    private static final String EXTRA_REQUEST_CODE = "extra.request.code";
    /**
     * Process-wide listener list; being static, it outlives each short-lived helper Activity and
     * stays filled until listeners are removed.
     */
    private static final List<PermissionResultListener> callbacks = new LinkedList<>();
    /**
     * Maps a manifest permission name to its AppOpsManager operation string; it is filled only on
     * API 19 and above and stays empty otherwise.
     */
    private static final HashMap<String, String> permissionSettingNames = new HashMap<>();

    static {
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            permissionSettingNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, AppOpsManager.OPSTR_COARSE_LOCATION);
            permissionSettingNames.put(Manifest.permission.ACCESS_FINE_LOCATION, AppOpsManager.OPSTR_FINE_LOCATION);
            permissionSettingNames.put(Manifest.permission.BODY_SENSORS, AppOpsManager.OPSTR_BODY_SENSORS);
            permissionSettingNames.put(Manifest.permission.SYSTEM_ALERT_WINDOW, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
            permissionSettingNames.put(Manifest.permission.CALL_PHONE, AppOpsManager.OPSTR_CALL_PHONE);
            permissionSettingNames.put(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA);
            permissionSettingNames.put(Manifest.permission.READ_CALENDAR, AppOpsManager.OPSTR_READ_CALENDAR);
            permissionSettingNames.put(Manifest.permission.WRITE_CALENDAR, AppOpsManager.OPSTR_WRITE_CALENDAR);
            permissionSettingNames.put(Manifest.permission.READ_CONTACTS, AppOpsManager.OPSTR_READ_CONTACTS);
            permissionSettingNames.put(Manifest.permission.WRITE_CONTACTS, AppOpsManager.OPSTR_WRITE_CONTACTS);
            permissionSettingNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE);
            permissionSettingNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE);
            permissionSettingNames.put(Manifest.permission.READ_SMS, AppOpsManager.OPSTR_READ_SMS);
            permissionSettingNames.put(Manifest.permission.SEND_SMS, AppOpsManager.OPSTR_SEND_SMS);
            permissionSettingNames.put(Manifest.permission.WRITE_SETTINGS, AppOpsManager.OPSTR_WRITE_SETTINGS);
            permissionSettingNames.put(Manifest.permission.READ_PHONE_STATE, AppOpsManager.OPSTR_READ_PHONE_STATE);
            permissionSettingNames.put(Manifest.permission.RECORD_AUDIO, AppOpsManager.OPSTR_RECORD_AUDIO);
        }
    }

    /**
     * 判断权限是否被允许
     */
    private static boolean hasPermission(Context context, String permission) {
        // True only when the result equals PERMISSION_GRANTED; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Skips a listener that is already registered (matched by equals), so registering twice still
     * gives one callback per result.
     */
    public static void addRequestPermissionCallbck(PermissionResultListener listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    /**
     * 获取请求权限的Intent，低于Android 6.0时返回null
     */
    @TargetApi(VERSION_CODES.M)
    private static Intent createRequestIntent(Context context,
                                              String[] permissions, int requestCode) {
        // SDK_INT above LOLLIPOP_MR1 means API 23 or later, where runtime permissions exist; older
        // devices get null, and callers must check for it.
        if (VERSION.SDK_INT > VERSION_CODES.LOLLIPOP_MR1) {
            Intent intent = new Intent(context, PermissionRequestHelper.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
            return intent;
        }
        return null;
    }

    /**
     * 是否能处理该intent
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_ALL widens the query beyond default-category activities; the result is true when
        // at least one activity can take the intent.
        List<ResolveInfo> resolveInfo =
                context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_ALL);
        return resolveInfo.size() > 0;
    }

    /**
     * 开启显示悬浮窗口的权限设置
     */
    private static void openOverlayPermissionSettings(Context activity) {
        // Does nothing when SYSTEM_ALERT_WINDOW is already granted.
        if (!hasPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // On the brand that RomUtils.isBrandTwo reports, this first tries the vendor
            // permission editor for this package. If that activity is missing, it falls back to
            // the standard app details screen.
            if (RomUtils.isBrandTwo()) {
                try {
                    // MIUI 的应用权限编辑页面，进入后请开启相应权限
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", activity.getPackageName());
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    !Settings.canDrawOverlays(activity)) {
                // Other devices on API 23+ go to the system overlay screen only while
                // canDrawOverlays is still false. NEW_TASK is added because the context passed in
                // may not be an Activity.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 开始请求权限设置
     * <p>
     * Note: 该方法会过滤掉已被授权的权限
     *
     * @param activity
     * @param permissions   需要请求的权限列表
     * @param permssionCode
     * @return 总是返回 true
     */
    private static boolean startPermissionRequest(Activity activity, List<String> permissions,
                                                  int permssionCode) {
        // Removes granted permissions in place, so the list must be mutable. requestPermission
        // passes a LinkedList copy because the list from Arrays.asList is fixed-size and its
        // iterator cannot remove. Example: requesting CAMERA and RECORD_AUDIO with CAMERA already
        // granted leaves only RECORD_AUDIO.
        Iterator<String> iter = permissions.iterator();
        while (iter.hasNext()) {
            if (hasPermission(activity, iter.next())) {
                iter.remove();
            }
        }
        // When every permission is already granted, nothing starts and no listener is called.
        if (permissions != null && permissions.size() > 0) {
            Intent intent = createRequestIntent(activity,
                    permissions.toArray(new String[0]), permssionCode);
            if (intent != null) {
                // CLEAR_TOP clears any helper instance already in the task rather than stacking
                // another on top of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            Logger.d("fuck: " + permissions.size() + " " + permissions.toString());
        }
        // Returns true whether or not a request was started, so the result says nothing about
        // grants.
        return true;
    }

    /**
     * 取消注册结果
     */
    public static void removeRequestPermissionCallbck(PermissionResultListener listener) {
        // Matches by equals; removing a listener that was never registered has no effect.
        callbacks.remove(listener);
    }

    /**
     * 需要动态请求权限，请调用该方法
     */
    public static boolean requestPermission(Activity activity,
                                            int permissionsCode,
                                            String... permissions) {
        // permissionsCode comes back unchanged as requestCode in every listener call.
        return startPermissionRequest(
                activity,
                new LinkedList<>(Arrays.asList(permissions)),
                permissionsCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content is set, since a window feature must be requested before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Intent intent = getIntent();
        String[] permissions = intent
                .getStringArrayExtra(EXTRA_PERMISSIONS);
        // An Intent without the extra, or with an empty array, closes the Activity at once; the
        // request code defaults to 0 when absent.
        if (permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    intent.getIntExtra(EXTRA_REQUEST_CODE, 0));
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtils2.logWithTag(TAG, "onRequestPermissionsResult....permissions:%s,grantResults:%s",
                Arrays.toString(permissions), Arrays.toString(grantResults));
        // Every listener receives every result, whatever the request code, so each listener must
        // filter by reqCode. The list is iterated directly, so listeners must not add or remove
        // callbacks during this call.
        if (callbacks != null && callbacks.size() > 0) {
            for (PermissionResultListener listener : callbacks) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // Ends the helper Activity once the result has been handed to the listeners.
        finish();
    }

    /**
     * grantedPermisons holds PERMISSION_GRANTED or PERMISSION_DENIED for the entry of permissions
     * at the same index.
     */
    public interface PermissionResultListener {
        /**
         * 请求结果回调
         *
         * @param reqCode          请求码
         * @param permissions      请求的权限
         * @param grantedPermisons 各权限的授权结果
         */
        void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantedPermisons);
    }
}
