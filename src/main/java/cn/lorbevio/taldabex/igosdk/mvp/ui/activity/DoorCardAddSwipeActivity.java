/*
 * Enrolls a door card on the current lock. initData loads the lock and the card index, the confirm
 * button runs DoorCardAdder, and its StringCallback results either open the naming screen or show
 * the error. The lock is read from LockStore once when the page opens, and its BLE link is dropped
 * when the page is destroyed.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.DoorCardAdder;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.interfaces.StringCallback;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;

public class DoorCardAddSwipeActivity extends BaseActivity implements StringCallback {

    @BindView(R.id.iv_card_back)
    ImageView mBackIv;
    @BindView(R.id.iv_add_card_lead)
    ImageView mLeadPictureIv;

    /**
     * Zero-based card index from the "doorCard" extra, default 0; the default name uses index + 1,
     * so index 0 gives the suffix 1.
     */
    private int cardIndex;

    private Lock lock;

    private void adjustBackButtonPadding() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Only above SDK 18, the back icon is padded below the translucent status bar: the status
        // bar height plus 10 dp on top.
        if (Build.VERSION.SDK_INT > 18) {
            int statusBarHeight = BarUtils.getStatusBarHeight();
            int btnBackPadding = SizeUtils.dp2px(20);
            mBackIv.setPadding(btnBackPadding, statusBarHeight + btnBackPadding / 2, btnBackPadding, btnBackPadding / 2);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_card_add);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        cardIndex = getIntent().getIntExtra("doorCard", 0);

        lock = LockStore.getCurrentLockOrRedirect();
        // Lock type 22 gets a different lead picture; other types keep the image set by the
        // layout.
        if (lock != null && lock.getLockType() == 22) {
            mLeadPictureIv.setImageResource(R.drawable.add_card_f2);
        }
        adjustBackButtonPadding();
    }

    @OnClick(R.id.btn_card_confirm)
    public void addCard() {
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        showBottomLoading(false, getString(R.string.igo_add_door_card_dialog_tip));
        new DoorCardAdder(lock, "门卡" + (cardIndex + 1), this).start();
    }

    @OnClick(R.id.iv_card_back)
    public void back() {
        onBackPressed();
    }


    @Override
    public void onSuccess(String doorCard) {
        // Callbacks can arrive after the user has left the page, so isFinishing2 guards all UI
        // work.
        if (!isFinishing2()) {
            dismissDialog();
            Intent intent = new Intent(this, DoorCardAddSwipeSuccessActivity.class);
            intent.putExtra("doorCard", doorCard);
            intent.putExtra("doorCardName", "门卡" + (cardIndex + 1));
            // Passes the card value and the same default name the adder used, then finishes so
            // that going back does not return here.
            ActivityAnimUtils.startActivityWithAnim(intent);
            finish();
        }
    }

    @Override
    public void onFailure(String error) {
        if (!isFinishing2()) {
            dismissDialog();
            if (!TextUtils.isEmpty(error)) {
                ToastUtils2.showShortToast(error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the BLE connection to the lock used for enrollment.
        if (lock != null) {
            BleHelper.disconnect(lock.getMac());
        }

        super.onDestroy();
    }
}
