/*
 * Binds DoorCardListActivity's RecyclerView, empty layout and error layout. Clicking the empty
 * layout calls addCard and clicking the error layout calls reGetCardList, each through a
 * debouncing listener. The RecyclerView gets no listener. unbind clears the three fields and
 * removes both listeners, and throws if already unbound.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class DoorCardListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoorCardListActivity target;

    private View cardListView;
    private View failView;

    @UiThread
    public DoorCardListActivity_ViewBinding(final DoorCardListActivity target, View view) {
        super(target, view);
        this.target = target;

        target.doorCardRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_door_card, "field 'doorCardRecyclerView'", RecyclerView.class);
        // The whole empty layout is clickable, so tapping it calls addCard directly rather than
        // through onImageMenuClick.
        View view2 = Utils.findRequiredView(view, R.id.ll_card_add_card, "field 'mNoCardLayout' and method 'addCard'");
        target.mNoCardLayout = Utils.castView(view2, R.id.ll_card_add_card, "field 'mNoCardLayout'", LinearLayout.class);
        // Holds the empty-layout view so unbind can detach its listener.
        this.cardListView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCard();
            }
        });
        View view1 = Utils.findRequiredView(view, R.id.rl_card_get_card_fail, "field 'mGetCardFailLayout' and method 'reGetCardList'");
        target.mGetCardFailLayout = Utils.castView(view1, R.id.rl_card_get_card_fail, "field 'mGetCardFailLayout'", ConstraintLayout.class);
        this.failView = view1;
        // The error layout's listener reruns loadCardList through reGetCardList.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reGetCardList();
            }
        });
    }

    @Override
    public void unbind() {
        DoorCardListActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.doorCardRecyclerView = null;
        target.mNoCardLayout = null;
        target.mGetCardFailLayout = null;

        this.cardListView.setOnClickListener(null);
        this.cardListView = null;
        this.failView.setOnClickListener(null);
        this.failView = null;
        super.unbind();
    }
}
