/*
 * Runs one Wi-Fi door-open attempt and reports its outcome through an IOpenDoorCallback. onInit
 * stores the user id and arms a 20-second timeout, and onScanResult records the device MAC and
 * edition. onStartSendData then builds the open-door packet and passes it to WifiOpenDoorHelper,
 * adding pending offline RF card records for V2 devices. onReceive parses the device reply.
 * Success, failure and timeout are each posted as messages to a Handler on a looper from
 * MessageLooperHelper, which disconnects, clears the other queued outcomes and hands the callback
 * at most one result.
 */
package com.welvetec.opendoor.wifi;

import android.os.Handler;
import android.os.Message;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.OpendoorRFCardHellper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCardManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WifiOpenDoorHandler implements IQDAccessBusiness, IWifiBusinnessHandler {

    /**
     * The helper owns the Wi-Fi transport; this handler only sends packets through it and reads or
     * sets its device status.
     */
    public WifiOpenDoorHandler(WifiOpenDoorHelper mDeviceHelper) {
        this.mDeviceHelper = mDeviceHelper;
    }

    private static final String TAG = WifiOpenDoorHandler.class.getSimpleName();

    //基础相关的常量定义
    private static final int MSG_OPENDOOR_TIMEOUT = 20160202;
    private static final int MSG_OPENDOOR_FAILURE = 20160303;
    private static final int MSG_OPENDOOR_SUCCESS = 20160404;

    /**
     * 手机终端的用户id，用户上传用户开门日志
     */
    protected String mUserID;

    /**
     * 设备的mac地址
     */
    protected String mDeviceMAC;

    /**
     * 设备版本，系统会根据扫描的信号来确定设备的版本
     */
    private Contants.DeviceEdition mDeviceEdition;

    /**
     * 与开门相关的回调，接入方不需要处理
     */
    protected IOpenDoorCallback mOpenCallback;

    /**
     * 待处理的离线开门ic卡数据
     */
    protected List<QDRFCardItem> mRFCards;

    /**
     * wifi状态下通讯的处理逻辑类，它同时也封装了底层与wifi硬件相关的操作
     */
    private WifiOpenDoorHelper mDeviceHelper;


    @Override
    public void setOpenCallBack(IOpenDoorCallback pCallback) {
        this.mOpenCallback = pCallback;
    }

    @Override
    public void onInit(String pOutApp_UserID) {
        // The timeout message is removed only by disconnect(), which runs whenever any outcome
        // message is handled. If neither success nor failure arrives within 20000 ms, the timeout
        // branch turns the helper's current status into an error result.
        this.mUserID = pOutApp_UserID;

        //20秒内没有开门成功，给出超时反馈给调用端
        mHandler.sendEmptyMessageDelayed(MSG_OPENDOOR_TIMEOUT, 20000L);
    }

    @Override
    public void onScanResult(String deviceMAC, Contants.DeviceEdition deviceEdition) {
        this.mDeviceMAC = deviceMAC;
        this.mDeviceEdition = deviceEdition;
    }

    @Override
    public void onStartSendData() {
        Logdeal.D(TAG, "sendData :");
        // The stored callback is cast to OpenDoorCallBackImpl, so a different IOpenDoorCallback
        // implementation set through setOpenCallBack would throw ClassCastException here.
        openDoor(BaseHelper.mOpenDoorType, (OpenDoorCallBackImpl) mOpenCallback);
    }

    /**
     * 将封装后开门数据发给给硬件设备
     *
     */
    private void sendData(QDAccessPacketInfo pPacket) {
        mDeviceHelper.sendData(pPacket);
    }

    @Override
    public void onReceive(byte[] pMsg) {
        analyseUserPassLogInfo(pMsg);
    }

    @Override
    public void onErrorStatus(QDAccessResult pError) {
        // Errors from the transport are posted, not handled inline, so every outcome reaches the
        // callback on the same handler looper.
        Message msg = mHandler.obtainMessage(MSG_OPENDOOR_FAILURE, pError);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void writeCard(HashMap<String, String> needUpdateCardMap, int RFType, IWriteCardCallback callBack) {
        //WIFI状态下暂不支持该功能
    }

    @Override
    public void cancelWriteCard() {

    }

    @Override
    public void readCard(int RFType, IReadCardCallback callBack) {

        //WIFI状态下暂不支持该功能
    }

    /**
     * 从接收硬件发来的数据中，解密成中心需要用于记录开门的用户门禁日志格式数据
     */
    private void analyseUserPassLogInfo(byte[] message) {
        // Here compareTo returns <= 0 when mDeviceEdition is V2 or any constant declared after it.
        // For those editions the first 10 bytes are dropped before parsing, so a 30-byte reply
        // becomes the 20 bytes from index 10. mDeviceEdition must already be set by onScanResult.
        if(Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
            message = Arrays.copyOfRange(message, 10, message.length);
        }

        //解析对应消息，返回数据是中心需要记录的开门日志
        if (DataPacketHelper.getInstance().analyseUserPassLogInfo(mDeviceEdition, mDeviceMAC, message)) {
            Logdeal.D(TAG, " analyseUserPassLogInfo success ");
            // The status is set on the helper before the success message is posted. The value 15
            // falls outside the codes matched in getFailureResonByStatus.
            mDeviceHelper.setDeviceStatus(15);

            // The reply bytes, trimmed for V2 and later, become the success payload that
            // handleMessage casts back to byte[] for onSuccess.
            Message msg = mHandler.obtainMessage(MSG_OPENDOOR_SUCCESS, message);
            msg.sendToTarget();

            SharedPreTools.getInstance().putBoolean("openDoorMode", false);
            // Offline card records that were sent in this packet are logged only after a
            // successful reply. The field is then cleared so a second success cannot log them
            // again.
            if (mRFCards != null && mRFCards.size() > 0) {
                OpendoorRFCardHellper.saveOpendoorRFCardLog(mUserID, mDeviceMAC, mRFCards);
                mRFCards = null;
            }

        } else {
            Logdeal.D(TAG, " analyseUserPassLogInfo failure");
            // A reply that the parser rejects is reported to the caller as ERROR_OPEN_DOOR_BUSY.
            sendOpenDoorFailureMessage(QDAccessResult.ERROR_OPEN_DOOR_BUSY);
        }

    }

    public void commitUserOpenDoorFailureLog(String reason) {
    }

    /**
     * 开门操作逻辑主干，拼接开门数据并发送给硬件
     * @param openDoorType 开门类型，未使用
     * @param openDoorCallback 开门回调，未使用
     */
    @Override
    public void openDoor(String openDoorType, OpenDoorCallBackImpl openDoorCallback) {
        // Without a MAC from onScanResult nothing is sent and no failure is posted, so only the
        // 20-second timeout ends the attempt.
        if (mDeviceMAC != null) {
            // V1 devices only need a non-null user id. Other editions also need a positive long
            // stored in SharedPreTools under that user id. A missing entry reads as the default 0
            // and fails with ERROR_SZ_APP_USER_ID_NULL.
            if (mUserID == null || (!Contants.DeviceEdition.V1.equals(mDeviceEdition)
                    && SharedPreTools.getInstance().getLong(mUserID, 0L) <= 0L)) {
                //没有外部应用userId，无法完成开门操作
                Logdeal.D(TAG, "sendData...outer or inner app_user_id is null");
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
            } else {
                //完成开门数据的拼接，如果存在离线卡片，拼接时得到该数据
                mRFCards = Contants.DeviceEdition.V2.equals(mDeviceEdition)
                        ? OpendoorRFCardManager.getInstance().getHaveNotHandledOpendoorRFCards(mUserID, mDeviceMAC) : null;
                Logdeal.D(TAG, "sendData...mRFCards:" + mRFCards);
                byte[] byteArray = DataPacketHelper.getInstance().getOpendoorDataPacket(
                        mDeviceEdition
                        , mDeviceMAC
                        , mUserID
                        , mRFCards);

                //将封装后的数据发送给硬件
                if (byteArray != null && byteArray.length != 0) {
                    QDAccessPacketInfo packet = new QDAccessPacketInfo(5, byteArray);
                    sendData(packet);
                } else {
                    Logdeal.D(TAG, "ProtocolHelper.build_open_door_msg is failure");
                    sendOpenDoorFailureMessage(QDAccessResult.ERROR_BUILD_PACKET);
                }
            }
        } else {
            Logdeal.D(TAG, "sendData...DeviceMAC is null");
        }

    }

    /**
     * Maps a helper status code to a failure result. For example, status 6 gives
     * ERROR_CONNECT_WIFI_TIMEOUT when isBLE is false, the same as status 5, but
     * ERROR_FIND_BLE_SERVICE_TIMEOUT over BLE. Status 7 gives the BLE service timeout in both
     * cases, and unlisted codes fall to ERROR_OPEN_DOOR_FAILURE.
     */
    protected QDAccessResult getFailureResonByStatus(boolean isBLE, int currentState) {
        switch (currentState) {
            case 2:
                return isBLE ?QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION : QDAccessResult.ERROR_NO_WIFI_PREMISSION;
            case 3:
                return QDAccessResult.ERROR_NO_FIND_DEVICE;
            case 5:
                return isBLE ? QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT : QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
            case 6:
                return isBLE ? QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT : QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
            case 7:
                return QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
            case 8:
                return QDAccessResult.ERROR_TOO_FAR_DEVICE;
            case 9:
                return QDAccessResult.ERROR_TOO_FAR_DEVICE;
            case 10:
                return QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            case 11:
                return QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            case 12:
                return QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            case 13:
                return QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            case 14:
                return QDAccessResult.ERROR_CLOSE_DEVICE_TIMEOUT;
            default:
                return QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
        }
    }

    /**
     * Failures found inside this class use the same posting path as onErrorStatus, so they are
     * delivered in queue order with the other outcomes.
     */
    private void sendOpenDoorFailureMessage(QDAccessResult result) {

        Message msg = mHandler.obtainMessage(MSG_OPENDOOR_FAILURE, result);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    private void disconnect() {
        // Removing all three message kinds first means that once one outcome is handled, an
        // already queued timeout or duplicate result is dropped instead of running later.
        mHandler.removeMessages(MSG_OPENDOOR_TIMEOUT);
        mHandler.removeMessages(MSG_OPENDOOR_FAILURE);
        mHandler.removeMessages(MSG_OPENDOOR_SUCCESS);
        mDeviceHelper.disconnect();
    }

    //事件转发线程
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch disconnects first, then copies the callback to a local and nulls the
            // field before calling it. Any outcome handled afterwards finds mOpenCallback null and
            // notifies nobody.
            switch (msg.what) {
                case MSG_OPENDOOR_SUCCESS:
                    Logdeal.D(TAG, "MSG_OPENDOOR_SUCCESS...status:" + mDeviceHelper.getDeviceStatus());
                    disconnect();
                    if (mOpenCallback != null) {
                        IOpenDoorCallback mOpenDoorCallback = mOpenCallback;
                        mOpenCallback = null;
                        // After the payload is delivered, the success path also reports the remote
                        // disconnection to the same callback.
                        mOpenDoorCallback.onSuccess(BaseHelper.mOpenDoorType, (byte[]) msg.obj);
                        mOpenDoorCallback.onRemoteBlueDisconection(BaseHelper.mOpenDoorType);
                    }
                    break;
                case MSG_OPENDOOR_FAILURE:
                    Logdeal.D(TAG, "MSG_OPENDOOR_FAILURE...status:" + mDeviceHelper.getDeviceStatus());
                    disconnect();
                    if (mOpenCallback != null) {
                        IOpenDoorCallback mOpenDoorCallback = mOpenCallback;
                        mOpenCallback = null;
                        QDAccessResult result = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                        // msg.obj is used only when it is an enum instance, the QDAccessResult
                        // posted by onErrorStatus or sendOpenDoorFailureMessage. Otherwise the
                        // generic ERROR_OPEN_DOOR_FAILURE is reported.
                        if (msg.obj != null && msg.obj.getClass().isEnum()) result = (QDAccessResult) msg.obj;
                        mOpenDoorCallback.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
                        commitUserOpenDoorFailureLog(result.getErrMsg());
                    }
                    break;
                case MSG_OPENDOOR_TIMEOUT:
                    Logdeal.D(TAG, "MSG_OPENDOOR_TIMEOUT...status:" + mDeviceHelper.getDeviceStatus());
                    disconnect();
                    if (mOpenCallback != null) {
                        IOpenDoorCallback mOpenDoorCallback = mOpenCallback;
                        mOpenCallback = null;
                        // The reason is computed with isBLE false from the status the helper holds
                        // at timeout. For example, a device stuck at status 3 yields
                        // ERROR_NO_FIND_DEVICE.
                        QDAccessResult result = getFailureResonByStatus(false, mDeviceHelper.getDeviceStatus());
                        mOpenDoorCallback.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
                        commitUserOpenDoorFailureLog(result.getErrMsg());
                    }
                    break;
            }
        }
    };
}
