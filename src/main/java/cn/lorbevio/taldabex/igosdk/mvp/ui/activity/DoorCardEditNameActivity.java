/*
 * Lets the user rename a door card. initData fills the field with the name from the "doorCard"
 * extra and puts the cursor at its end. saveName trims the input and rejects it when it is empty
 * or fails PatternUtils.isPrintableOrChinese. Otherwise it sends the card id and new name through
 * LockDeviceApi.editDevice. On success both this screen and DoorCardDetailsActivity are finished.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.api.LockDeviceApi;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;
import cn.lorbevio.taldabex.igosdk.util.PatternUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.taldabex.community.R;

public class DoorCardEditNameActivity extends BaseActivity {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.cet_card_name)
    ClearEditText cetCardName;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_card_edit_save_name)
    TextView mSaveTv;
    private DoorCardResult doorCard;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_door_card_edit_name);
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_set_card_name);
    }

    @Override
    public void initData() {
        DoorCardResult doorCard = (DoorCardResult) getIntent().getSerializableExtra("doorCard");
        this.doorCard = doorCard;
        if (doorCard != null && doorCard.getName() != null) {
            cetCardName.setText(doorCard.getName());
            // A selection at the name's length puts the cursor after the last character, e.g. at 4
            // for a four-character name.
            cetCardName.setSelection(doorCard.getName().length());
        } else {
            cetCardName.setText("");
        }
    }

    @OnClick(2131493190)
    public void saveName() {
        // Because of the trim, input of only spaces counts as empty and fails the first check.
        String name = cetCardName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_set_locker_card_name_hint);
            return;
        }
        if (!PatternUtils.isPrintableOrChinese(name)) {
            ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_edit_card_name_error);
            return;
        }
        LockDeviceApi.editDevice(doorCard.getId(), name, new UiObserver(null, this) {
            @Override
            public void onData(Object o) {
                // The details screen closes too, since its label was set once in its initData and
                // still holds the old name; DoorCardListActivity reloads in onResume.
                DoorCardEditNameActivity.this.finish();
                com.blankj.utilcode.util.ActivityUtils.finishActivity(DoorCardDetailsActivity.class);
            }
        });
    }
}
