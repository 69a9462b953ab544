/*
 * Binds DoorCardEditNameActivity's name field and save text, and routes save clicks to saveName
 * through a debouncing listener. unbind nulls both activity fields and removes the listener. It
 * throws if the bindings were already cleared.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class DoorCardEditNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoorCardEditNameActivity target;

    private View saveView;

    @UiThread
    public DoorCardEditNameActivity_ViewBinding(final DoorCardEditNameActivity target, View view) {
        super(target, view);
        this.target = target;

        // The text field has no click method, so it is looked up and cast in one call and no view
        // reference is kept for unbind.
        target.cetCardName = Utils.findRequiredViewAsType(view, R.id.cet_card_name, "field 'cetCardName'", ClearEditText.class);
        View view1 = Utils.findRequiredView(view, R.id.tv_card_edit_save_name, "field 'mSaveTv' and method 'saveName'");
        target.mSaveTv = Utils.castView(view1, R.id.tv_card_edit_save_name, "field 'mSaveTv'", TextView.class);
        this.saveView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveName();
            }
        });
    }

    @Override
    public void unbind() {
        DoorCardEditNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetCardName = null;
        target.mSaveTv = null;

        // Only the save view got a listener, so it is the only one detached here.
        this.saveView.setOnClickListener(null);
        this.saveView = null;
        super.unbind();
    }
}
