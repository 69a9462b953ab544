/*
 * Connects PwdDetailsCommonActivity's name label, the name row and the delete button, routing
 * clicks on the row to editPwdName and on the button to deletePwd. The constructor assigns the
 * three fields and attaches a debouncing listener to each of the two clickable views. unbind
 * reverses this once, then calls the base unbind.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class PwdDetailsCommonActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null until unbind, so a second unbind is detected.
     */
    private PwdDetailsCommonActivity target;
    /**
     * Kept only so unbind can detach their listeners.
     */
    private View editNameView;
    private View deleteView;

    /**
     * @param target 绑定目标
     * @param source 布局view
     */
    @UiThread
    public PwdDetailsCommonActivity_ViewBinding(final PwdDetailsCommonActivity target, View source) {
        super(target, source);
        this.target = target;

        // Display-only label, so no listener is attached.
        target.mPwdNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pwd_details_common_pwd_name, "field 'mPwdNameTv'", TextView.class);

        View editNameItem = Utils.findRequiredView(source, R.id.ll_pwd_details_common_pwd_name, "field 'mPwdNameLayout' and method 'editPwdName'");
        target.mPwdNameLayout = Utils.castView(editNameItem, R.id.ll_pwd_details_common_pwd_name, "field 'mPwdNameLayout'", LinearLayout.class);
        this.editNameView = editNameItem;
        // Debouncing keeps a double tap from opening the rename screen twice.
        editNameItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editPwdName();
            }
        });

        View deleteItem = Utils.findRequiredView(source, R.id.tv_pwd_details_common_delete, "field 'mDeletePwdTv' and method 'deletePwd'");
        target.mDeletePwdTv = Utils.castView(deleteItem, R.id.tv_pwd_details_common_delete, "field 'mDeletePwdTv'", TextView.class);
        this.deleteView = deleteItem;
        // Debouncing keeps a double tap from stacking two delete confirmation dialogs.
        deleteItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deletePwd();
            }
        });
    }

    /**
     * 解除绑定
     */
    @Override
    public void unbind() {
        PwdDetailsCommonActivity target = this.target;
        // target is nulled on the first call, so unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPwdNameTv = null;
        target.mPwdNameLayout = null;
        target.mDeletePwdTv = null;

        // Detaching the listeners drops each view's reference to the captured activity.
        this.editNameView.setOnClickListener(null);
        this.editNameView = null;

        this.deleteView.setOnClickListener(null);
        this.deleteView = null;

        // The base cleanup runs after this class's own cleanup.
        super.unbind();
    }
}
