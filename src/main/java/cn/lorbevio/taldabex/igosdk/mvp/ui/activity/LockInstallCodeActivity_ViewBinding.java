/*
 * Wires LockInstallCodeActivity to its layout. The code input is looked up optionally, while the
 * tv_done view is required and throws at bind time if absent. Its debounced click listener calls
 * the activity's done method.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class LockInstallCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LockInstallCodeActivity target;

  private View doneView;

  @UiThread
  public LockInstallCodeActivity_ViewBinding(final LockInstallCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etCode = Utils.findOptionalViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'done'");
    // Kept so unbind can remove the listener, which holds the activity.
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    LockInstallCodeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
