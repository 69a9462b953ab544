package cn.lorbevio.taldabex.igosdk.command;

import android.app.Activity;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.bean.Lock;

/**
 * The owner's delete row: a tap on it deletes the lock (reset over Bluetooth, then from the cloud)
 * and reports to the callback.
 */
public class DeleteLockByOwnerPresenter {
    private final Activity activity;
    private final LockerDeleteOperator operator;

    public DeleteLockByOwnerPresenter(Activity activity, Lock lock, LockerDeleteOperator.DeleteCallback callback) {
        this.activity = activity;
        this.operator = new LockerDeleteOperator(lock, callback);
    }

    public void bindDeleteView(View deleteView) {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLocker();
            }
        });
    }

    public void deleteLocker() {
        if (!activity.isFinishing()) {
            operator.deleteLocker();
        }
    }
}
