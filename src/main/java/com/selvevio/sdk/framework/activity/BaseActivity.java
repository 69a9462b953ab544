package com.selvevio.sdk.framework.activity;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

/**
 * Base of the app's activities. It holds the callback of a permission asked for through
 * MaterialPermissions.requestActivityPermissionWithCallback and runs it when the permission is
 * granted; a denial shows the denied toast naming the permission.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private PermissionCallback iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(PermissionCallback iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || iMaterialPermissionsResult == null) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iMaterialPermissionsResult.onPermissionResultSuccess();
        } else {
            MaterialPermissions.showPermissionDeniedToast(this, permissions[0]);
        }
    }
}
