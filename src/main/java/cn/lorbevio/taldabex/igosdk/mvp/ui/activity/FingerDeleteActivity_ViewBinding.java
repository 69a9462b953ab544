/*
 * Connects FingerDeleteActivity's name row to its field and wires two click targets: the name row
 * calls editFingerName and the delete text calls deleteFinger. Both views are kept so that unbind
 * can remove their listeners, clear the activity's field and then hand over to the base binding.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

public class FingerDeleteActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FingerDeleteActivity target;

    /**
     * Kept only so that unbind can detach its click listener.
     */
    private View nameView;
    private View deleteView;

    @UiThread
    public FingerDeleteActivity_ViewBinding(final FingerDeleteActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws when the id is missing from the layout; the description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.civ_edit_finger_name, "field 'civFingerName' and method 'editFingerName'");
        target.civFingerName = Utils.castView(view, R.id.civ_edit_finger_name, "field 'civFingerName'", CommonItemView.class);
        nameView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap opens the rename
        // page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editFingerName();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_finger, "method 'deleteFinger'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFinger();
            }
        });
    }

    @Override
    public void unbind() {
        FingerDeleteActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.civFingerName = null;

        nameView.setOnClickListener(null);
        nameView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        // The base binding is released last, after this class has dropped its own references.
        super.unbind();
    }
}
