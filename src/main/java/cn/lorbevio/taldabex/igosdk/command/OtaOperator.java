/*
 * Runs a firmware update on a lock from download to server confirmation. start() downloads the
 * image under its expected MD5, and only a matching checksum leads to the BEGIN_UPDATE request. An
 * allowing ack splits the file into numbered packets kept in packets, and sendPacket hands each
 * one to a PacketSendTask whose PacketResponseCallback asks for the next. After the last packet,
 * verifyFirmware may send a check code, then startScan waits for the lock to advertise a version
 * above curSwVersion before the server record is edited. Failures go to OtaListener.onFailure,
 * progress to onProgress and the final result to onSuccess.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.command.util.NameScanFilter;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.FileDownloader;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.PathUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 固件升级
 */
public class OtaOperator {

    /**
     * Packet layout mode passed to BleCmd.execUpdate; the constructor replaces this default
     * through initPackageSize, so by the time packets are built it is 1 or 2 depending on lock
     * type.
     */
    private short updateMode = 2;

    private OtaListener listener;

    Lock lock;

    /**
     * Version the lock reports before the update; the scan accepts only a higher advertised
     * version as the updated lock, and needsCheckCode compares it with per-type thresholds.
     */
    private short curSwVersion;
    /**
     * Expected MD5 of the firmware file, also used as the downloaded file's name.
     */
    private String validateCode;
    private short newSwVersion;

    private short hwVersion;

    /**
     * Number of packets in the loaded file, set by loadPackets; package-private because
     * PacketResponseCallback compares against it to find the last packet, and notifyProgress
     * divides by it.
     */
    int packageCount;
    private short packageSize; // 固件每个数据包的大小
    /**
     * Encoded packets keyed by 1-based sequence number, filled by sendPackets and read by
     * PacketSendTask.execute.
     */
    Map<Integer, byte[]> packets = null;

    private boolean cancelled = false; // 手动取消更新

    /**
     * Set when the scan sees an updated lock, so onScanFinished can tell a successful scan from
     * one that found nothing.
     */
    private boolean deviceFound = false;

    private UpdateFirmwareInfoResult firmwareInfo;

    private String localPath;

    /**
     * Handle of the running download, kept so cancel() can dispose it.
     */
    Disposable downloadDisposable = null;

    public OtaOperator(Lock lock, UpdateFirmwareInfoResult firmwareInfo, short swVersion, short curSwVersion, OtaListener listener) {
        this.lock = lock;
        this.listener = listener;
        this.firmwareInfo = firmwareInfo;
        this.validateCode = firmwareInfo.getValidate_code();
        // The server sends the version as a string; a non-numeric value makes the Short
        // constructor throw NumberFormatException here.
        this.newSwVersion = new Short(firmwareInfo.getSoftware_version());
        this.hwVersion = swVersion;
        this.curSwVersion = curSwVersion;
        LogUtil2.logWithTag("OtaOperator", " mCurSfVersion = " + curSwVersion + " mNewSwVersion = " + newSwVersion);
        // Packet size depends on lock type, so it is fixed before any file is split.
        initPackageSize();
    }

