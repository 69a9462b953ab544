/*
 * Wires the header views of a BaseActivity's layout to its fields: the constructor looks up back
 * icon, title, text menu and image menu in the source view, stores each in the activity, null when
 * absent, and attaches a debouncing click listener that forwards to BaseActivity.onClick. The view
 * references are kept so unbind can detach those listeners and null the activity's fields; a
 * second unbind throws.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivBackView;
  private View tvTitleView;
  private View tvMenuView;
  private View ivMenuView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // castView passes a missing view through as null, so a layout without this id leaves the field
    // null and skips the listener below; it throws if the found view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    if (view != null) {
      ivBackView = view;
      // The debouncing listener ignores further clicks until a posted re-enable runs on the main
      // thread, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.tv_title);
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The title gets the same forwarding listener, though BaseActivity.onClick has no branch for
    // it.
    if (view != null) {
      tvTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.tv_menu);
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    if (view != null) {
      tvMenuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.iv_menu);
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    if (view != null) {
      ivMenuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest makes a repeated unbind hit the exception above instead of
    // running twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.ivMenu = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener, which captures it.
    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }

    if (tvTitleView != null) {
      tvTitleView.setOnClickListener(null);
      tvTitleView = null;
    }

    if (tvMenuView != null) {
      tvMenuView.setOnClickListener(null);
      tvMenuView = null;
    }

    if (ivMenuView != null) {
      ivMenuView.setOnClickListener(null);
      ivMenuView = null;
    }
  }
}
