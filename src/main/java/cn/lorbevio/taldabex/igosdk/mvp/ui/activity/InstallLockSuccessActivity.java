/*
 * Shows the screen after a lock is installed and lets the user name it before moving on to the
 * device list. loadLock reads the lock and a skip flag from the "installLock" bundle, falling back
 * to LockStore, and initView uses the flag to pick the layout. initData fills the name box with
 * the lock number. A text watcher cuts the name to 20 characters, and focus and text decide
 * whether the clear icon shows. On confirm the name is checked and sent with
 * LockManageApi.editRemarkName; success opens GoDeviceListActivity and closes this screen, and the
 * back key does nothing here.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ResUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.util.EditTextUtils;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class InstallLockSuccessActivity extends BaseActivity {

  @BindView(R.id.et_install_lock)
  EditText mLockNameET;

  @BindView(R.id.tv_install_lock_ok)
  TextView mNextStepBtn;
  @BindView(R.id.img_install_lock_clear_text)
  ImageView mClearImg;

  /**
   * Taken from the bundle; when true, initView uses the alternate layout
   * activity_install_lock_success_2.
   */
  private boolean isSkip = false;

  /**
   * From the bundle when present, otherwise LockStore's current lock; initData and saveLockName
   * read its number and id.
   */
  private Lock lock;

  /**
   * Mirrors the edit box's focus so the watcher shows the clear icon only while the user is
   * editing.
   */
  private boolean nameFocused = false;

  private void saveLockName(String name) {
    // Only onData is overridden, so only a successful save leaves the screen.
    LockManageApi.editRemarkName(lock.getLockId(), "0", name, new UiObserver(null, InstallLockSuccessActivity.this) {
      @Override
      public void onData(Object data) {
        ActivityAnimUtils.startActivityWithAnim(new Intent(InstallLockSuccessActivity.this, GoDeviceListActivity.class));
        finish();

      }
    });
  }

  @OnClick(R.id.tv_install_lock_ok)
  void installSuccess() {
    // Checks run in order: empty gives the hint toast, a bad character gives the error toast,
    // otherwise the name is saved. Example: "Door 1" is rejected because its space, 0x20, is
    // outside 0x21–0x7E and in no accepted block.
    String lockName = mLockNameET.getText().toString();
    if (TextUtils.isEmpty(lockName)) {
      ToastUtils2.showShortToast(getString(R.string.igo_edit_lock_name_hint));
    } else if (isValidName(lockName)) {
      saveLockName(lockName);
    } else {
      ToastUtils2.showShortToast(getString(R.string.igo_edit_lock_name_hint_error));
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // loadLock must run before setContentView because isSkip chooses the layout.
    loadLock();
    setContentView(isSkip ? R.layout.activity_install_lock_success_2 : R.layout.activity_install_lock_success);
  }

  private void loadLock() {
    Bundle bundle = getIntent().getBundleExtra("installLock");

    // With no bundle, isSkip stays false and lock falls back to LockStore below.
    if (bundle != null) {
      isSkip = bundle.getBoolean("isSkip");
      lock = (Lock) bundle.getSerializable("lock");
    }

    if (lock == null) {
      lock = LockStore.getCurrentLockOrRedirect();
    }
  }

  @Override
  public String getPageTitle() {
    return null;
  }

  private TextWatcher nameWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the live Editable rather than s so the same object can be cut down and have its
      // cursor reset.
      Editable editable = mLockNameET.getText();
      int len = editable.length();
      if (len > 0) {
        if (nameFocused) {
          mClearImg.setVisibility(View.VISIBLE);
        }
        // Example: a paste that makes 25 characters with the cursor at 25 leaves the first 20 and
        // clamps the cursor to 20. The setText call re-enters this watcher with length 20, which
        // only updates the icon.
        if (len > 20) {
          int selEndIndex = Selection.getSelectionEnd(editable);
          String str = editable.toString();
          str = str.substring(0, 20);
          mLockNameET.setText(str);
          editable = mLockNameET.getText();

          int newLen = editable.length();

          if (selEndIndex > newLen) {
            selEndIndex = editable.length();
          }
          Selection.setSelection(editable, selEndIndex);
        }
      } else {
        // Empty text hides the icon whatever the focus state.
        mClearImg.setVisibility(View.GONE);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Works by Unicode block and takes one char, so each half of a surrogate pair falls in a
   * surrogate block, which is not in the list, and is rejected.
   */
  private boolean isCjkChar(char charToCheck) {
    // 获取字符的 UnicodeBlock
    Character.UnicodeBlock block = Character.UnicodeBlock.of(charToCheck);

    // 检查是否是中文字符
    return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
        block == Character.UnicodeBlock.GENERAL_PUNCTUATION || // 包括中文标点
        block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
        block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
  }

  private boolean isAsciiPrintable(char charToCheck) {
    // Space and control characters lie outside this range.
    return charToCheck >= 0x21 && charToCheck <= 0x7E; // 检查是否在可打印字符范围内
  }

  /**
   * Returns true for an empty name; installSuccess catches the empty case before calling this.
   */
  private boolean isValidName(CharSequence name) {
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (!isCjkChar(c) && !isAsciiPrintable(c)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void initData() {
    mClearImg.setVisibility(View.GONE);
    // The lock number is set before the watcher is attached, so this setText cannot show the clear
    // icon.
    mLockNameET.setText(lock.getLockNo());
    mLockNameET.setTextColor(ResUtils.getColorById(R.color.igo_common_text_black99));
    mLockNameET.addTextChangedListener(nameWatcher);
    mLockNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        nameFocused = hasFocus;
        // The text turns darker on any focus change, gained or lost.
        mLockNameET.setTextColor(ResUtils.getColorById(R.color.igo_common_text_black33));
        if (!TextUtils.isEmpty(mLockNameET.getText().toString()) && nameFocused) {
          mClearImg.setVisibility(View.VISIBLE);
        } else {
          mClearImg.setVisibility(View.GONE);
        }
      }
    });
    // A second 20-character cap, applied through EditTextUtils, alongside the watcher's
    // truncation.
    EditTextUtils.setMaxLengthNoSpaces(mLockNameET, 20);
  }

  @OnClick(R.id.img_install_lock_clear_text)
  void clearText() {
    mLockNameET.setText("");
  }

  /**
   * Left empty so the back key cannot leave this screen; the user has to confirm a name.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
