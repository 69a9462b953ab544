/*
 * Binds the four CommonItemView rows of LockInfoActivity (lock number, lock type, software version
 * and hardware version) from the layout, and clears them again on unbind. Each lookup is optional,
 * so a row missing from the layout leaves its field null instead of throwing.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

public class LockInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LockInfoActivity target;

  @UiThread
  public LockInfoActivity_ViewBinding(LockInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLockNo = Utils.findOptionalViewAsType(source, R.id.tv_lock_no, "field 'mLockNo'", CommonItemView.class);
    target.mLockType = Utils.findOptionalViewAsType(source, R.id.tv_lock_type, "field 'mLockType'", CommonItemView.class);
    target.mSoftwareVersion = Utils.findOptionalViewAsType(source, R.id.tv_software_version, "field 'mSoftwareVersion'", CommonItemView.class);
    target.mHardwareVersion = Utils.findOptionalViewAsType(source, R.id.tv_hardware_version, "field 'mHardwareVersion'", CommonItemView.class);
  }

  /**
   * Nulls this binding's target first, so a second unbind throws. It then clears the activity's
   * row fields before the base class releases its own bindings.
   */
  @Override
  public void unbind() {
    LockInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockNo = null;
    target.mLockType = null;
    target.mSoftwareVersion = null;
    target.mHardwareVersion = null;

    super.unbind();
  }
}
