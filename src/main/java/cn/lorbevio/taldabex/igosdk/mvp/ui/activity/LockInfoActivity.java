/*
 * Shows read-only facts about the current lock. Number and model come from the stored lock when
 * the page opens, while software and hardware versions come from a detail request sent in initData
 * and again in onResume. Each successful request also keeps the server's address and region code
 * in fields.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.LockDetailInfoResult;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

public class LockInfoActivity extends BaseActivity {

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.mSoftwareVersion)
    CommonItemView mSoftwareVersion;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.mHardwareVersion)
    CommonItemView mHardwareVersion;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.mLockNo)
    CommonItemView mLockNo;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.mLockType)
    CommonItemView mLockType;
    Lock lock;
    String address;
    String regionCode;

    /**
     * Returns the argument unchanged for types not listed; for example, type 22 gives "F2", while
     * an unlisted type called with "" shows an empty label.
     */
    private String resolveModel(String model){
        if(lock.getLockType()==1){
            model = "A221";
        }else if(lock.getLockType()==3){
            model = "A121";
        }else if(lock.getLockType()==64){
            model = "F0";
        }else if(lock.getLockType()==16){
            model = "F1";
        }else if(lock.getLockType()==21){
            model = "F1s";
        }else if(lock.getLockType()==22){
            model = "F2";
        }else if(lock.getLockType()==23){
            model = "M2";
        }
        return model;
    }

    private void fetchLockDetail(){
        // Failures only show the message as a toast, so the version rows keep their earlier text.
        LockManageApi.viewLock(lock.getLockId(), new UiObserver<LockDetailInfoResult>(LockDetailInfoResult.class,
                LockInfoActivity.this) {

            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                ToastUtils2.showShortToast(message);
            }

            @Override
            public void onData(LockDetailInfoResult result) {
                if (result != null) {
                    // Version strings are parsed as decimal shorts before formatting; non-numeric
                    // text or values outside the short range throw NumberFormatException.
                    mSoftwareVersion.setTipText(CodecUtils.shortToVersion(new Short(result.getSoftware_version())));
                    mHardwareVersion.setTipText(CodecUtils.shortToVersion(new Short(result.getHardware_version())));
                    address = result.getAddress();
                    regionCode = result.getRegion_code();
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_lock_info);
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_lock_info);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        // Without a lock there is nothing to show, so the page closes before any view is touched.
        if (lock == null) {
            finish();
            return;
        }
        initViews();
        fetchLockDetail();
    }

    public void initViews() {
        // Hides the image on each row so that all four rows read as plain labels.
        mLockNo.setImgVisibility(View.INVISIBLE);
        mLockType.setImgVisibility(View.INVISIBLE);
        mSoftwareVersion.setImgVisibility(View.INVISIBLE);
        mHardwareVersion.setImgVisibility(View.INVISIBLE);

        mLockNo.setTipText(lock.getLockNo());
        mLockType.setTipText(resolveModel(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, in addition to the request from initData.
        fetchLockDetail();
    }
}
