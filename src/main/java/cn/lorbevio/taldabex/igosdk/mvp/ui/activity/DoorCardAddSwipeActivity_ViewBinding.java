/*
 * Binds DoorCardAddSwipeActivity's views with ButterKnife. The constructor looks up the views,
 * stores them in the activity's fields and routes debounced clicks to back() and addCard(). unbind
 * undoes all of this and may run only once.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class DoorCardAddSwipeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoorCardAddSwipeActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public DoorCardAddSwipeActivity_ViewBinding(final DoorCardAddSwipeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookup: a layout without iv_card_back makes binding fail, and this one view serves
    // as both the mBackIv field and the back() trigger.
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'mBackIv' and method 'back'");
    target.mBackIv = Utils.castView(view, R.id.iv_card_back, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Optional lookup: mLeadPictureIv is left null if the layout lacks that view.
    target.mLeadPictureIv = Utils.findOptionalViewAsType(source, R.id.iv_add_card_lead, "field 'mLeadPictureIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_card_confirm, "method 'addCard'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
  }

  @Override
  public void unbind() {
    DoorCardAddSwipeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mLeadPictureIv = null;

    // Removing the listeners stops these views from calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
