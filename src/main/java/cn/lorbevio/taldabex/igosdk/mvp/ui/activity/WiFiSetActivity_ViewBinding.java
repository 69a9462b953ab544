/*
 * Connects a WiFiSetActivity to its layout. Five views are looked up optionally and leave their
 * fields null when absent. The confirm text is required and gets a debounced click listener that
 * calls backToSettingActivity. unbind may run once; it clears those fields and the listener, then
 * calls the base unbind.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CircleLoadingView;

public class WiFiSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WiFiSetActivity target;
    /**
     * Kept only so unbind can detach the confirm button's click listener.
     */
    private View confirmButtonView;

    @UiThread
    public WiFiSetActivity_ViewBinding(final WiFiSetActivity target, View source) {
        super(target, source);
        this.target = target;
        // An optional lookup leaves the field null when the id is missing. The activity uses these
        // views directly in initData and in its callbacks.
        target.mCircleLoadingView = Utils.findOptionalViewAsType(source, R.id.circle_view_set_wifi, "field 'mCircleLoadingView'", CircleLoadingView.class);
        target.mCountDownTV = Utils.findOptionalViewAsType(source, R.id.tv_set_wifi_time, "field 'mCountDownTV'", TextView.class);
        target.mSetSuccessLayout = Utils.findOptionalViewAsType(source, R.id.ll_set_wifi_success, "field 'mSetSuccessLayout'", LinearLayout.class);
        target.mSettingLayout = Utils.findOptionalViewAsType(source, R.id.ll_set_wifi_ing, "field 'mSettingLayout'", LinearLayout.class);
        int confirmId = R.id.tv_set_wifi_ok;
        // Required lookup: the layout must contain this id, or binding throws with the field and
        // method named in this description.
        View confirm = Utils.findRequiredView(source, confirmId, "field 'mConfirmBtn' and method 'backToSettingActivity'");
        target.mConfirmBtn = Utils.castView(confirm, confirmId, "field 'mConfirmBtn'", TextView.class);
        this.confirmButtonView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.backToSettingActivity();
            }
        });

        target.mSetWiFiSuccessHintTv = Utils.findOptionalViewAsType(source, R.id.tv_set_wifi_hint, "field 'mSetWiFiSuccessHintTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WiFiSetActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCircleLoadingView = null;
        target.mCountDownTV = null;
        target.mSetSuccessLayout = null;
        target.mSettingLayout = null;
        target.mConfirmBtn = null;
        target.mSetWiFiSuccessHintTv = null;
        // Removing the listener drops the reference from the view back to the activity through the
        // anonymous listener.
        this.confirmButtonView.setOnClickListener(null);
        this.confirmButtonView = null;
        super.unbind();
    }
}
