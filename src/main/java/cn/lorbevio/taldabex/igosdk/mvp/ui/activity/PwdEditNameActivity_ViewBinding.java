/*
 * Connects PwdEditNameActivity to its layout. The constructor looks up the name field, clear icon
 * and save button by id, stores them in the activity's fields, and gives the icon and the button
 * click listeners that call cleatText and saveName. unbind reverses this: it nulls the fields and
 * removes the listeners before the base class unbinds.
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

public class PwdEditNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PwdEditNameActivity target;

  private View clearNameView;

  private View saveNameView;

  @UiThread
  public PwdEditNameActivity_ViewBinding(final PwdEditNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails, naming the quoted field, if the layout lacks this id.
    target.mPwdNameEdTv = Utils.findRequiredViewAsType(source, R.id.et_pwd_common_set_pwd, "field 'mPwdNameEdTv'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_pwd_common_set_clear_name, "field 'mClearTextIv' and method 'cleatText'");
    target.mClearTextIv = Utils.castView(view, R.id.iv_pwd_common_set_clear_name, "field 'mClearTextIv'", ImageView.class);
    // The view is kept so unbind can remove its listener later.
    clearNameView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cleatText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_common_save_name, "field 'mSaveTv' and method 'saveName'");
    target.mSaveTv = Utils.castView(view, R.id.tv_pwd_common_save_name, "field 'mSaveTv'", TextView.class);
    saveNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveName();
      }
    });
  }

  @Override
  public void unbind() {
    PwdEditNameActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdNameEdTv = null;
    target.mClearTextIv = null;
    target.mSaveTv = null;

    clearNameView.setOnClickListener(null);
    clearNameView = null;
    saveNameView.setOnClickListener(null);
    saveNameView = null;

    super.unbind();
  }
}
