/*
 * Binds the install-success screen's name box, confirm text and clear icon into
 * InstallLockSuccessActivity, and routes clicks on the last two to installSuccess and clearText.
 * The constructor throws if a view is missing or has the wrong type. The two clickable views are
 * also kept here, so unbind can detach their listeners after it has nulled the target's fields.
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

public class InstallLockSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InstallLockSuccessActivity target;

  /**
   * Despite the name, this holds the confirm view itself, kept so unbind can clear its click
   * listener.
   */
  private View confirmBtnListener;

  private View clearImgListener;

  @UiThread
  public InstallLockSuccessActivity_ViewBinding(final InstallLockSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mLockNameET = Utils.findRequiredViewAsType(source, R.id.et_install_lock, "field 'mLockNameET'", EditText.class);
    // The id is kept in a local so the same value drives both the lookup and castView's type
    // check.
    int id = R.id.tv_install_lock_ok;
    View view;
    view = Utils.findRequiredView(source, id, "field 'mNextStepBtn' and method 'installSuccess'");
    target.mNextStepBtn = Utils.castView(view, id, "field 'mNextStepBtn'", TextView.class);
    confirmBtnListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installSuccess();
      }
    });
    id = R.id.img_install_lock_clear_text;
    view = Utils.findRequiredView(source, id, "field 'mClearImg' and method 'clearText'");
    target.mClearImg = Utils.castView(view, id, "field 'mClearImg'", ImageView.class);
    clearImgListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
  }

  @Override
  public void unbind() {
    InstallLockSuccessActivity target = this.target;
    // A second unbind throws instead of silently nulling things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockNameET = null;
    target.mNextStepBtn = null;
    target.mClearImg = null;

    // Listeners are removed through this binding's own references, because the target's fields
    // were nulled just above.
    confirmBtnListener.setOnClickListener(null);
    confirmBtnListener = null;
    clearImgListener.setOnClickListener(null);
    clearImgListener = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
