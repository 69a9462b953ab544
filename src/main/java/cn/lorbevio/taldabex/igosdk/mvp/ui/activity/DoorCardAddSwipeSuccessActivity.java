/*
 * Lets the user name a newly enrolled door card and saves that name to the server. initData fills
 * the field from the "doorCardName" extra, and setName validates the trimmed input. saveDoorCard
 * then sends the name, together with the card value from the "doorCard" extra, through
 * LockDeviceApi.editDevice. Success closes the page, and failure shows the server's message.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.api.LockDeviceApi;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class DoorCardAddSwipeSuccessActivity extends BaseActivity {

    @BindView(R.id.cet_lock_name)
    ClearEditText cetLockName;
    private String doorCard;
    private String doorCardName;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_card_add_swipe_success);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        doorCard = getIntent().getStringExtra("doorCard");
        doorCardName = getIntent().getStringExtra("doorCardName");

        String strCard = doorCardName;
        // A missing name extra leaves the field empty.
        cetLockName.setText(doorCardName == null ? "" : strCard);
        cetLockName.setTextColor(R.color.igo_common_text_black99);
        cetLockName.clearFocus();
        // The field starts unfocused with its clear button hidden; the focus listener switches it
        // to the editing text color.
        cetLockName.setClearVisible(false);
        cetLockName.setEtInputOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                cetLockName.setTextColor(R.color.igo_black_light_333333);
                if (!TextUtils.isEmpty(cetLockName.getText())) {
                    cetLockName.setText(cetLockName.getText().toString());
                }
            }
        });
    }

    @OnClick(R.id.tv_add_card_ok)
    public void setName() {
        // The input is trimmed, so a name made only of spaces counts as empty.
        doorCardName = cetLockName.getText().toString().trim();
        int str_id = R.string.igo_set_locker_card_name_hint;
        // Empty input shows the hint toast, text that passes isPrintableOrChinese is saved, and
        // anything else shows the name-error toast; only the save path returns early.
        if (TextUtils.isEmpty(doorCardName)) {
            str_id = R.string.igo_set_locker_card_name_hint;
        } else if (PatternUtils.isPrintableOrChinese(doorCardName)) {
            saveDoorCard();
            return;
        } else {
            str_id = R.string.igo_edit_card_name_error;
        }
        ToastUtils2.showToastById(str_id);
    }

    private void saveDoorCard() {
        // The card value from the previous screen identifies which device gets the new name.
        LockDeviceApi.editDevice(doorCard, doorCardName, new UiObserver(null, DoorCardAddSwipeSuccessActivity.this) {
            @Override
            public void onData(Object data) {
                DoorCardAddSwipeSuccessActivity.this.dismissDialog();
                DoorCardAddSwipeSuccessActivity.this.finish();
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                // On error the page stays open so the user can edit the name and retry.
                DoorCardAddSwipeSuccessActivity.this.dismissDialog();
                ToastUtils2.showShortToast(errorMsg);
            }
        });
    }
}
