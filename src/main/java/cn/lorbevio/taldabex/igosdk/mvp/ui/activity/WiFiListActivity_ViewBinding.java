/*
 * Attaches WiFiListActivity's two state views and its list to the activity with ButterKnife, and
 * makes the fetch-failure layout call refreshWiFiList when tapped; unbind clears them again.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class WiFiListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WiFiListActivity target;

  private View refreshView;

  @UiThread
  public WiFiListActivity_ViewBinding(WiFiListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNoWiFiLayout = Utils.findRequiredView(source, R.id.rl_no_wifi, "field 'mNoWiFiLayout'");
    // One view serves as both the error layout field and the retry target, so tapping the failure
    // message starts a new scan.
    View view = Utils.findRequiredView(source, R.id.rl_get_wifi_fail, "field 'mGetWiFiFailLayout' and method 'refreshWiFiList'");
    target.mGetWiFiFailLayout = view;
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWiFiList();
      }
    });
    target.mWiFiListView = Utils.findRequiredViewAsType(source, R.id.lv_select_wifi_list, "field 'mWiFiListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WiFiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoWiFiLayout = null;
    target.mGetWiFiFailLayout = null;
    target.mWiFiListView = null;

    // refreshView is kept because target is already null by the time this listener is removed.
    refreshView.setOnClickListener(null);
    refreshView = null;

    super.unbind();
  }
}
