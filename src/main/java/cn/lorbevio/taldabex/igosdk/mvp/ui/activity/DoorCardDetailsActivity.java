/*
 * Shows one door card's name and lets the user rename or delete it. initData reads the card passed
 * under the "doorCard" extra and the current lock. A delete click opens a confirm dialog, and its
 * positive button starts DoorCardAdder with this activity as the StringCallback. onSuccess and
 * onFailure then close the loading dialog, and success also finishes the screen. Renaming hands
 * the same card object to DoorCardEditNameActivity.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.DoorCardAdder;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.interfaces.StringCallback;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonSettingItemView;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.taldabex.community.R;

/**
 * Description:门卡详情
 */
public class DoorCardDetailsActivity extends BaseActivity implements StringCallback {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.csiv_card_name)
    CommonSettingItemView csivCardName;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_card_details_delete)
    TextView mDeleteCardTv;

    /**
     * Card being shown, read from the intent in initData; its name and id feed the delete request,
     * and the object is passed unchanged to the rename screen.
     */
    private DoorCardResult doorCard;
    /**
     * Lock the card belongs to; DoorCardAdder uses it for the delete, and onDestroy releases
     * BleHelper by its MAC.
     */
    private Lock lock;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_door_card_details);
    }

    @Override
    public void onSuccess(String result) {
        // The result can arrive after the screen has started finishing; returning early skips the
        // dialog and finish calls.
        if(isFinishing2()) {
            return;
        }
        dismissDialog();
        ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_delete_success);
        finish();
    }

    @Override
    public void onFailure(String errorMsg) {
        if(isFinishing2()) {
            return;
        }
        dismissDialog();
        // A null or empty message shows no toast, so the user only sees the loading dialog close.
        if(!TextUtils.isEmpty(errorMsg)) {
            ToastUtils2.showShortToast(errorMsg);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_member_detail_door);
    }

    @OnClick(2131493189)
    public void deleteCard() {
        // Nothing is sent until the confirmation dialog's positive button is pressed.
        showDeleteConfirm();
    }

    /**
     * 弹出删除二次确认吧
     */
    private void showDeleteConfirm() {
        new CommonDialog.Builder(this)
                .setContentRes(cn.lorbevio.taldabex.igosdk.R.string.igo_delete_dialog_card_hint)
                .setConfirmTextRes(cn.lorbevio.taldabex.igosdk.R.string.igo_confirm)
                .withCancelButton()
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCardFromServer();
                    }
                })
                .build()
                .show();
    }

    /**
     * 删除门卡
     */
    private void deleteCardFromServer() {
        // Loading stays up until DoorCardAdder reports back through onSuccess or onFailure.
        showLoading(false,"");
        new DoorCardAdder(lock,doorCard.getName(),this).deleteCard(doorCard.getId());
    }

    @Override
    public void initData() {
        doorCard = (DoorCardResult) getIntent().getSerializableExtra("doorCard");
        lock = LockStore.getCurrentLockOrRedirect();
        // A missing card or name shows an empty label instead of null.
        csivCardName.setLabel(doorCard != null && doorCard.getName() != null ? doorCard.getName() : "");
    }

    @OnClick(2131492925)
    public void editPwdName() {
        Intent intent = new Intent();
        intent.putExtra("doorCard", doorCard);
        intent.setClass(this, DoorCardEditNameActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the BleHelper held for this lock's MAC on every destroy, whether or not a
        // delete ran.
        BleHelper.release(lock.getMac());
        super.onDestroy();
    }
}
