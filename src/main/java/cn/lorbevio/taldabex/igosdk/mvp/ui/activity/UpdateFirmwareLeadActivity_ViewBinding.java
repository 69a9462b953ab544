/*
 * Binds the firmware-update screen's views to UpdateFirmwareLeadActivity fields with ButterKnife
 * and wires the confirm button to startUpdateMethod, and unbind later undoes every assignment. The
 * base binding runs first in the constructor and last in unbind, so its fields are set before
 * these and cleared after them.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.MyTextView;

public class UpdateFirmwareLeadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateFirmwareLeadActivity target;

  /**
   * Kept apart from target.mSubmit so unbind can still detach the click listener after the target
   * reference has been cleared.
   */
  private View submitView;

  @UiThread
  public UpdateFirmwareLeadActivity_ViewBinding(UpdateFirmwareLeadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_new_version, "field 'mNewVersion'", TextView.class);
    target.mNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_now_version, "field 'mNowVersion'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_description, "field 'mDescription'", MyTextView.class);
    // findRequiredView fails if the layout lacks this id; the message names both the field and the
    // method that this one view serves.
    View view = Utils.findRequiredView(source, R.id.btn_add_finger_confirm, "field 'mSubmit' and method 'startUpdateMethod'");
    target.mSubmit = view;
    submitView = view;
    // DebouncingOnClickListener ignores a further click that arrives before its posted reset runs,
    // so a double tap starts the update once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUpdateMethod();
      }
    });
    target.mDescriptionTitle = Utils.findRequiredView(source, R.id.tv_update_firmware_description_title, "field 'mDescriptionTitle'");
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
  }

  @Override
  public void unbind() {
    UpdateFirmwareLeadActivity target = this.target;
    // Clearing this.target first makes a second unbind call fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewVersion = null;
    target.mNowVersion = null;
    target.mDescription = null;
    target.mSubmit = null;
    target.mDescriptionTitle = null;
    target.viewAlpha = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
