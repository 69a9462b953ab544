/*
 * Connects PwdListActivity to its layout. The constructor looks up the RecyclerView, the error,
 * empty and add layouts by id and stores them in the activity's fields. Only the error and add
 * layouts get click listeners, which call reGetPwdList and addPwd. unbind reverses this once, and
 * a second call throws.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class PwdListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PwdListActivity target;

  private View getPwdFailView;

  private View addPwdView;

  @UiThread
  public PwdListActivity_ViewBinding(final PwdListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list and the empty layout are bound without listeners because the activity handles no
    // clicks on them.
    target.mPwdRLv = Utils.findRequiredViewAsType(source, R.id.rlv_pwd_list, "field 'mPwdRLv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_pwd_get_pwd_fail, "field 'mGetPwdFailLayout' and method 'reGetPwdList'");
    target.mGetPwdFailLayout = Utils.castView(view, R.id.rl_pwd_get_pwd_fail, "field 'mGetPwdFailLayout'", LinearLayout.class);
    // The view is kept so unbind can detach its listener.
    getPwdFailView = view;
    // Tapping the error layout reloads the list, and debouncing drops a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reGetPwdList();
      }
    });
    target.mNoPwdLayout = Utils.findRequiredViewAsType(source, R.id.rl_pwd_no_pwd_layout, "field 'mNoPwdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pwd_add_pwd, "field 'mAddPwdLayout' and method 'addPwd'");
    target.mAddPwdLayout = Utils.castView(view, R.id.ll_pwd_add_pwd, "field 'mAddPwdLayout'", LinearLayout.class);
    addPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addPwd();
      }
    });
  }

  @Override
  public void unbind() {
    PwdListActivity target = this.target;
    // A null target marks bindings that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdRLv = null;
    target.mGetPwdFailLayout = null;
    target.mNoPwdLayout = null;
    target.mAddPwdLayout = null;

    // Listeners are removed before the base class unbinds its own views.
    getPwdFailView.setOnClickListener(null);
    getPwdFailView = null;
    addPwdView.setOnClickListener(null);
    addPwdView = null;

    super.unbind();
  }
}
