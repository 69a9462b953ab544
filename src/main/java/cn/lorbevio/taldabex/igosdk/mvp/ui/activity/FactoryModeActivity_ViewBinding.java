/*
 * Connects FactoryModeActivity.recyclerView to the R.id.recyclerView view inside source and
 * disconnects it on unbind; the first unbind clears target, so a second one throws
 * IllegalStateException.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class FactoryModeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FactoryModeActivity target;

    @UiThread
    public FactoryModeActivity_ViewBinding(FactoryModeActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FactoryModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before clearing the field is what makes a repeated unbind fail the
            // check above.
            this.target = null;
            target.recyclerView = null;
            super.unbind();
        }
    }
}
