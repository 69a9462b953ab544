/*
 * Binds DoorCardAddSwipeSuccessActivity's name field and routes debounced taps on tv_add_card_ok
 * to setName(); unbind clears the field and the listener, and throws if called twice.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class DoorCardAddSwipeSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoorCardAddSwipeSuccessActivity target;

  private View addCardOkView;

  @UiThread
  public DoorCardAddSwipeSuccessActivity_ViewBinding(final DoorCardAddSwipeSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookup: cetLockName stays null if the layout lacks it, while the OK button is a
    // required lookup.
    target.cetLockName = Utils.findOptionalViewAsType(source, R.id.cet_lock_name, "field 'cetLockName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card_ok, "method 'setName'");
    addCardOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setName();
      }
    });
  }

  @Override
  public void unbind() {
    DoorCardAddSwipeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetLockName = null;

    // The listener is removed so the view no longer calls into the released activity.
    addCardOkView.setOnClickListener(null);
    addCardOkView = null;

    super.unbind();
  }
}
