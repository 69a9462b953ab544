/*
 * Coordinates door-opening, card writing, card reading and firmware-update transfers over a
 * Bluetooth link owned by a BluetoothHelper. The helper reports scan, connect, send and
 * characteristic events through the IBusinessHandler methods. Replies decoded by
 * QDAccessMsgHandler arrive through a registered callback. Both paths are funneled into one
 * Handler on a dedicated looper, where results are dispatched and delayed messages act as
 * timeouts. The field mOpType (5 open, 18 write, 20 read) selects which packet onStartSendData
 * builds. disconnect() is the common exit: it cancels every queued message, reports failure to any
 * callback still waiting, and then drops the link.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.QDAccessConfig;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.OpendoorRFCardHellper;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.utils.NetWorkUtils;
import com.welvetec.qdaccess.QDAccessMsgHandler;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.qdaccess.upgrade.FirmwareUpgradeManager;
import com.welvetec.sqldatabase.OpendoorRFCardManager;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.codec.binary.Hex;

/**
 * Callers start one operation at a time through openDoor, writeCard or readCard; each of these
 * overwrites mOpType and the matching callback field that later events consult.
 */
public class BlueBusinessHandler implements IQDAccessBusiness, BluetoothHelper.IBusinessHandler {
    private static final String TAG = "QC202/BlueBusinessHandler";

    /**
     * When false, only the messages routed through log() are suppressed; direct Logdeal.D calls in
     * this class still print.
     */
    private static boolean LOG_SWITCH = true;

    public static void log(String message) {
        if (LOG_SWITCH) {
            Logdeal.D(TAG, message);
        }
    }

    /**
     * Size in bytes of each firmware chunk requested from FirmwareUpgradeManager and sent in one
     * packet.
     */
    private static final int UPDATE_FILE_TRANSPORT_FRAME = 300;

    /**
     * Cleared in handleOpenDoorSuccess. The accessors below read and write it atomically, so other
     * threads can query it without going through mHandler.
     */
    private final AtomicBoolean openRunning = new AtomicBoolean(false);

    /**
     * 设置当前是否"正在开门"
     *
     * @param running 是否正在开门
     */
    @Override
    public void setOpenRunning(boolean running) {
        openRunning.set(running);
    }

    @Override
    public boolean getOpenRunning() {
        return openRunning.get();
    }

    /**
     * Owns the GATT connection; this class only asks it to scan, connect, send, read or disconnect
     * and reads its numeric status.
     */
    private BluetoothHelper mBluetoothHelper;
    protected IOpenDoorCallback mOpenCallback;
    protected String mDeviceMAC;
    protected String mUserID;
    protected List<QDRFCardItem> mRFCards;

    /**
     * Card entries of the current write request, keyed by card id. handleDistributeCardAck removes
     * the acknowledged id and ends the write once the map is empty.
     */
    private HashMap<String, String> mCardInfos;

    private IWriteCardCallback mWriteCardCallback;
    private IReadCardCallback mReadCardCallback;

    /**
     * Guard delay used by disconnectDeviceWithDelay while connecting for card operations;
     * onStartSendData cancels it once sending begins.
     */
    private static final int TIMEOUT_CONNECT_DEVICE = 8000;
    /**
     * How long to wait after a write-card or read-card packet is sent for the device's receive ack
     * before handleReceiveAckTimeout fails the request.
     */
    private static final int TIMEOUT_RECEIVE_ACK = 3000;

    private static final int TIMEOUT_SEND_UPDATE_FILE = 6000; //分包发送（300 byte)的超时时间 6 s

    /**
     * 5 selects open door, 18 write card and 20 read card; the same numbers are used as packet
     * command types.
     */
    private int mOpType = 5; //默认主操作，开门


    /**
     * Message codes for mHandler; all codes used in this class must stay distinct because they
     * share one switch in handleMessage.
     */
    private static final int MSG_ADVERTISER_OPEN_DOOR_SUCCESS = 20170510;
    private static final int MSG_DISTRIBUTE_CARD_ACK = 20170511;
    private static final int MSG_DISCONNECT_DEVICE = 20170516;
    private static final int MSG_READ_CARD_ACK = 20170523;

    /**
     * Registering here means decoded device replies reach this instance as soon as it exists,
     * before any operation starts.
     */
    public BlueBusinessHandler(BluetoothHelper helper) {
        mBluetoothHelper = helper;
        QDAccessMsgHandler.registCallback(mQdAccessMsgCallback);
    }

    public void setOpenCallback(IOpenDoorCallback openCallback) {
        mOpenCallback = openCallback;
    }

    /**
     * Called for an update-state report from the device. It records the reported firmware version,
     * then asks FirmwareUpgradeManager whether newer firmware exists for this user and device; a
     * null answer ends the session at once.
     */
    private void handleUpdateStateReportAck(String current_version_name, String current_version_index,
                                            int current_version_code, int current_update_file_pos,
                                            int current_update_version_num) {

        log("handleUpdateStateReportAck");

        // update database
        FirmwareUpgradeManager.getInstance().setBrakeFirmwareVersion(mDeviceMAC, current_version_name);
        // Both stores are keyed by the MAC captured in onScanResult, so this relies on a scan
        // result having arrived first.
        UserDoorDeviceHelper.getInstance().saveDeviceVersion(mDeviceMAC, current_version_name);

        // check version
        CheckVersionResult.VersionInfo fileContent =
                FirmwareUpgradeManager.getInstance().checkNewFirmware(mUserID, mDeviceMAC, current_version_code);
        // A 6 s disconnect is scheduled first, so the link is dropped if the description or chunk
        // below is never sent; the send-finish handler for command 21 disconnects sooner.
        if (fileContent != null) {
            disconnectDeviceWithDelay(TIMEOUT_SEND_UPDATE_FILE); //固件升级包分包发送时超时时间 6s
            // A reported version of 0 starts a new transfer with the file description. A match
            // with the server's version code resumes data from the reported offset. Any other
            // value restarts with the description, so a partial download of an older build is not
            // continued.
            if (current_update_version_num == 0) {
                sendUpdateFileDesc(fileContent);
            } else if (current_update_version_num == fileContent.getVersionInfo().getVersion_code()) {
                sendUpdateFileData(fileContent, current_update_file_pos);
            } else {
                Logdeal.D(TAG, "current_update_version_num != server getVersion_code");
                sendUpdateFileDesc(fileContent);
            }
        } else {
            disconnect();
        }
    }

