/*
 * Connects the password-adding screen's two input fields, two clear icons, visibility toggle and
 * confirm button to PwdAddCommonActivity. The constructor assigns every view to its activity
 * field, and for the four clickable ones it keeps a reference and attaches a debouncing listener
 * that calls clearPwdText, turnPwdMode, clearNameText or confirm. unbind is meant to run once: it
 * nulls the fields and the listeners, then calls the base unbind.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class PwdAddCommonActivity_ViewBinding extends BaseActivity_ViewBinding {

    // 目标视图
    private PwdAddCommonActivity target;

    // 四个按钮的视图
    private View clearPwdView;
    private View seePwdView;
    private View clearNameView;
    private View confirmView;

    /**
     * @param target 绑定目标视图
     * @param source 布局view
     */
    @UiThread
    public PwdAddCommonActivity_ViewBinding(final PwdAddCommonActivity target, View source) {
        // 调用基类的构造函数
        super(target, source);

        // Stays non-null until unbind, which uses it to detect a repeated call.
        this.target = target;

        // Input-only field: no click handler, so the binding keeps no reference of its own to it.
        target.mCommonPwdEdTv = Utils.findRequiredViewAsType(source, R.id.et_pwd_common_pwd, "field 'mCommonPwdEdTv'", EditText.class);

        // One lookup serves both the field and the click handler. A missing id throws with this
        // description string in the message.
        View clearPwdItem = Utils.findRequiredView(source, R.id.iv_pwd_common_clear, "field 'mClearPwdIv' and method 'clearPwdText'");
        // castView fails if the view is not an ImageView, so the layout and the field type must
        // stay in step.
        target.mClearPwdIv = Utils.castView(clearPwdItem, R.id.iv_pwd_common_clear, "field 'mClearPwdIv'", ImageView.class);
        this.clearPwdView = clearPwdItem;
        // Rapid repeat taps are collapsed into one call, so a double tap clears the text only
        // once.
        clearPwdItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearPwdText();
            }
        });

        View seePwdItem = Utils.findRequiredView(source, R.id.iv_pwd_common_see, "field 'mSeePwdIv' and method 'turnPwdMode'");
        target.mSeePwdIv = Utils.castView(seePwdItem, R.id.iv_pwd_common_see, "field 'mSeePwdIv'", ImageView.class);
        this.seePwdView = seePwdItem;
        // A debounced tap runs turnPwdMode once, so a double tap does not toggle the mode twice
        // and leave it unchanged.
        seePwdItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.turnPwdMode();
            }
        });

        target.mCommonNameEdTv = Utils.findRequiredViewAsType(source, R.id.et_pwd_common_name, "field 'mCommonNameEdTv'", EditText.class);

        View clearNameItem = Utils.findRequiredView(source, R.id.iv_pwd_common_clear_name, "field 'mClearNameIv' and method 'clearNameText'");
        target.mClearNameIv = Utils.castView(clearNameItem, R.id.iv_pwd_common_clear_name, "field 'mClearNameIv'", ImageView.class);
        this.clearNameView = clearNameItem;
        clearNameItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearNameText();
            }
        });

        View confirmItem = Utils.findRequiredView(source, R.id.tv_pwd_add_common, "field 'mConfirmTv' and method 'confirm'");
        target.mConfirmTv = Utils.castView(confirmItem, R.id.tv_pwd_add_common, "field 'mConfirmTv'", TextView.class);
        this.confirmView = confirmItem;
        // Debouncing here keeps a double tap on confirm from starting two submissions.
        confirmItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirm();
            }
        });
    }

    /**
     * 解除绑定
     */
    @Override
    public void unbind() {
        PwdAddCommonActivity target = this.target;
        // target is nulled below, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so any later call fails the guard above.
        this.target = null;

        // 六个元素控件置空
        target.mCommonPwdEdTv = null;
        target.mClearPwdIv = null;
        target.mSeePwdIv = null;
        target.mCommonNameEdTv = null;
        target.mClearNameIv = null;
        target.mConfirmTv = null;

        // 四个按钮设置监听为空
        this.clearPwdView.setOnClickListener(null);
        // Dropping the reference lets the view be collected even though this binding outlives it.
        this.clearPwdView = null;

        this.seePwdView.setOnClickListener(null);
        this.seePwdView = null;

        this.clearNameView.setOnClickListener(null);
        this.clearNameView = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;

        // 调用父类的解除绑定
        super.unbind();
    }
}
