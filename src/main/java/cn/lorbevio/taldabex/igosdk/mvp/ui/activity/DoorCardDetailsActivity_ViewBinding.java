/*
 * Connects DoorCardDetailsActivity's views to its fields and click methods: the name row calls
 * editPwdName and the delete text calls deleteCard. The constructor looks up each required view,
 * casts it into the activity field, and keeps the view so unbind can remove its listener. unbind
 * clears the fields and listeners, and can run only once.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonSettingItemView;

public class DoorCardDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoorCardDetailsActivity target;

    private View cardNameView;
    private View deleteView;

    @UiThread
    public DoorCardDetailsActivity_ViewBinding(final DoorCardDetailsActivity target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.csiv_card_name, "field 'csivCardName' and method 'editPwdName'");
        target.csivCardName = Utils.castView(view1, R.id.csiv_card_name, "field 'csivCardName'", CommonSettingItemView.class);
        this.cardNameView = view1;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap opens
        // one rename screen.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editPwdName();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tv_card_details_delete, "field 'mDeleteCardTv' and method 'deleteCard'");
        target.mDeleteCardTv = Utils.castView(view2, R.id.tv_card_details_delete, "field 'mDeleteCardTv'", TextView.class);
        this.deleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCard();
            }
        });
    }

    @Override
    public void unbind() {
        DoorCardDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.csivCardName = null;
        target.mDeleteCardTv = null;

        this.cardNameView.setOnClickListener(null);
        this.cardNameView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        super.unbind();
    }
}