    /**
     * Sends the version code, total size and MD5 from the server entry as a command-21 packet so
     * the device can prepare for the chunks that follow.
     */
    private void sendUpdateFileDesc(CheckVersionResult.VersionInfo fileContent) {
        Logdeal.D(TAG, "sendUpdateFileDesc");

        int update_file_version_code = fileContent.getVersionInfo().getVersion_code();
        int update_file_size = fileContent.getVersionInfo().getFile_size();
        String update_file_md5 = fileContent.getVersionInfo().getMd5sum();

        byte[] update_file_desc = DataPacketHelper.getInstance().buildProtocolUpdateFileDescMsgV2(
                mDeviceMAC, update_file_version_code, update_file_size, update_file_md5);

        // Command type 21 makes onSendDataFinish report the transfer step and disconnect after
        // this packet goes out.
        mBluetoothHelper.sendData(new QDAccessPacketInfo(21, update_file_desc));
    }

    /**
     * True when the chunk being sent is the last one; passed to onSendUpdateFileFinish once the
     * send completes.
     */
    private boolean mSendUpdateFileEnd;

    /**
     * Sends the single 300-byte chunk starting at the offset the device reported. Each session
     * carries one chunk, and the device reports its next offset in a later session.
     */
    private void sendUpdateFileData(CheckVersionResult.VersionInfo fileContent, int current_update_file_pos) {
        Logdeal.D(TAG, "sendUpdateFileData  current_update_file_pos = " + current_update_file_pos);

        // An offset at or past the file size means the device already has the whole file, so
        // nothing is sent and the scheduled 6 s disconnect ends the link.
        if (current_update_file_pos >= fileContent.getVersionInfo().getFile_size()) {
            Logdeal.D(TAG, "current_update_file_pos == file_size, sendUpdateFileData finish ");
        } else {
            // Example with a 1000-byte file: offset 700 gives 700 + 300 = 1000 >= 1000, so this is
            // the last chunk; offset 600 gives 900 < 1000, so more follow.
            if (current_update_file_pos + UPDATE_FILE_TRANSPORT_FRAME >= fileContent.getVersionInfo().getFile_size()) {
                mSendUpdateFileEnd = true;
            } else {
                mSendUpdateFileEnd = false;
            }
            String file_path = fileContent.getVersionInfo().getFile_path();
            //获取设备升级文件的数据
            byte[] frame_data = FirmwareUpgradeManager.getInstance().getFileFrame(file_path,
                    current_update_file_pos, UPDATE_FILE_TRANSPORT_FRAME);
            if (frame_data != null) {
                Logdeal.D(TAG, "fileFrame size == " + frame_data.length);
                Logdeal.D(TAG, "fileFrame == " + Arrays.toString(frame_data));
                byte[] msgData = DataPacketHelper.getInstance().buildProtocolTransportUpdateFileMsg(
                        mDeviceMAC, current_update_file_pos, frame_data, frame_data.length);
                // The packet carries the offset and the actual chunk length, which can be shorter
                // than 300 for the final chunk.
                mBluetoothHelper.sendData(new QDAccessPacketInfo(21, msgData));
            } else {
                Logdeal.D(TAG, "fileFrame == null ");
            }
        }
    }

