/*
 * Binds FingerEditNameActivity: the name edit box is looked up as optional and stored in its
 * field. The save button is required and is wired to editName through a debounced listener. unbind
 * detaches that listener, clears the field and throws if it is called a second time.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class FingerEditNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FingerEditNameActivity target;

    private View saveView;

    @UiThread
    public FingerEditNameActivity_ViewBinding(final FingerEditNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // An optional lookup leaves the field null instead of throwing when the layout lacks this
        // id.
        target.etFingerName = Utils.findOptionalViewAsType(source, R.id.et_finger_name, "field 'etFingerName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'editName'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editName();
            }
        });
    }

    @Override
    public void unbind() {
        FingerEditNameActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etFingerName = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the finished activity.
        saveView.setOnClickListener(null);
        saveView = null;

        super.unbind();
    }
}
