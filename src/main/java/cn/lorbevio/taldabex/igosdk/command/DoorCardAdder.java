/*
 * start sends the query command over Bluetooth and checks the ack, and only a good ack reaches
 * authorize, which posts it to the cloud. After the cloud succeeds, SET_DOOR_CARD_RESULT is sent
 * back to the lock without waiting for its answer. Every failure, from Bluetooth or the cloud,
 * reaches the one callback as a text message. deleteCard uses the cloud only.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.api.LockDeviceApi;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.AddDoorAck;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.interfaces.StringCallback;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

import com.clj.fastble.exception.BleException;

/**
 * Adds a door card: the lock waits for the card to be swiped and answers with its key and valid
 * time, which the cloud then authorizes under the given name. onSuccess gets the new card's
 * device id. Also deletes a card from the cloud.
 */
public class DoorCardAdder {
    private final Lock lock;
    private final String name;
    private final StringCallback callback;

    public DoorCardAdder(Lock lock, String name, StringCallback callback) {
        this.lock = lock;
        this.name = name;
        this.callback = callback;
    }

    public void start() {
        BleHelper.sendCommand(lock, GoBleCmdType.QUERY_DOOR_CARD_ADD_STATUS, new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType errorType, BleException bleException, String exception) {
                // Keeps the base callback's handling, then turns the error into text with
                // BleErrorMapper for the caller.
                super.onFailure(errorType, bleException, exception);
                callback.onFailure(BleErrorMapper.buildErrorMessage(errorType, bleException, exception));
            }

            @Override
            public void onResponse(String action, byte[] value, BleCmdAck bleCmdAck) {
                // A null ack is turned into a failure below instead of being wrapped.
                AddDoorAck ack = bleCmdAck == null ? null : new AddDoorAck(bleCmdAck);
                // Any of three cases fails: no ack, a non-zero status, or a zero flag. For
                // example, status 0 with flag 0 still fails.
                if (ack == null || ack.getStatus() != 0 || ack.getFlag() == 0) {
                    callback.onFailure("添加门卡失败");
                    return;
                }
                authorize(ack);
            }
        });
    }

    private void authorize(AddDoorAck ack) {
        LockDeviceApi.authDevice(lock, null, 0, name, ack, new UiObserver<DoorCardResult>(DoorCardResult.class, null) {
            @Override
            public void onData(DoorCardResult result) {
                // A null callback means the lock's reply is not awaited; onSuccess follows at
                // once, whatever the lock answers.
                BleHelper.sendCommand(lock, GoBleCmdType.SET_DOOR_CARD_RESULT, null);
                // A null result still counts as success, passed on as a null id.
                callback.onSuccess(result == null ? null : result.getId());
            }

            @Override
            public void onError2(String code, String message) {
                callback.onFailure(message);
            }
        });
    }

    public void deleteCard(String cardId) {
        LockDeviceApi.unauthDevice(lock, cardId, new UiObserver<Object>(null, null) {
            @Override
            public void onData(Object result) {
                // Reports the id that was asked for, not anything taken from the reply.
                callback.onSuccess(cardId);
            }

            @Override
            public void onError2(String code, String message) {
                callback.onFailure(message);
            }
        });
    }
}