    /**
     * Runs on whatever thread QDAccessMsgHandler calls back on. Results that touch callbacks are
     * posted or sent to mHandler so they run on its looper; ack and update reports call their
     * handlers directly.
     */
    private QDAccessMsgHandler.IQDAccessMsgCallback mQdAccessMsgCallback =
            new QDAccessMsgHandler.IQDAccessMsgCallback() {

                @Override
                public void onReceiveAck(int result, byte cmdType) {
                    handleReceiveAck(result, cmdType);
                }

                @Override
                public void onOpenDoorAck(int result) {
                    Logdeal.D(TAG, "result == " + result);

                    // 113 and 116 are the device codes counted as a successful opening, the same
                    // pair checked in parseReponseData; any other code takes the failure path with
                    // no enum attached, which yields ERROR_OPEN_DOOR_FAILURE.
                    boolean isSuccess = result == 113
                            || result == 116;
                    if (isSuccess) {
                        mHandler.sendEmptyMessage(MSG_OPEN_DOOR_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(MSG_OPEN_DOOR_FAILURE);
                    }
                }

                @Override
                public void onPassRecordsAck(ArrayList<QDPassRecordEntity> records) {
                    // A null or empty record list is ignored; otherwise the list is stored and
                    // uploaded on the handler thread.
                    if (records == null || records.isEmpty()) {
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_SAVE_PASS_LOG;
                        msg.obj = records;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onDistributeCardAck(int resultCode, String cardInfo) {
                    log("onDistributeCardAck == " + cardInfo);

                    Message msg = Message.obtain();
                    msg.what = MSG_DISTRIBUTE_CARD_ACK;
                    msg.arg1 = resultCode;
                    msg.obj = cardInfo;
                    // Dropping any earlier queued ack before sending keeps only the newest card
                    // ack pending, so a burst of duplicates is handled once.
                    mHandler.removeMessages(MSG_DISTRIBUTE_CARD_ACK);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onReadCardAck(int resultCode, String cardUid) {
                    log("onDistributeCardAck == " + cardUid);

                    Message msg = Message.obtain();
                    msg.what = MSG_READ_CARD_ACK;
                    msg.arg1 = resultCode;
                    msg.obj = cardUid;
                    mHandler.removeMessages(MSG_READ_CARD_ACK);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onUpdateStateReportAck(String current_version_name, String current_version_index,
                                                   int current_version_code, int current_update_file_pos, int current_update_version_num) {
                    handleUpdateStateReportAck(current_version_name, current_version_index,
                            current_version_code, current_update_file_pos, current_update_version_num);
                }
            };

    private boolean isOpenDoorSuccess;
    private static final int MSG_OPEN_DOOR_FAILURE = 2016110;
    private static final int MSG_OPEN_DOOR_TIMEOUT = 2016112;
    private static final int MSG_SAVE_PASS_LOG = 2016113;
    private static final int MSG_OPEN_DOOR_SUCCESS = 2016114;
    private Contants.DeviceEdition mDeviceEdition;

    private boolean isReadCardSuccess;
    private boolean isWriteCardSuccess;

    private static final int MSG_READ_CARD_TIMEOUT = 2016052702;
    private static final int MSG_WRITE_CARD_TIMEOUT = 2016052701;
    private static final int MSG_RECEIVE_ACK_TIMEOUT = 20160526;

    /**
     * Every timeout, result and disconnect runs on this looper, so the state fields here are read
     * and written from one thread in these paths; the entry methods and the message callback still
     * write some of them from their callers' threads.
     */
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {

        @Override
        public void handleMessage(Message msg) {
            Logdeal.D(TAG, "what  == " + msg.what);
            super.handleMessage(msg);
            // Any exception from a handler is caught and logged, so one bad message does not end
            // processing of later ones on the looper.
            try {
                switch (msg.what) {
                    case MSG_DISCONNECT_DEVICE:
                        disconnect();
                        break;

                    case MSG_ADVERTISER_OPEN_DOOR_SUCCESS:

                        handleAdvertiserOpenDoorSuccess();
                        break;
                    case MSG_OPEN_DOOR_TIMEOUT:
                        handleOpenDoorTimeOut();
                        break;
                    case MSG_SAVE_PASS_LOG:
                        ArrayList<QDPassRecordEntity> infoList = (ArrayList<QDPassRecordEntity>) msg.obj;
                        handleSavePassLog(infoList);
                        break;
                    case MSG_OPEN_DOOR_SUCCESS:
                        handleOpenDoorSuccess(msg);
                        break;
                    case MSG_OPEN_DOOR_FAILURE:
                        handleOpenDoorFailure(msg);
                        break;
                    case MSG_WRITE_CARD_TIMEOUT:
                        handleWriteCardTimeout();
                        break;
                    case MSG_READ_CARD_TIMEOUT:
                        handleReadCardTimeout();
                        break;
                    case MSG_DISTRIBUTE_CARD_ACK:
                        handleDistributeCardAck(msg);
                        break;

                    case MSG_RECEIVE_ACK_TIMEOUT:
                        handleReceiveAckTimeout();
                        break;

                    case MSG_READ_CARD_ACK:
                        handleReadCardAck(msg);
                        break;

                }
            } catch (Exception e) {

                Logdeal.D(TAG, "mHandler...handleMessage...Exception:", e);
            }
        }
    };

    /**
     * Success seen in the advertised response data. The isOpenDoorSuccess flag makes sure
     * onSuccess fires once even if the ack path reports success too. Unlike handleOpenDoorSuccess,
     * this path neither disconnects nor clears openRunning.
     */
    private void handleAdvertiserOpenDoorSuccess() {
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        if (!isOpenDoorSuccess) {
            isOpenDoorSuccess = true;
            if (mOpenCallback != null) {
                mOpenCallback.onSuccess(BaseHelper.mOpenDoorType, null);
            }
        }
    }

    /**
     * Fires when the device accepted a read request but sent no card within the configured read
     * time; the callback is cleared before disconnect so it is not told a second time.
     */
    private void handleReadCardTimeout() {
        if (mReadCardCallback != null) {
            mReadCardCallback.onReadCardResult(QDAccessResult.READ_CARD_RESULT_TIMEOUT, "");
            mReadCardCallback = null;
        }
        disconnect();
    }

    private void handleWriteCardTimeout() {
        if (mWriteCardCallback != null) {
            mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_TIMEOUT, "");
            mWriteCardCallback = null;
        }
        disconnect();
    }

    /**
     * Both read and write report WRITE_CARD_RECEIVE_ACK_TIMEOUT here. The read callback receives
     * the same write-card result code; for any other op type this message does nothing.
     */
    private void handleReceiveAckTimeout() {
        if (mOpType == 20) {
            QDAccessResult qdAccessResult = QDAccessResult.WRITE_CARD_RECEIVE_ACK_TIMEOUT;
            if (mReadCardCallback != null) {
                mReadCardCallback.onReadCardResult(qdAccessResult, "");
                mReadCardCallback = null;
            }
            disconnect();
        } else if (mOpType == 18) {
            QDAccessResult qdAccessResult = QDAccessResult.WRITE_CARD_RECEIVE_ACK_TIMEOUT;
            if (mWriteCardCallback != null) {
                mWriteCardCallback.onWriteCardAck(qdAccessResult, "");
                mWriteCardCallback = null;
            }
            disconnect();
        }
    }

    /**
     * The device has confirmed receipt of a card command. For 18 or 20 the app is told to present
     * a card, the 3 s ack timeout is replaced by the longer card timeout taken from
     * QDAccessConfig, and a non-success result leaves the ack timeout running.
     */
    private void handleReceiveAck(int result, byte cmdType) {
        Logdeal.D(TAG, "handleReceiveAck result == " + result + " cmdType == " + cmdType);

        // 0x71 is 113, the same value accepted as success for door and card acks.
        int success = 0x71;
        if (result == success) {
            if (cmdType == 18) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logdeal.D(TAG, "handleReceiveAck onRequestReadCard");
                        if (mWriteCardCallback != null) {
                            mWriteCardCallback.onRequestReadCard();
                        }
                    }
                });

                // Removing before re-sending restarts the write window from this ack rather than
                // stacking two timeouts.
                mHandler.removeMessages(MSG_WRITE_CARD_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_WRITE_CARD_TIMEOUT, QDAccessConfig.getWriteCardTimeout());
                mHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);

            } else if (cmdType == 20) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logdeal.D(TAG, "handleReceiveAck onRequestReadCard");
                        if (mReadCardCallback != null) {
                            mReadCardCallback.onRequestReadCard();
                        }
                    }
                });
                mHandler.removeMessages(MSG_READ_CARD_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_READ_CARD_TIMEOUT, QDAccessConfig.getReadCardTimeout());
                mHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
            }
        }
    }

    /**
     * Result 0x71 maps to OK and anything else to WRITE_CARD_FAIL, which is the code the read
     * callback receives on failure.
     */
    private void handleReadCardAck(Message msg) {
        log("handleReadCardAck");

        if (mReadCardCallback != null) {
            int arg1 = 0x71;
            QDAccessResult qdAccessResult = msg.arg1 == arg1 ? QDAccessResult.OK
                    : QDAccessResult.WRITE_CARD_FAIL;

            // The card UID may be null when the ack carried none; it is passed through as is.
            String cardUid = msg.obj == null ? null : (String) msg.obj;

            mReadCardCallback.onReadCardResult(qdAccessResult, cardUid);
            mReadCardCallback = null;

            // Setting this flag keeps disconnect() from reporting a failure later. The read
            // timeout started in handleReceiveAck stays queued; when it fires the callback is
            // already null, so it only disconnects.
            isReadCardSuccess = true;
        }
    }

    /**
     * 0x71 maps to OK, 0x75 to WRITE_CARD_NO_TARGET_CARD and any other code to WRITE_CARD_FAIL.
     * The callback is invoked once per acked card.
     */
    private void handleDistributeCardAck(Message msg) {
        log("handleDistributeCardAck");

        if (mWriteCardCallback != null) {
            int arg1 = 0x71;
            QDAccessResult qdAccessResult = msg.arg1 == arg1 ? QDAccessResult.OK
                    : QDAccessResult.WRITE_CARD_FAIL;

            int arg2 = 0x75;
            if (msg.arg1 == arg2) {
                qdAccessResult = QDAccessResult.WRITE_CARD_NO_TARGET_CARD;
            }

            String cardUid = msg.obj == null ? null : (String) msg.obj;

            mWriteCardCallback.onWriteCardAck(qdAccessResult, cardUid);
            isWriteCardSuccess = true;

            // The write stays open, with its callback, until every requested card has been acked;
            // an ack whose UID is not a key leaves the map unchanged.
            mCardInfos.remove(cardUid);
            if (mCardInfos.isEmpty()) {
                mWriteCardCallback = null;
                disconnect();
            }
        }
    }

    /**
     * Reports success once, stops the open timeout and scanning, and marks the door mode in
     * preferences. It records any RF card entries that were sent in the open packet, then
     * disconnects after 1.5 s.
     */
    private void handleOpenDoorSuccess(Message msg) {
        Logdeal.D(TAG, "MSG_OPEN_DOOR_SUCCESS status:" + mBluetoothHelper.getStatus().getStatus());
        if (!isOpenDoorSuccess) {
            isOpenDoorSuccess = true;
            if (mOpenCallback != null) {
                mOpenCallback.onSuccess(BaseHelper.mOpenDoorType, null);
            }
        }
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        mBluetoothHelper.stopScanBlue();
        // Only this success path clears the running flag.
        openRunning.set(false);

        SharedPreTools.getInstance().putBoolean("openDoorMode", true);

        if (mRFCards != null && mRFCards.size() > 0) {
            OpendoorRFCardHellper.saveOpendoorRFCardLog(mUserID, mDeviceMAC, mRFCards);
            mRFCards = null;
        }

        // The delay gives the link time before closing; a later open call removes this message.
        disconnectDeviceWithDelay(1500);
    }

    /**
     * The callback is taken into a local and the field cleared before retryOrFailure, so the
     * disconnect() below does not call onDisconnect a second time.
     */
    private void handleOpenDoorFailure(Message msg) {
        Logdeal.D(TAG, "OPENDOORFAILURE status:" + mBluetoothHelper.getStatus().getStatus());

        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            IOpenDoorCallback tmp = mOpenCallback;
            mOpenCallback = null;
            QDAccessResult qdAccessResult = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
            // Failures from sendOpenDoorFailureMessage carry a QDAccessResult in obj. Those from
            // onOpenDoorAck have no obj and keep the generic ERROR_OPEN_DOOR_FAILURE.
            if (msg.obj != null && msg.obj.getClass().isEnum()) {
                qdAccessResult = (QDAccessResult) msg.obj;
            }
            tmp.retryOrFailure(BaseHelper.mOpenDoorType, qdAccessResult.getErrCode(), qdAccessResult.getUserTips());
            commitUserOpenDoorFailureLog(qdAccessResult.getErrMsg());
        }

        disconnect();
    }

    /**
     * Common teardown for every operation. Open-door callbacks get only onDisconnect, while
     * pending card callbacks with no recorded success get a failure derived from the current link
     * status.
     */
    private void disconnect() {
        Logdeal.D(TAG, "disconnect");

        // Clears every timeout, the delayed disconnect and any posted runnables, including device
        // data not yet pushed to QDAccessMsgHandler, so nothing from this session runs after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);

        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            mOpenCallback = null;
        }

        // The success flags stop a failure report after the device already answered a card
        // request.
        if (mWriteCardCallback != null && !isWriteCardSuccess) {
            QDAccessResult qdAccessResult = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());
            mWriteCardCallback.onWriteCardAck(qdAccessResult, "");
            mWriteCardCallback = null;
        }

        if (mReadCardCallback != null && !isReadCardSuccess) {
            QDAccessResult qdAccessResult = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());
            mReadCardCallback.onReadCardResult(qdAccessResult, "");
            mReadCardCallback = null;
        }

        mBluetoothHelper.disconnect();
    }

    /**
     * Replaces any earlier delayed disconnect, so only the latest delay counts; for example an 8 s
     * guard followed by a 6 s update call leaves just the 6 s one.
     */
    private void disconnectDeviceWithDelay(int delayMillis) {
        Logdeal.D(TAG, "resetDeviceWithDelay " + delayMillis);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_DEVICE, delayMillis);
    }

    /**
     * onDisconnect, onOpenBlueTimeOut and retryOrFailure are called in that order with a reason
     * picked from the link status. The field is cleared last so the disconnect() below skips its
     * own onDisconnect.
     */
    private void handleOpenDoorTimeOut() {
        Logdeal.D(TAG, "OPENTIMEOUT status:" + mBluetoothHelper.getStatus().getStatus());
        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            IOpenDoorCallback tmp = mOpenCallback;

            QDAccessResult qdAccessResult = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());

            mOpenCallback.onOpenBlueTimeOut();

            tmp.retryOrFailure(BaseHelper.mOpenDoorType, qdAccessResult.getErrCode(), qdAccessResult.getUserTips());
            commitUserOpenDoorFailureLog(qdAccessResult.getErrMsg());

            mOpenCallback = null;
        }

        disconnect();
    }

    /**
     * Maps the helper's numeric status to a user-facing result; unlisted statuses, for example 4,
     * fall back to ERROR_OPEN_DOOR_FAILURE. The flag only matters for 2, 5 and 6, where it picks
     * the Bluetooth or Wi-Fi variant, and every call in this class passes true.
     */
    protected QDAccessResult getFailureResonByStatus(boolean isBluetooth, int currentStatus) {
        QDAccessResult qdAccessResult = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
        switch (currentStatus) {
            case 2:
                qdAccessResult = isBluetooth ?
                        QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION : QDAccessResult.ERROR_NO_WIFI_PREMISSION;
                break;
            case 3:
                qdAccessResult = QDAccessResult.ERROR_NO_FIND_DEVICE;
                break;
            case 5:
                qdAccessResult = isBluetooth ? QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT : QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                break;
            case 6:
                qdAccessResult = isBluetooth ? QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT : QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                break;
            case 7:
                qdAccessResult = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                break;
            case 8:
                qdAccessResult = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 9:
                qdAccessResult = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 10:
                qdAccessResult = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 11:
                qdAccessResult = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 12:
                qdAccessResult = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 13:
                qdAccessResult = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 14:
                qdAccessResult = QDAccessResult.ERROR_CLOSE_DEVICE_TIMEOUT;
                break;
        }


        return qdAccessResult;
    }


    private void handleSavePassLog(ArrayList<QDPassRecordEntity> infoList) {
        mHandler.removeMessages(MSG_SAVE_PASS_LOG);
        saveAndUploadPassLog(infoList);
    }

    /**
     * Stores each pass record as a "new" row, then posts the user's logs to the server when a
     * network is available; any exception stops the loop and is only logged.
     */
    private void saveAndUploadPassLog(ArrayList<QDPassRecordEntity> list) {
        try {
            Logdeal.D(TAG, " analyseUserPassLogInfo success ");
            // One UserPasslog instance is refilled and inserted for each record in turn.
            UserPasslog upl = new UserPasslog();
            for (int i = 0; i < list.size(); i++) {
                QDPassRecordEntity entity = list.get(i);
                upl.setIndex(entity.record_index);
                upl.setAppUserID(entity.app_user_id);
                upl.setServerID(entity.server_id);
                upl.setRoomID(entity.room_id);
                upl.setDeviceMac(entity.mac_addr != null ? entity.mac_addr : mDeviceMAC);
                upl.setCreateTime(entity.create_time);
                upl.setPassMethod(entity.passby_method);
                upl.setStatus("new");
                UserPasslogManager.getInstance().insertUserPasslog(upl);
            }

            // Without a network the rows stay stored locally and nothing is sent here.
            if (NetWorkUtils.isNetworkAvailable(ODApplicationData.mContext)) {
                ServiceFactory.getInstance().postUserLogToServer(ODApplicationData.mContext, mUserID);
            }


        } catch (Exception e) {
            Logdeal.D(TAG, "analyseUserPassLogInfo...Exception: ", e);
        }
    }

    public void commitUserOpenDoorFailureLog(String reason) {
    }

    /**
     * Records the MAC of the found device; for card operations it also checks whether the device's
     * known firmware can handle cards before any packet is built.
     */
    @Override
    public void onScanResult(String mac) {
        mDeviceMAC = mac;
        if (mOpType == 20 || mOpType == 18) {
            checkWriteCardSupport();
        }
    }

    /**
     * With no stored version, or an edition the lookup does not recognize, the operation goes
     * ahead. Only an edition that reports no write support ends it, and the write callback is
     * preferred over the read one.
     */
    private void checkWriteCardSupport() {
        String version = UserDoorDeviceHelper.getInstance().getDoorDeviceVersion(mUserID, mDeviceMAC);
        Logdeal.D(TAG, "version == " + version);
        if (!TextUtils.isEmpty(version)) {

            Contants.DeviceEdition edition = Contants.DeviceEdition.getEdition(version);
            if (edition != null && !edition.isSupportWrtieCard()) {
                if (mWriteCardCallback != null) {
                    mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    mWriteCardCallback = null;
                    disconnect();
                } else if (mReadCardCallback != null) {
                    mReadCardCallback.onReadCardResult(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    mReadCardCallback = null;
                    disconnect();
                }
            }
        }
    }

    @Override
    public void onInit(String szUserId) {
        mUserID = szUserId;
    }

    @Override
    public void onErrorStatus(QDAccessResult errorStatus) {
        sendOpenDoorFailureMessage(errorStatus);
    }

    /**
     * All three callback kinds get the same scan-timeout result. Each is cleared before
     * disconnect() so none of them is told twice.
     */
    @Override
    public void onScanTimeout(QDAccessResult result) {
        if (mOpenCallback != null) {
            IOpenDoorCallback temp = mOpenCallback;
            mOpenCallback = null;
            temp.onOpenScanTimeOut();
            temp.onDisconnect();
            temp.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
        }

        if (mWriteCardCallback != null) {
            mWriteCardCallback.onWriteCardAck(result, "");
            mWriteCardCallback = null;
        }

        if (mReadCardCallback != null) {
            mReadCardCallback.onReadCardResult(result, "");
            mReadCardCallback = null;
        }

        disconnect();
    }


    /**
     * Called when the link is ready to send. Cancelling the delayed disconnect stops the 8 s
     * connect guard, and mOpType picks the packet to build; an unknown value sends nothing.
     */
    @Override
    public void onStartSendData(Contants.DeviceEdition edition) {
        log("onStartSendData mOpType == " + mOpType);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);

        mDeviceEdition = edition;
        if (mOpType == 5) {
            senOpenDoorData();
        } else if (mOpType == 18) {
            sendWriteCardData();
        } else if (mOpType == 20) {
            sendReadCardData();
        }
    }

    /**
     * Decides the next step by command type. An open packet starts polling the characteristic for
     * the reply, update packets end the session, card requests start the 3 s ack wait, and a
     * cancel packet disconnects.
     */
    @Override
    public void onSendDataFinish(QDAccessPacketInfo mQDAccessPacketInfo) {
        log("onSendDataFinish == " + mQDAccessPacketInfo.getCommand_type());

        // Once success is recorded, a further open send does no more reads.
        if (!isOpenDoorSuccess && mQDAccessPacketInfo.getCommand_type() == 5) {
            mBluetoothHelper.readCharacteristic();

        } else if (mQDAccessPacketInfo.getCommand_type() == 21
                || mQDAccessPacketInfo.getCommand_type() == 23) {
            if (mOpenCallback != null) {
                mOpenCallback.onSendUpdateFileFinish(mSendUpdateFileEnd);
            }

            disconnect();
        } else if (mQDAccessPacketInfo.getCommand_type() == 18) {
            // handleReceiveAck removes this timeout when the device confirms the request.
            mHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, TIMEOUT_RECEIVE_ACK);
        } else if (mQDAccessPacketInfo.getCommand_type() == 20) {
            mHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, TIMEOUT_RECEIVE_ACK);
        } else if (mQDAccessPacketInfo.getCommand_type() == 19) {
            disconnect();
        }
    }


    /**
     * Failures after a recorded success are dropped, so a late error cannot undo an opening the
     * user was already told about.
     */
    private void sendOpenDoorFailureMessage(QDAccessResult errorResult) {
        if (isOpenDoorSuccess) {
            Logdeal.D(TAG, "isOpenDoorSuccess ignore fail message ");
            return;
        }
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_OPEN_DOOR_FAILURE, errorResult);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Notified device data is handed to QDAccessMsgHandler on the handler thread, where its
     * decoded results come back through mQdAccessMsgCallback.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        try {
            final byte[] buffer = characteristic.getValue();
            // The value array is captured here and used when the runnable runs later.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    QDAccessMsgHandler.QDAccessJNIPushData(mDeviceMAC, buffer);
                }
            });
            // Any notification counts as a reply, so the status is moved to 14 and the open-door
            // timeout is cancelled even before the data is decoded.
            mBluetoothHelper.getStatus().setStatus(14);
            mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        } catch (Exception e) {
            Logdeal.D(TAG, "onCharacteristicChanged...Exception;", e);
            sendOpenDoorFailureMessage(QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION);
        }
    }

    /**
     * Polling loop for the open reply: an 8-byte value is parsed, and anything else, including a
     * value that fails the check, triggers another read until success or timeout.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        Logdeal.D(TAG, " onCharacteristicRead...status:" + status);
        if (!isOpenDoorSuccess && mOpType == 5) {
            boolean receiveData = false;
            try {
                byte[] value = characteristic.getValue();
                if (value != null) {
                    Logdeal.D(TAG, " onCharacteristicRead...mWriteGC...read_response:" + Arrays.toString(value));
                    // Only 8-byte values are tried; other lengths fall through to a new read
                    // request.
                    if (value.length == 8) {
                        receiveData = parseReponseData(value);
                    }
                }
                if (!receiveData) {
                    mBluetoothHelper.readCharacteristic();
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "onCharacteristicRead...Exception;", e);
            }
        }
    }

    /**
     * Lets the helper hand notified bytes in for the same check as the read path; outside an open
     * operation, or after success, it returns false.
     */
    @Override
    public boolean onResponseNotifyResult(byte[] notifyResult) {
        Logdeal.D(TAG, "onResponseNotifyResult");
        if (!isOpenDoorSuccess && mOpType == 5) {
            return parseReponseData(notifyResult);
        }
        return false;
    }

    /**
     * Returns true when the decoded reply belongs to the current user, whether or not the door
     * opened; in that case it also asks the helper to connect after the advertisement.
     */
    private boolean parseReponseData(byte[] data) {
        Logdeal.D(TAG, "parseReponseData...");
        boolean isSuccess = false;

        try {
            // For an 8-byte input length is 2, so the loop body runs only with i = 0, and each
            // pass decodes the whole array.
            int length = data.length / 4;
            for (int i = 0; i < length; i = i + 4) {

                byte[] byteRc = Base64.decode(data, Base64.NO_PADDING);
                if (byteRc.length == 3 && mUserID != null) {
                    long value = SharedPreTools.getInstance().getLong(mUserID, 0);
                    Logdeal.D(TAG, "result:" + byteRc[0] + ",hash:" + String.format("%x", value) + ",byteRc:" + new String(Hex.encodeHex(byteRc)));
                    // The low two bytes of the user's stored value must match bytes 1 and 2 of the
                    // reply; for a stored value of 0x1234, byteRc[1] must be 0x34 and byteRc[2]
                    // 0x12. byteRc[0] is the result code.
                    if ((value & 0x000000ff) == (byteRc[1] & 0xff) && (value >>> 8 & 0x000000ff) == (byteRc[2] & 0xff)) {
                        isSuccess = true;
                        // 113、116 表示开门成功
                        if (113 == byteRc[0] || 116 == byteRc[0]) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_ADVERTISER_OPEN_DOOR_SUCCESS);
                            }
                        }

                        // Called for any matching reply, including result codes other than 113 or
                        // 116.
                        mBluetoothHelper.startConnectAfterAdvertiser();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Logdeal.D(TAG, "parseReponseData...Exception:", e);
        }

        return isSuccess;
    }


    /**
     * Starts an open: success state and callback are reset and stale pass-log, timeout and
     * disconnect messages from an earlier session are removed. A 10 s overall timeout is then
     * armed before the helper starts scanning.
     */
    @Override
    public void openDoor(String openDoorType, OpenDoorCallBackImpl iOpenDoorCallback) {
        isOpenDoorSuccess = false;
        BaseHelper.mOpenDoorType = openDoorType;
        mOpenCallback = iOpenDoorCallback;

        mOpType = 5;

        mHandler.removeMessages(MSG_SAVE_PASS_LOG);
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        // This one timer covers scan, connect, send and reply; onCharacteristicChanged and the
        // success handlers remove it.
        mHandler.sendEmptyMessageDelayed(MSG_OPEN_DOOR_TIMEOUT, 10 * 1000);

        mBluetoothHelper.initDevice(true);
    }

    /**
     * Builds and sends the open packet once the link is ready; each build failure is reported
     * through sendOpenDoorFailureMessage.
     */
    private void senOpenDoorData() {
        Logdeal.D(TAG, " sendData... mDeviceMAC :" + mDeviceMAC + " userID :" + mUserID);
        if (mDeviceMAC != null) {
            // A user id is always required. Editions other than V1 also need a non-zero value
            // stored under that id, the same value parseReponseData matches replies against.
            if (mUserID == null || (!Contants.DeviceEdition.V1.equals(mDeviceEdition)
                    && SharedPreTools.getInstance().getLong(mUserID, 0) == 0)) {
                Logdeal.D(TAG, "sendData...mUserID is null");
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
                return;
            }
            byte[] openDoorPacket;
            // Only V2 packets carry pending RF card entries; they are kept in mRFCards so the
            // success handler can log them after the door opens.
            if (Contants.DeviceEdition.V2.equals(mDeviceEdition)) {
                mRFCards = OpendoorRFCardManager.getInstance().getHaveNotHandledOpendoorRFCards(mUserID, mDeviceMAC);
            } else {
                mRFCards = null;
            }
            Logdeal.D(TAG, "sendData...mRFCards:" + mRFCards);
            openDoorPacket = DataPacketHelper.getInstance().getOpendoorDataPacket(mDeviceEdition, mDeviceMAC, mUserID, mRFCards);

            if (openDoorPacket != null && openDoorPacket.length != 0) {
                sendData(new QDAccessPacketInfo(5, openDoorPacket));
            } else {
                Logdeal.D(TAG, "ProtocolHelper.build_open_door_msg is failure");
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_BUILD_PACKET);
            }
        } else {
            Logdeal.D(TAG, "sendData...DeviceMAC is null");
        }
    }

    private void sendData(QDAccessPacketInfo info) {
        mBluetoothHelper.sendData(info);
    }

    /**
     * Starts a write of one or more cards. An empty map fails at once through the given callback,
     * with no state changed.
     */
    @Override
    public void writeCard(HashMap<String, String> cardInfos, int cardTimeOut, IWriteCardCallback callback) {
        Logdeal.D(TAG, "wrtieCard ");
        if (cardInfos.isEmpty()) {
            callback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
            return;
        }

        isWriteCardSuccess = false;

        mWriteCardCallback = callback;
        mCardInfos = cardInfos;

        mOpType = 18;

        disconnectDeviceWithDelay(TIMEOUT_CONNECT_DEVICE);

        // The overall write window scales with the card count; for example 3 cards at 5000 ms give
        // 15000 ms, split back per card when the packet is built.
        QDAccessConfig.setWriteCardTimeout(cardInfos.size() * cardTimeOut);
        mHandler.removeMessages(MSG_WRITE_CARD_TIMEOUT);

        initDevice();
    }

    /**
     * Drops any link in a status above 1 so card operations always start from a fresh connection,
     * then arms the 8 s guard and starts the helper.
     */
    private void initDevice() {
        if (mBluetoothHelper.getStatus().getStatus() > 1) {
            mBluetoothHelper.disconnect();
        }
        disconnectDeviceWithDelay(TIMEOUT_CONNECT_DEVICE);
        mBluetoothHelper.initDevice(true);
    }


    /**
     * At status 6 or above a cancel packet is sent, and its send-finish disconnects. Below that
     * the link is dropped directly, and disconnect() still reports a failure to the write
     * callback, which is only cleared afterwards.
     */
    @Override
    public void cancelWriteCard() {
        if (mBluetoothHelper.getStatus().getStatus() >= 6) {
            sendCancelWriteCardData();
        } else {
            disconnect();
        }
        mWriteCardCallback = null;
    }

    private void sendCancelWriteCardData() {
        byte[] data = DataPacketHelper.getInstance().buildProtocolCancelWriteCardDataMsgV2(mDeviceMAC);

        if (data != null && data.length != 0) {
            sendData(new QDAccessPacketInfo(19, data));
        } else {
            Logdeal.D(TAG, "ProtocolHelper.buildProtocolCancelWriteCardDataMsgV2 is failure");
        }
    }

    /**
     * Packs every non-empty key and its value into one command-18 packet; build failures are
     * reported to the write callback. A missing MAC returns silently, so the 8 s guard ends the
     * session.
     */
    private void sendWriteCardData() {
        if (TextUtils.isEmpty(mDeviceMAC)) {
            Logdeal.D(TAG, "sendWriteCard ,mDeviceMAC is empty ,return");
            return;
        }
        Set<String> keySet = mCardInfos.keySet();
        StringBuilder info = new StringBuilder();
        for (String key : keySet) {
            if (!TextUtils.isEmpty(key)) {
                // Keys are upper-cased and each entry ends with '@'; for example {"ab12": "x"}
                // becomes "AB12@x@".
                String upperKey = key.toUpperCase();
                info.append(upperKey + "@" + mCardInfos.get(key) + "@");
            }
        }

        String cardInfo = info.toString();
        if (TextUtils.isEmpty(cardInfo)) {
            mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
            mWriteCardCallback = null;
        } else {
            // Example: a 15000 ms window over 3 cards gives 5000 ms per card in the packet.
            int timeSign = QDAccessConfig.getWriteCardTimeout() / mCardInfos.size();
            byte[] data = DataPacketHelper.getInstance().buildProtocolWriteCardDataMsgV2(mDeviceMAC, timeSign, cardInfo);

            if (data != null && data.length != 0) {
                sendData(new QDAccessPacketInfo(18, data));
            } else {
                Logdeal.D(TAG, "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
                mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
                mWriteCardCallback = null;
            }
        }
    }

    /**
     * Starts a single card-UID read; the timeout is stored for handleReceiveAck to arm once the
     * device acknowledges the request.
     */
    @Override
    public void readCard(int cardTimeout, IReadCardCallback callback) {
        isReadCardSuccess = false;
        mReadCardCallback = callback;

        mOpType = 20;

        disconnectDeviceWithDelay(TIMEOUT_CONNECT_DEVICE);

        QDAccessConfig.setReadCardTimeout(cardTimeout);
        mHandler.removeMessages(MSG_READ_CARD_TIMEOUT);

        initDevice();
    }

    /**
     * Builds the command-20 request from the MAC alone; an empty build reports
     * READ_CARD_BUILD_DATA_FIAL and clears the callback.
     */
    private void sendReadCardData() {
        byte[] data = DataPacketHelper.getInstance().buildProtocolGetCardUidMsgV2(mDeviceMAC);
        if (data != null && data.length != 0) {
            sendData(new QDAccessPacketInfo(20, data));

        } else {
            Logdeal.D(TAG, "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
            QDAccessResult qdAccessResult = QDAccessResult.READ_CARD_BUILD_DATA_FIAL;

            mReadCardCallback.onReadCardResult(qdAccessResult, "");
            mReadCardCallback = null;
        }
    }

}
