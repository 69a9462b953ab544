/*
 * Base screen for the SDK's activities: onCreate sets a light status bar, lets the subclass build
 * its layout in initView, then creates a BaseHelper that binds the header views, fills the title
 * from getPageTitle and finally calls initData. Loading dialogs and request disposables are handed
 * to that helper, and onDestroy releases it, which closes any dialog, cancels collected requests
 * and clears bound views. Back presses and the back icon both leave through finishPage so the
 * slide animation is used; menu taps go to overridable hooks.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.lorbevio.taldabex.igosdk.interfaces.RequestView;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.StatusBarUtils;

import com.taldabex.community.R;

public abstract class BaseActivity extends AppCompatActivity implements RequestView {
    protected String className;

    /**
     * Header views are optional: a layout without them leaves the field null, so the uses here
     * either check for null or only compare references.
     */
    @Nullable
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_back)
    protected ImageView ivBack;
    @Nullable
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_menu)
    protected ImageView ivMenu;
    @Nullable
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_title)
    protected TextView tvTitle;
    @Nullable
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_menu)
    protected TextView tvMenu;

    private BaseHelper helper;

    /**
     * Runs before the helper exists, so bound header fields are still null here and the loading
     * and disposable methods cannot be used yet; the layout it sets is what the helper later
     * binds.
     */
    public abstract void initView(Bundle savedInstanceState);

    public abstract String getPageTitle();

    public abstract void initData();

    public void setMenuIcon(int resId) {
        if (ivMenu != null) {
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(resId);
        }
    }

    /**
     * Empty hooks that onClick calls when the text or image menu is tapped; subclasses override
     * them to act.
     */
    public void onTextMenuClick(TextView tvMenu) {

    }

    public void onImageMenuClick(ImageView iMenu) {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        helper.addDisposable(disposable);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void showLoading(String msg) {
        showCancelableLoading(msg);
    }

    public void showLoading(boolean isCancel, String msg) {
        helper.showLoading(isCancel, msg);
    }

    public void showCancelableLoading(String msg) {
        helper.showLoading(true, msg);
    }

    public void showBottomLoading(boolean isCancel, String msg) {
        helper.showBottomLoading(isCancel, msg);
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }

    /**
     * True once the activity is finishing or already destroyed, letting callers skip UI work on a
     * dead page.
     */
    @Override
    public boolean isFinishing2() {
        return isFinishing() || isDestroyed();
    }

    public void finishPage() {
        ActivityAnimUtils.finishWithSlideAnim(this);
    }

    public void dismissDialog() {
        helper.dismissLoading();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * All bound header views get click listeners, the title included, but only back, text menu and
     * image menu have a branch here, so a title tap falls through and does nothing.
     */
    @Optional
    @OnClick({2131492995, 2131493247, 2131493223, 2131493011})
    public void onClick(View view) {
        if (view == ivBack) {//返回
            finishPage();
        } else if (view == tvMenu) {
            onTextMenuClick(tvMenu);
        } else if (view == ivMenu) {
            onImageMenuClick(ivMenu);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setLightStatusBar(this);

        className = this.getClass().getSimpleName();
        initView(savedInstanceState);

        // Created after initView so the binding finds the views of the content view just set;
        // tvTitle is non-null only after this line, which is why the title is applied below and
        // not earlier.
        helper = new BaseHelper(this);

        String pageTitle = getPageTitle();
        if (tvTitle != null && pageTitle != null) {
            tvTitle.setText(pageTitle);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release also unbinds, which throws IllegalStateException if the bindings were already
        // cleared, so the helper must be released only once.
        helper.release();
    }
}