    private void startScan() {
        deviceFound = false;
        // Scans for the lock by its lock number; deviceFound is reset first so a result from an
        // earlier scan cannot count.
        BleHelper.startScan(180000L, new NameScanFilter(lock.getLockNo()), new BleCallback() {
            @Override
            public void onStart() {
                LogUtil2.logWithTag("OtaOperator", " onScanStartSuccess");
            }

            @Override
            public void onDeviceFound(BleDevice bleDevice, BleLockDevice device) {
                LogUtil2.logWithTag("OtaOperator", " onLeScan LockNo = " + device.getLockNo() + " swVersion = " + device.getSwVersion());
                // A lock still advertising curSwVersion or lower is ignored and the scan goes on,
                // so only a device with a newer version moves the update forward.
                if (!cancelled && device.getSwVersion() > curSwVersion) {
                    deviceFound = true;
                    BleHelper.stopScan();
                    updateServerVersion();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil2.logWithTag("OtaOperator", " onScanFinished scanResultList.size = " + scanResultList.size());
                // Without a qualifying device and without a user cancel, the end of the scan is
                // reported as a failed update.
                if (!cancelled && !deviceFound) {
                    notifyFailure();
                }
            }

            @Override
            public void onDeviceConnected(BleDevice bleDevice, BleLockDevice device) {
            }

            @Override
            public void onError(BleException e) {
                notifyFailure();
            }
        });
    }

    /**
     * 请求服务器更新版本
     */
    private void updateServerVersion() {
        LogUtil2.logWithTag("OtaOperator", "更新服务器固件版本信息");
        // Stores newSwVersion as a string on the server record; success here is the only path to
        // OtaListener.onSuccess.
        LockManageApi.editLock(lock.getLockId(), "" + newSwVersion, new UiObserver<Object>(Object.class, null) {
            @Override
            public void onData(Object data) {
                LogUtil2.logWithTag("OtaOperator", "更新服务器固件版本信息成功");
                notifySuccess();
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                super.onError2(errorCode, errorMsg);
                LogUtil2.logWithTag("OtaOperator", "更新服务器固件版本信息失败");
                notifyFailure();
            }
        });
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    void notifyFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    void sendPacket(int packSeq){
        // Sequence numbers past packageCount mean every packet was sent, so nothing starts; with 4
        // packets, sendPacket(5) only logs.
        if (packSeq > packageCount) {
            LogUtil2.logErrorWithTag("OtaOperator", "数据已经发送完毕！");
            return;
        }
        // Each packet gets its own task with a retry budget of 3, which drives both the send and
        // the ack handling.
        PacketSendTask dataPackSender = new PacketSendTask(this, 3, packSeq);
        dataPackSender.start();
    }

    private void downloadFirmware(String fileUrl) {
        // The file is stored under the expected MD5 in the app's internal files directory, and
        // localPath is remembered for the checksum and for loadPackets.
        String destPath = new File(PathUtils.getInternalAppFilesPath(), validateCode).getAbsolutePath();
        localPath = destPath;
        FileDownloader.download(fileUrl, destPath, null, new FileDownloader.DownloadCallback() {
            @Override
            public void onSubscribe2(Disposable d) {
                downloadDisposable = d;
            }

            @Override
            public void onSuccess(File file) {
                LogUtil2.logWithTag("OtaOperator", "onSuccess");
                String md5Value = CodecUtils.fileMd5(new File(localPath));

                LogUtil2.logObject("download md5 value:" + md5Value);
                LogUtil2.logObject("md5Value:" + validateCode);
                // The server's validate code must equal the downloaded file's MD5 before anything
                // is sent to the lock; a mismatch ends the update.
                if (!validateCode.equals(md5Value)) {
                    LogUtil2.logErrorWithTag("OtaOperator", "md5 wrong!");
                    onError("升级文件错误");
                    notifyFailure();
                } else {
                    onDownloadVerified();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                LogUtil2.logErrorWithTag("OtaOperator", "onError");
                onError(errorMessage);
                notifyFailure();
            }
        });
    }

    void notifyProgress(int packSeq) {
        if (listener != null) {
            // Percent from a 1-based sequence with integer division; with 4 packets, sequence 2
            // gives 2 * 100 / 4 = 50 and sequence 3 gives 75.
            listener.onProgress(packSeq * 100 / packageCount);
        }
    }

    void onError(String errorMessage){

    }

    /**
     * Sizes follow the mode: 128 << 2 = 512 bytes per packet for type 24, 128 << 1 = 256 bytes for
     * every other type.
     */
    private void initPackageSize() {
        // 24 型锁按模式2分包，其余锁型按模式1分包
        if (lock.getLockType() != 24) {
            updateMode = 1;
            packageSize = 128 << 1;
        } else {
            updateMode = 2;
            packageSize = 128 << 2;
        }
    }

    private void onDownloadVerified() {
        requestUpdate();
    }

    /**
     * Asks the lock to enter update mode with the new and hardware versions; only an ack of
     * command type 8204 drives the next step, and a transport failure or any other ack ends the
     * update.
     */
    private void requestUpdate() {
        GoBleCmdType type = GoBleCmdType.BEGIN_UPDATE;
        BleHelper.sendCommand(lock, type.setParams(newSwVersion, hwVersion), new BleOperateCallback(){
            @Override
            public void onFailure(ErrorType errorType, BleException exception, String message) {
                super.onFailure(errorType, exception, message);
                LogUtil2.logWithTag("OtaOperator", "onFailure");
                onError("请求升级失败");
                notifyFailure();
            }

            @Override
            public void onResponse(String lockNo, byte[] response, BleCmdAck ack) {
                if(ack != null && ack.getCmdType() == 8204){
                    LogUtil2.logWithTag("OtaOperator", "request ota update sucess! status = " + ack.getStatus());
                    // 0 允许升级 1 权限拒绝 2 固件版本错误 3 硬件版本错误 4 已是最新版本
                    if(ack.getStatus() == 0){
                        // Packets are loaded only after the lock has accepted the update request.
                        sendPackets();
                    } else if(ack.getStatus() == 1){
                        onError("权限拒绝");
                        notifyFailure();
                    } else if(ack.getStatus() == 2){
                        onError("固件版本错误");
                        notifyFailure();
                    } else if(ack.getStatus() == 3){
                        onError("硬件版本错误");
                        notifyFailure();
                    } else if(ack.getStatus() == 4){
                        onError("已是最新版本");
                        // The lock already runs this version, so the server record is brought in
                        // line and success is reported from there.
                        updateServerVersion();
                    }
                } else {
                    // 请求升级失败
                    LogUtil2.logErrorWithTag("OtaOperator", "request ota update fail!");
                    onError("请求升级失败");
                    notifyFailure();
                }
            }
        });
    }

    private void sendPackets() {
        // 加载数据包
        packets = loadPackets();
        // An unreadable file leaves packets null and an empty file gives packageCount 0 and an
        // empty map; both fail before any send.
        if (packets == null || packets.size() == 0) {
            onError("升级文件下载出错");
            notifyFailure();
            return;
        }
        // Starts the chain at packet 1; each acknowledged packet triggers the next through
        // PacketResponseCallback.
        sendPacket(1);
    }

    /**
     * Splits the downloaded file into chunks of packageSize and encodes each with
     * BleCmd.execUpdate, returning null on any I/O error.
     */
    private Map<Integer, byte[]> loadPackets() {
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(localPath);
            // 算出包数,并截取最后一个包的长度
            int totalSize = fileInputStream.available();
            int size = packageSize;
            // Ceiling division: a 1000-byte file with 256-byte packets gives (1000 + 255) / 256 =
            // 4 packets, and the last holds 1000 % 256 = 232 bytes; an exact multiple makes the
            // last packet full-sized.
            packageCount = (totalSize + size - 1) / size;
            int lastPackLength = totalSize % size == 0 ? size : totalSize % size;
            LogUtil2.logWithTag("OtaOperator", "totalSize = " + totalSize + " PER_PACKAGE_SIZE = " + packageSize + " packageCount = " + packageCount + " lastPackLength = " + lastPackLength);
            // One buffer is reused for every read and passed to each execUpdate call.
            byte[] payload = new byte[packageSize];
            Map<Integer, byte[]> packets = new HashMap<>();

            byte[] packetRaw;
            for (int packSeq = 1; packSeq <= packageCount; packSeq++) {
                // A read that returns nothing stops the loop early, leaving fewer entries than
                // packageCount.
                if (fileInputStream.read(payload, 0, packageSize) <= 0) {
                    break;
                } else {
                    if (packSeq == packageCount) {
                        // The last packet is built with 1 as the third argument and lastPackLength
                        // as its length; all others use 0 and the full packageSize.
                        packetRaw = BleCmd.execUpdate(updateMode,(short)packSeq, (short) 1, (short)lastPackLength, payload);
                    } else {
                        packetRaw = BleCmd.execUpdate(updateMode, (short)packSeq, (short) 0, packageSize, payload);
                    }
                    packets.put(packSeq, packetRaw);
                }
            }
            return packets;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 校验固件MD5
     * */
    void verifyFirmware() {
        // Called by PacketResponseCallback after the last packet is acknowledged; when a check
        // code is needed the scan starts only after the lock acks it with status 0, otherwise it
        // starts at once.
        if (needsCheckCode()) {
            LogUtil2.logWithTag("OtaOperator", "发送校验码");
            // The validate key goes through a hex literal and back to bytes, and its byte length
            // is sent along with it.
            byte[] result = CodecUtils.parseHexLiteral(CodecUtils.toHexLiteral(firmwareInfo.getValidate_key()));
            byte[] payload = result;
            int codeLength = payload.length;
            GoBleCmdType type = GoBleCmdType.CHECK_CODE;
            BleHelper.sendCommand(lock, type.setParams(codeLength, payload), new BleOperateCallback() {
                @Override
                public void onFailure(ErrorType errorType, BleException exception, String message) {
                    super.onFailure(errorType, exception, message);
                    LogUtil2.logErrorWithTag("OtaOperator", "发送校验码，固件响应失败");
                    onError("固件校验失败");
                    notifyFailure();
                }

                @Override
                public void onResponse(String lockNo, byte[] response, BleCmdAck ack) {
                    if (ack != null && ack.getStatus() == 0) {
                        LogUtil2.logWithTag("OtaOperator", "固件校验成功");
                        startScan();
                    } else {
                        LogUtil2.logErrorWithTag("OtaOperator", "固件校验失败");
                        onError("固件校验失败");
                        notifyFailure();
                    }
                }
            });
        } else {
            startScan();
        }
    }

    // 21、64 型锁的旧版本固件不发送校验码
    private boolean needsCheckCode() {
        // Only types 21 and 64 can skip: type 21 needs a current version above 324 and type 64
        // above 291, so type 21 at version 300 skips the code and scans directly, while any other
        // type always sends it.
        return (lock.getLockType() != 21 || curSwVersion > 324) && (lock.getLockType() != 64 || curSwVersion > 291);
    }

    /**
     * 开始更新
     */
    public void start() {
        // Clears an earlier cancel so the scan callbacks act again for this run.
        cancelled = false;
        downloadFirmware(firmwareInfo.getDownload_url());
    }

    /**
     * 取消更新
     */
    public void cancel() {
        // Stops an unfinished download and drops the handle so a later cancel does not dispose it
        // again.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
        BleHelper.disconnect(lock.getMac());
        if (BleHelper.isConnected()) {
            BleHelper.stopScan();
        }
        // Checked by the scan callbacks, which then report neither a found device nor a failure at
        // scan end.
        cancelled = true;
    }

    /**
     * Receives the update outcome; onProgress gets the 0 to 100 percent computed by
     * notifyProgress.
     */
    public interface OtaListener {
        void onSuccess();

        void onFailure();

        void onProgress(int percent);
    }
}
