/*
 * Reads finger_id and finger_count from the intent and, if the id is null or empty, closes at once
 * with a toast. Otherwise it pre-fills the name field with a numbered default and places the
 * cursor at its end. The input text uses igo_common_text_black33 while focused and
 * igo_common_text_black99 otherwise. Tapping done runs saveName, which trims the text and checks
 * it with validateName before sending it.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.api.FingerApi;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

/**
 * Names a newly added fingerprint and sends the name through FingerApi.renameDevice. The page
 * closes only from that call's onData.
 */
public class FingerAddSuccessActivity extends BaseActivity {
    @BindView(R.id.et_finger_name)
    ClearEditText etFingerName;

    private String fingerId;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finger_add_success);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        fingerId = getIntent().getStringExtra("finger_id");
        int fingerCount = getIntent().getIntExtra("finger_count", 0);
        if (TextUtils.isEmpty(fingerId)) {
            ToastUtils2.showShortToast("未获取到指纹ID");
            finish();
            // Returning here keeps the field setup below from running on a page that is already
            // finishing.
            return;
        }
        etFingerName.getEtInput().setTextColor(getResources().getColor(R.color.igo_common_text_black99));
        etFingerName.getEtInput().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etFingerName.getEtInput().setTextColor(hasFocus ?
                        getResources().getColor(R.color.igo_common_text_black33)
                        : getResources().getColor(R.color.igo_common_text_black99));
            }
        });
        // Uses the existing count plus one: with finger_count 2 the default ends in 3, the same
        // number FingerAddActivity gave the task.
        String defaultName = String.format("指纹%s", String.valueOf(fingerCount + 1));
        etFingerName.getEtInput().setText(defaultName);
        etFingerName.getEtInput().setSelection(defaultName.length());
    }

    @OnClick(R.id.tv_done)
    void saveName() {
        // Trimming turns a name made only of spaces into an empty string, which the first check in
        // validateName rejects.
        String fingerName = etFingerName.getText().toString().trim();
        if (!validateName(fingerName)) {
            return;
        }
        FingerApi.renameDevice(fingerId, fingerName, new UiObserver<Object>(Object.class, this) {
            @Override
            public void onData(Object o) {
                finish();
            }
        });
    }

    private boolean validateName(String fingerName) {
        // Empty names are rejected first, then names that PatternUtils.isPrintableOrChinese
        // refuses; each failure shows its own toast.
        if (TextUtils.isEmpty(fingerName)) {
            ToastUtils2.showShortToast(getString(R.string.igo_fingerprint_input_name_hint));
            return false;
        }
        if (!PatternUtils.isPrintableOrChinese(fingerName)) {
            ToastUtils2.showShortToast(getString(R.string.igo_fingerprint_input_error));
            return false;
        }
        return true;
    }
}
