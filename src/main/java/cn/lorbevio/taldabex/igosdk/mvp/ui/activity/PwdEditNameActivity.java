/*
 * Lets the user rename one stored password of the current lock. loadPwdData, called from initView,
 * reads the Pwd passed in the "pwdData" bundle and keeps its name and number, and initData relies
 * on that name to fill the field, put the cursor at its end and open the keyboard. A focus
 * listener and a text watcher share the nameFocused flag to decide when the clear icon is visible.
 * Tapping save trims and checks the name, then sends it with the lock id and the password number,
 * and a success closes this screen and the details screen.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult.Pwd;
import cn.lorbevio.taldabex.igosdk.api.PasswordApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.util.EditTextUtils;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.blankj.utilcode.util.ActivityUtils;

public class PwdEditNameActivity extends BaseActivity {
    @BindView(R.id.iv_pwd_common_set_clear_name)
    ImageView mClearTextIv;
    @BindView(R.id.et_pwd_common_set_pwd)
    EditText mPwdNameEdTv;
    @BindView(R.id.tv_pwd_common_save_name)
    TextView mSaveTv;

    private Lock lock;
    private String pwdName;
    private String pwdNo;
    private Pwd pwdData;
    /**
     * Written only by the focus listener; it stays false until the field first gains focus.
     */
    private boolean nameFocused;

    /**
     * If the bundle or its "pwd" entry is missing, pwdName and pwdNo stay null. The number is
     * turned into text by joining it with an empty string.
     */
    private void loadPwdData() {
        Bundle bundle = getIntent().getBundleExtra("pwdData");
        if (bundle != null) {
            pwdData = (Pwd) bundle.getSerializable("pwd");
            if (pwdData != null) {
                pwdName = pwdData.getName();
                pwdNo = pwdData.getPwd_no() + "";
            }
        }
        // The lock is looked up even when no password data arrived, because savePwdName needs its
        // id.
        lock = LockStore.getCurrentLockOrRedirect();
    }

    private void savePwdName(){
        // Sends pwdName as last set by validateName and pwdNo as set by loadPwdData.
        PasswordApi.editPassword(lock.getLockId(), pwdName, pwdNo, new UiObserver<Object>(null, this) {
            @Override
            public void onData(Object o) {
                // A success closes both this screen and the details screen, so the user goes back
                // past the details page.
                PwdEditNameActivity.this.finish();
                ActivityUtils.finishActivity(PwdDetailsCommonActivity.class);
            }
        });
    }

    /**
     * Stores the trimmed text in pwdName before checking it, so the value sent has no outer
     * whitespace. An empty result or one that fails the printable-or-Chinese check shows a toast
     * and returns false.
     */
    private boolean validateName() {
        pwdName = mPwdNameEdTv.getText().toString().trim();
        if (TextUtils.isEmpty(pwdName)) {
            ToastUtils2.showToastById(R.string.igo_pwd_add_common_name_hint);
            return false;
        }
        if (!PatternUtils.isPrintableOrChinese(pwdName)) {
            ToastUtils2.showShortToast(getString(R.string.igo_pwd_set_pwd_name_error));
            return false;
        }
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_edit_name);
        loadPwdData();
    }

    @OnClick(R.id.tv_pwd_common_save_name)
    void saveName(){
        if (validateName()) {
            savePwdName();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_pwd_set_name);
    }

    @Override
    public void initData() {
        // 最大长度为20
        EditTextUtils.setMaxLengthNoSpaces(mPwdNameEdTv, 20);
        // The watcher is added before setText, so loading the stored name also runs it.
        // nameFocused is still false at that point, so the clear icon is hidden.
        mPwdNameEdTv.addTextChangedListener(nameWatcher);
        mPwdNameEdTv.setText(pwdName);
        // With no stored name, setText(null) leaves the field empty and the cursor goes to
        // position 0.
        mPwdNameEdTv.setSelection(pwdName != null ? pwdName.length() : 0);
        // The keyboard request is posted to run 100 ms later rather than right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mPwdNameEdTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPwdNameEdTv, 0);
            }
        }, 100);

        // 添加焦点监听
        mPwdNameEdTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nameFocused = hasFocus;
                // Gaining focus while text is present shows the clear icon. Losing focus does not
                // hide it here.
                if(!TextUtils.isEmpty(mPwdNameEdTv.getText().toString()) && nameFocused){
                    mClearTextIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.iv_pwd_common_set_clear_name)
    void cleatText(){
        // Clearing runs the watcher, whose empty-text branch hides the icon.
        mPwdNameEdTv.setText("");
    }

    /**
     * onTextChanged sees the new text and shows the icon only when it is non-empty and the field
     * is focused, and hides it otherwise. beforeTextChanged sees the old text and can only show
     * the icon.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (!TextUtils.isEmpty(s) && nameFocused) {
                mClearTextIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(s) && nameFocused){
                mClearTextIv.setVisibility(View.VISIBLE);
            }else{
                mClearTextIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
