/*
 * Checks whether one runtime permission is held and, if not, asks the system for it from an
 * Activity or Fragment host. The boolean methods return true only when the permission is already
 * granted; otherwise they return false, normally with a request started whose answer arrives later
 * in the host's permission-result callback under the request code. The callback methods first
 * store a PermissionCallback on a BaseActivity or BaseFragment host. The Context overloads cast to
 * Activity and delegate.
 */
package com.selvevio.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.fragment.BaseFragment;

public class MaterialPermissions implements PermissionNames, PermissionRequestCodes {
    /**
     * A granted permission returns true with no dialog; otherwise the request starts and false
     * returns at once, so the grant must be handled in the activity's onRequestPermissionsResult
     * for requestCode.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestActivityPermission(Activity activity, int requestCode, @Permission String permission){
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestFragmentPermission(Fragment fragment, int requestCode, @Permission String permission){
        // Fragment.requestPermissions routes the answer to this fragment's own
        // onRequestPermissionsResult, not the activity's.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(fragment.getContext(), permission)) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestFragmentPermissionWithCallback(Fragment fragment, int requestCode, @Permission String permission, PermissionCallback callback){
        try {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // The callback is stored before the check, so it is set even when true is returned; in
            // that case it is not invoked here, unlike requestActivityPermissionWithCallback.
            baseFragment.setIMaterialPermissionsResult(callback);
            if(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(baseFragment.getContext(), permission)){
                baseFragment.requestPermissions(new String[]{permission}, requestCode);
                return false;
            }
            return true;
        } catch (ClassCastException e) {
            // A host that is not a BaseFragment fails the cast first, so nothing is stored or
            // requested and false is returned, just as for a pending request.
            Log.e("MaterialPermissions", e.getMessage());
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestActivityPermissionWithCallback(Activity activity, @Permission String permission, PermissionCallback callback){
        try {
            BaseActivity baseActivity = (BaseActivity)activity;
            baseActivity.setIMaterialPermissionsResult(callback);
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(baseActivity, permission)) {
                // Uses the fixed request code 100, not one from the caller; it lies below the
                // REQUEST_CODE_ values, which start at 101.
                ActivityCompat.requestPermissions(baseActivity, new String[]{permission}, 100);
            } else if (callback != null) {
                callback.onPermissionResultSuccess();
            }
        } catch (ClassCastException e) {
            Log.e("MaterialPermissions", e.getMessage());
        }
    }

    /** requestActivityPermission under the names other screens use: true when already granted. */
    public static boolean checkDangerousPermissions(Context context, int requestCode, @Permission String permission) {
        // The cast sits outside the delegate's try block, so a Context that is not an Activity,
        // such as the application context, throws ClassCastException to the caller.
        return requestActivityPermission((Activity) context, requestCode, permission);
    }

    public static boolean checkPermission(Context context, int requestCode, @Permission String permission) {
        return requestActivityPermission((Activity) context, requestCode, permission);
    }

    public static boolean checkOrRequest(Context context, int requestCode, @Permission String permission) {
        return requestActivityPermission((Activity) context, requestCode, permission);
    }

    public static boolean checkAndRequest(Context context, int requestCode, @Permission String permission) {
        return requestActivityPermission((Activity) context, requestCode, permission);
    }

    /** requestActivityPermissionWithCallback under the names other screens use. */
    public static void checkDangerousPermissions(Context context, @Permission String permission, PermissionCallback callback) {
        requestActivityPermissionWithCallback((Activity) context, permission, callback);
    }

    public static void request(Context context, @Permission String permission, PermissionCallback callback) {
        requestActivityPermissionWithCallback((Activity) context, permission, callback);
    }

    public static void requestPermission(Context context, @Permission String permission, PermissionCallback callback) {
        requestActivityPermissionWithCallback((Activity) context, permission, callback);
    }

    /**
     * Picks one short toast by exact match on the name; ACCESS_COARSE_LOCATION, for example, falls
     * through to the location message. Names with no case, such as READ_CALENDAR, show nothing,
     * and a null name throws NullPointerException from the String switch.
     */
    public static void showPermissionDeniedToast(Context context, String permission) {
        switch (permission) {
            case CAMERA:
                Toast.makeText(context, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case ACCESS_FINE_LOCATION:
            case ACCESS_COARSE_LOCATION:
                Toast.makeText(context, "未授权访问当前位置权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case CALL_PHONE:
            case READ_PHONE_STATE:
            case READ_CALL_LOG:
            case WRITE_CALL_LOG:
            case ADD_VOICEMAIL:
            case USE_SIP:
            case PROCESS_OUTGOING_CALLS:
                Toast.makeText(context, "未授权手机通话相关权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case READ_CONTACTS:
            case GET_ACCOUNTS:
            case WRITE_CONTACTS:
                Toast.makeText(context, "未授权访问通讯录权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case WRITE_EXTERNAL_STORAGE:
            case READ_EXTERNAL_STORAGE:
                Toast.makeText(context, "未授权SD卡访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case RECEIVE_SMS:
            case SEND_SMS:
            case RECEIVE_MMS:
            case RECEIVE_WAP_PUSH:
            case READ_SMS:
            case READ_CELL_BROADCASTS:
                Toast.makeText(context, "未授权短信相关权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
            case RECORD_AUDIO:
                Toast.makeText(context, "未授权麦克风访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Marker annotation with no members; it labels permission-name parameters but checks nothing
     * about their values.
     */
    public @interface Permission {
    }
    public @interface RequestCode {}

}
