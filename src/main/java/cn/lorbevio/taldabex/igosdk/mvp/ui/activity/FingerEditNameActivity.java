/*
 * Renames one fingerprint through FingerApi. initData needs a finger id from the intent, otherwise
 * it closes the page, and it fills the edit box with the current name. Save trims and validates
 * the input and sends it to the server. On success the page returns RESULT_OK and slides out, and
 * FingerDeleteActivity closes itself on that result.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.api.FingerApi;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

/**
 * 指纹设置名称
 */
public class FingerEditNameActivity extends BaseActivity {

    private String fingerId;

    @BindView(R.id.et_finger_name)
    ClearEditText etFingerName;

    @Override
    public String getPageTitle() {
        //设置指纹名称
        return getString(R.string.igo_set_finger_name);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finger_edit_name);
    }

    @Override
    public void initData() {
        fingerId = getIntent().getStringExtra("finger_id");
        String fingerName = getIntent().getStringExtra("finger_name");
        if (TextUtils.isEmpty(fingerId)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(fingerName)) {
            etFingerName.setText(fingerName);
            // Puts the cursor after the last character; for example, a name of length 8 gives
            // selection 8.
            etFingerName.setSelection(fingerName.length());
        }
    }

    @OnClick(R.id.tv_save)
    void editName() {
        // trim turns whitespace-only input into an empty string, which validateName then rejects
        // with the empty-name hint.
        String name = etFingerName.getText().toString().trim();
        if (validateName(name)) {
            saveName(name);
        }
    }

    private boolean validateName(String name) {
        // Android resource ids are never 0, so 0 means no error. The empty check runs first, so at
        // most one toast appears per tap.
        int error = 0;
        if (TextUtils.isEmpty(name)) {
            error = R.string.igo_fingerprint_input_name_hint;
        } else if (!PatternUtils.isPrintableOrChinese(name)) {
            error = R.string.igo_fingerprint_input_error;
        }
        if (error != 0) {
            ToastUtils2.showToastById(error);
            return false;
        }
        return true;
    }

    private void saveName(String name) {
        // Only the success path is handled here. No result is set on any other outcome, so the
        // caller stays open.
        FingerApi.renameDevice(fingerId, name, new UiObserver(null, this) {
            @Override
            public void onData(Object o) {
                // RESULT_OK is set before finishing so that FingerDeleteActivity's
                // onActivityResult sees it.
                setResult(RESULT_OK);
                ActivityAnimUtils.finishWithSlideAnim(FingerEditNameActivity.this);
            }
        });
    }
}
