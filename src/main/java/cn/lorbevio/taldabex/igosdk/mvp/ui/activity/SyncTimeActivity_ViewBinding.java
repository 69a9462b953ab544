/*
 * Butter Knife binding for SyncTimeActivity: it looks up the clock text and the sync button in the
 * given view, failing if either is missing, and clears both on unbind before the base binding
 * clears its own.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class SyncTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SyncTimeActivity target;

  @UiThread
  public SyncTimeActivity_ViewBinding(SyncTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvStartSync = Utils.findRequiredViewAsType(source, R.id.tv_start_sync, "field 'tvStartSync'", TextView.class);
  }

  @Override
  public void unbind() {
    SyncTimeActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTime = null;
    target.tvStartSync = null;

    super.unbind();
  }
}
