/*
 * Binds the device-list screen's views into GoDeviceListActivity fields and routes clicks on five
 * views to the activity's back, reTryWhenError and gotoAddLock methods. unbind undoes all of it.
 * Each lookup is required, so the constructor throws if the layout in source lacks any of these
 * ids. Views that carry listeners are also kept in this object's own fields, so unbind can still
 * detach their listeners after it has nulled the target's fields, and it then hands off to the
 * base binding.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoDeviceListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private GoDeviceListActivity target;

  private View emptyBackView;

  private View errorView;

  /**
   * The activity has no field for iv_add or fl_add, so these references are the only way unbind
   * can reach them; both open the add-lock flow.
   */
  private View addLockIv;

  private View addLockFl;

  private View backIv;

  @UiThread
  public GoDeviceListActivity_ViewBinding(final GoDeviceListActivity target, View source) {
    // The base binding runs first, so the views it binds are set before this screen's own views.
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRecyclerView'", RecyclerView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    View view;
    // The description string only feeds the exception message if iv_back_empty is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back_empty, "field 'mEmptyBackView' and method 'back'");
    target.mEmptyBackView = view;
    emptyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'mErrorView' and method 'reTryWhenError'");
    target.mErrorView = view;
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reTryWhenError();
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // Bound for its click only: the view is not stored on the activity, just here for later
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'gotoAddLock'");
    addLockIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add, "method 'gotoAddLock'");
    addLockFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddLock();
      }
    });
    // iv_back and iv_back_empty both call back(), so the normal and empty states offer the same
    // exit.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GoDeviceListActivity target = this.target;
    // A second unbind throws instead of silently nulling things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mEmptyBackView = null;
    target.mEmptyView = null;
    target.mErrorView = null;
    target.mRootView = null;

    // Listeners are detached through this binding's own view references, because the target's
    // fields were already cleared above and iv_add, fl_add and iv_back never had target fields.
    emptyBackView.setOnClickListener(null);
    emptyBackView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    addLockIv.setOnClickListener(null);
    addLockIv = null;
    addLockFl.setOnClickListener(null);
    addLockFl = null;
    backIv.setOnClickListener(null);
    backIv = null;

    // The base binding is cleared last, reversing the order used in the constructor.
    super.unbind();
  }
}
