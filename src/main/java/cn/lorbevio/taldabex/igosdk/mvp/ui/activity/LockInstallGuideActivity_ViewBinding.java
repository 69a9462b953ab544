/*
 * Binds the optional iv_add_lock image to LockInstallGuideActivity's ivShow and clears it on
 * unbind; a second unbind throws because the target has already been nulled.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class LockInstallGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LockInstallGuideActivity target;

  @UiThread
  public LockInstallGuideActivity_ViewBinding(LockInstallGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Null rather than an exception if the layout lacks this view.
    target.ivShow = Utils.findOptionalViewAsType(source, R.id.iv_add_lock, "field 'ivShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    LockInstallGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;

    super.unbind();
  }
}
