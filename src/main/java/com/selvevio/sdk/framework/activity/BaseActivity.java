package com.selvevio.sdk.framework.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

/**
 * Base of the app's activities. Like BaseFragment, it runs its hooks once the activity is created:
 * onQdCreate (by default it sets the getQdContentView layout), initView, setListener, getData. It
 * also holds the callback of a permission asked for through
 * MaterialPermissions.requestActivityPermissionWithCallback and runs it when the permission is
 * granted; a denial shows the denied toast naming the permission.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private PermissionCallback iMaterialPermissionsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onQdCreate(savedInstanceState);
        initView();
        setListener();
        getData();
    }

    /** Sets the content view; a subclass that builds its own content overrides it. */
    protected void onQdCreate(Bundle savedInstanceState) {
        if (getQdContentView() != -1) {
            setContentView(getQdContentView());
        }
    }

    /** The content layout; -1 for none. */
    protected int getQdContentView() {
        return -1;
    }

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    /** Fills the views once the data has come; subclasses call it. */
    protected void updateView() {
    }

    /** Pull-down refresh asks for the first page; subclasses override it, as in BaseFragment. */
    protected void getFirstPageData() {
    }

    /** Load-more asks for the next page; subclasses override it, as in BaseFragment. */
    protected void getMorePageData() {
    }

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
