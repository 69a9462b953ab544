/*
 * Connects a WiFiSelectActivity to its inflated layout. The constructor looks up each view by id,
 * stores it in the activity's field, and attaches debounced click listeners that call the
 * activity's getWiFiList, cancel, turnPwdMode, clearPwd, setWiFi and skip methods. Required
 * lookups throw when the id is absent, while optional ones leave the field null. The clickable
 * views are also kept here so that unbind, which may run only once after construction, can detach
 * their listeners before clearing the activity's fields and delegating to the base binding.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class WiFiSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound. unbind sets this to null, and a second unbind call detects that and
     * fails.
     */
    private WiFiSelectActivity target;
    /**
     * Each clickable view is held only so unbind can remove the listener the constructor attached
     * to it.
     */
    private View ssidLayoutView;
    private View cancelView;
    private View ssidTextView;
    private View seePwdView;
    private View clearPwdView;
    private View connectView;
    private View skipView;

    @UiThread
    public WiFiSelectActivity_ViewBinding(final WiFiSelectActivity target, View source) {
        super(target, source);
        this.target = target;
        int ssidLayoutId = R.id.ll_select_wifi_ssid;
        // Both the row layout and the SSID text below call getWiFiList, so a tap on either area
        // starts the same list request.
        View ssidLayout = Utils.findRequiredView(source, ssidLayoutId, "field 'mSsidLayout' and method 'getWiFiList'");
        target.mSsidLayout = Utils.castView(ssidLayout, ssidLayoutId, "field 'mSsidLayout'", LinearLayout.class);
        this.ssidLayoutView = ssidLayout;
        // The debouncing listener drops repeated taps that arrive before its reset, so a quick
        // double tap does not call the activity method twice.
        ssidLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.getWiFiList();
            }
        });

        // Optional lookup: if the layout has no such id, the field stays null and no exception is
        // thrown, unlike the required lookups.
        target.mPwdLayout = Utils.findOptionalViewAsType(source, R.id.ll_select_wifi_pwd, "field 'mPwdLayout'", LinearLayout.class);
        int cancelId = R.id.tv_select_wifi_cancel;
        View cancel = Utils.findRequiredView(source, cancelId, "field 'mCancelTV' and method 'cancel'");
        target.mCancelTV = Utils.castView(cancel, cancelId, "field 'mCancelTV'", TextView.class);
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.cancel();
            }
        });

        int ssidTextId = R.id.et_select_wifi_ssid;
        View ssidText = Utils.findRequiredView(source, ssidTextId, "field 'mSsidET' and method 'getWiFiList'");
        // The view is cast to TextView, which also accepts an EditText because EditText extends
        // TextView.
        target.mSsidET = Utils.castView(ssidText, ssidTextId, "field 'mSsidET'", TextView.class);
        this.ssidTextView = ssidText;
        ssidText.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.getWiFiList();
            }
        });

        // These three are optional and get no click handlers, so they are not stored for unbind.
        target.mGetWiFiListImg = Utils.findOptionalViewAsType(source, R.id.img_select_wifi_get_list, "field 'mGetWiFiListImg'", ImageView.class);
        target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_select_wifi_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mPwdET = Utils.findOptionalViewAsType(source, R.id.et_select_wifi_pwd, "field 'mPwdET'", EditText.class);
        int seePwdId = R.id.img_select_wifi_pwd_see;
        View seePwd = Utils.findRequiredView(source, seePwdId, "field 'mSeePwdImg' and method 'turnPwdMode'");
        target.mSeePwdImg = Utils.castView(seePwd, seePwdId, "field 'mSeePwdImg'", ImageView.class);
        this.seePwdView = seePwd;
        seePwd.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.turnPwdMode();
            }
        });

        int clearPwdId = R.id.img_select_wifi_clear_pwd;
        View clearPwd = Utils.findRequiredView(source, clearPwdId, "field 'mClearPwdImg' and method 'clearPwd'");
        target.mClearPwdImg = Utils.castView(clearPwd, clearPwdId, "field 'mClearPwdImg'", ImageView.class);
        this.clearPwdView = clearPwd;
        clearPwd.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.clearPwd();
            }
        });

        int connectId = R.id.btn_select_wifi_connect;
        View connect = Utils.findRequiredView(source, connectId, "field 'mSetWiFiBtn' and method 'setWiFi'");
        target.mSetWiFiBtn = Utils.castView(connect, connectId, "field 'mSetWiFiBtn'", TextView.class);
        this.connectView = connect;
        connect.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.setWiFi();
            }
        });

        int skipId = R.id.tv_select_wifi_skip;
        View skip = Utils.findRequiredView(source, skipId, "field 'mSkipTV' and method 'skip'");
        target.mSkipTV = Utils.castView(skip, skipId, "field 'mSkipTV'", TextView.class);
        this.skipView = skip;
        skip.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.skip();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied into a local before it is nulled, so the activity's view fields can
        // still be cleared through it below.
        WiFiSelectActivity target = this.target;
        if (target == null) {
            // A repeated unbind reaches this point with target already null and stops here, before
            // touching the view fields that were released the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSsidLayout = null;
        target.mPwdLayout = null;
        target.mCancelTV = null;
        target.mSsidET = null;
        target.mGetWiFiListImg = null;
        target.mProgressBar = null;
        target.mPwdET = null;
        target.mSeePwdImg = null;
        target.mClearPwdImg = null;
        target.mSetWiFiBtn = null;
        target.mSkipTV = null;
        // Detaching the listeners drops the anonymous listeners that reference the activity, so
        // the views stop holding it.
        this.ssidLayoutView.setOnClickListener(null);
        this.ssidLayoutView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.ssidTextView.setOnClickListener(null);
        this.ssidTextView = null;
        this.seePwdView.setOnClickListener(null);
        this.seePwdView = null;
        this.clearPwdView.setOnClickListener(null);
        this.clearPwdView = null;
        this.connectView.setOnClickListener(null);
        this.connectView = null;
        this.skipView.setOnClickListener(null);
        this.skipView = null;
        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
