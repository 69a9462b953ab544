/*
 * Lets the user add a named password to the current lock. initData caps both fields, masks the
 * password and installs text and focus listeners. The watchers show each clear icon only while its
 * field has text, and enable the confirm button only while both trimmed fields are non-empty.
 * confirm checks the input again: the password needs at least 6 characters and the name must pass
 * PatternUtils.isPrintableOrChinese. It then sends both through PasswordEditor.updatePassword, and
 * a loading dialog stays up until one of its callbacks dismisses it. On destroy, BleHelper is
 * released for the lock's MAC.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.PasswordEditor;
import cn.lorbevio.taldabex.igosdk.command.PwdDeleteTask;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.EditTextUtils;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

/**
 * 密码添加
 */
public class PwdAddCommonActivity extends BaseActivity {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.et_pwd_common_pwd)
    EditText mCommonPwdEdTv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_pwd_common_clear)
    ImageView mClearPwdIv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_pwd_common_see)
    ImageView mSeePwdIv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.et_pwd_common_name)
    EditText mCommonNameEdTv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_pwd_common_clear_name)
    ImageView mClearNameIv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_pwd_add_common)
    TextView mConfirmTv;

    /**
     * Every call to isInputFilled or validateInput overwrites these with the trimmed field text,
     * so they hold whatever the latest check saw. submitAddPwd then sends them.
     */
    private String password;
    private String name;
    /**
     * Set in initData. Both submitAddPwd and onDestroy read it.
     */
    private Lock lock;

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_pwd_add_pwd_common);
    }

    @Override
    public void initView(Bundle args) {
        setContentView(R.layout.activity_pwd_add_common);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        // The password is capped at 16 characters and the name at 20. The password minimum of 6 is
        // enforced only on confirm.
        EditTextUtils.setMaxLengthNoSpaces(mCommonPwdEdTv, 16);
        EditTextUtils.setMaxLengthNoSpaces(mCommonNameEdTv, 20);
        mCommonPwdEdTv.addTextChangedListener(passwordWatcher);
        mCommonNameEdTv.addTextChangedListener(nameWatcher);
        // The password starts masked, and turnPwdMode toggles this.
        mCommonPwdEdTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // A clear icon shows only on the focused field, and only when that field has text. Losing
        // focus hides both the cursor and the icon.
        mCommonNameEdTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonNameEdTv.setCursorVisible(true);
                    mClearNameIv.setVisibility(TextUtils.isEmpty(mCommonNameEdTv.getText().toString()) ? View.GONE : View.VISIBLE);
                } else {
                    mCommonNameEdTv.setCursorVisible(false);
                    mClearNameIv.setVisibility(View.GONE);
                }
            }
        });
        mCommonPwdEdTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonPwdEdTv.setCursorVisible(true);
                    mClearPwdIv.setVisibility(TextUtils.isEmpty(mCommonPwdEdTv.getText().toString()) ? View.GONE : View.VISIBLE);
                } else {
                    mCommonPwdEdTv.setCursorVisible(false);
                    mClearPwdIv.setVisibility(View.GONE);
                }
            }
        });
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged sees the new text, so clearing the field to empty hides the icon at
            // once.
            mClearPwdIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            mConfirmTv.setEnabled(isInputFilled());
        }
    };

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mClearNameIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            // This only warns while the user types. Input is still accepted, and validateInput
            // rejects a bad name when confirm is pressed.
            if (!TextUtils.isEmpty(s) && !PatternUtils.isPrintableOrChinese(s)) {
                ToastUtils2.showShortToast(getString(R.string.igo_edit_lock_name_hint_error));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            mConfirmTv.setEnabled(isInputFilled());
        }
    };

    /**
     * Besides returning the result, this stores the trimmed values. Example: a password of three
     * spaces trims to "", so the confirm button stays disabled.
     */
    private boolean isInputFilled() {
        password = mCommonPwdEdTv.getText().toString().trim();
        name = mCommonNameEdTv.getText().toString().trim();
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(name);
    }

    /**
     * Example: the password "12345" trims to length 5, which is less than 6, so a toast is shown
     * and submission stops before the name is checked.
     */
    private boolean validateInput() {
        password = mCommonPwdEdTv.getText().toString().trim();
        name = mCommonNameEdTv.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils2.showToastById(R.string.igo_pwd_add_common_pwd_hint);
            return false;
        }
        if (!PatternUtils.isPrintableOrChinese(name)) {
            ToastUtils2.showShortToast(getString(R.string.igo_pwd_set_pwd_name_error));
            return false;
        }
        return true;
    }

    @OnClick(2131493014)
    void clearPwdText() {
        mCommonPwdEdTv.setText("");
    }

    @OnClick(2131493015)
    void clearNameText() {
        mCommonNameEdTv.setText("");
    }

    @OnClick({2131493016})
    void turnPwdMode() {
        // The current mode is read from the icon: if the icon's ConstantState equals the state of
        // R.drawable.see, the text is shown in the clear. A null state counts as masked.
        Drawable.ConstantState currentState = mSeePwdIv.getDrawable().getCurrent().getConstantState();
        Drawable seeDrawable = ContextCompat.getDrawable(this, R.drawable.see);
        Drawable.ConstantState seeState = seeDrawable != null ? seeDrawable.getConstantState() : null;
        boolean see = currentState != null && currentState.equals(seeState);
        if (see) {
            // The text is visible, so mask it again and switch the icon to see_not.
            mCommonPwdEdTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSeePwdIv.setImageResource(R.drawable.see_not);

        } else {
            // The text is masked, so reveal it and switch the icon to see.
            mCommonPwdEdTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSeePwdIv.setImageResource(R.drawable.see);
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text so that typing keeps appending.
        mCommonPwdEdTv.setSelection(mCommonPwdEdTv.getText().toString().length());
    }

    @OnClick(2131493227)
    void confirm() {
        // validateInput shows its own toast on failure, so nothing more is needed here.
        if (!validateInput()) {
            return;
        }
        submitAddPwd();
    }

    private void submitAddPwd() {
        // Every one of the three callbacks dismisses this loading dialog. Only success closes the
        // screen.
        showLoading(false, "");
        new PasswordEditor(lock, password, name, new PasswordEditor.PasswordCallback() {
            @Override
            public void onSuccess() {
                dismissDialog();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtils2.showShortToast(msg);
            }

            @Override
            public void onEnvironmentError() {
                dismissDialog();
            }
        }).updatePassword();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper for this lock's MAC before the activity is torn down.
        BleHelper.release(lock.getMac());
        super.onDestroy();
    }

}
