/*
 * Handles the lock's reply to one firmware packet and decides what the update does next. A SeqAck
 * with status 0 moves to the packet after the acknowledged sequence or, after the last packet,
 * starts verifyFirmware; status 160 ends the update; any other status, a non-SeqAck or a transport
 * failure makes the owning PacketSendTask retry.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.SeqAck;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.exception.BleException;

class PacketResponseCallback extends BleOperateCallback {
    final PacketSendTask task;

    PacketResponseCallback(PacketSendTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onFailure(ErrorType errorType, BleException exception, String message) {
        LogUtil2.logErrorWithTag("OtaOperator", "onFailure errorType = " + errorType + " exception = " + exception);
        // The base failure handling runs only once the task has used 3 retries; the retry call
        // below still follows in every case.
        if (task.getRetryCount() >= 3) {
            super.onFailure(errorType, exception, message);
        }

        task.retry();
    }

    @Override
    public void onResponse(String lockNo, byte[] response, BleCmdAck ack) {
        if (!(ack instanceof SeqAck)) {
            LogUtil2.logErrorWithTag("OtaOperator", "数据解析异常，进行重试");
        } else {
            int status = ack.getStatus();
            if (status == 0) {
                // 发送包成功，进入下一个
                short seq = ((SeqAck) ack).getSeq();
                LogUtil2.logWithTag("OtaOperator", "发送第" + task.packSeq + "个数据包成功，固件响应收到 seq = " + seq);

                // The next packet comes from the sequence the lock echoed; with 4 packets and ack
                // seq 2, progress becomes 50 and packet 3 is sent.
                int nextPack = seq + 1;
                // Completion is judged by the task's own packet number reaching packageCount.
                if (task.packSeq == task.owner.packageCount) {
                    LogUtil2.logWithTag("OtaOperator", "数据发送完毕,开始校验MD5");
                    task.owner.verifyFirmware();
                } else {
                    task.owner.notifyProgress(seq);
                    task.owner.sendPacket(nextPack);
                }
                return;
            } else if (status == 160) {
                // flash 出错
                LogUtil2.logErrorWithTag("OtaOperator", "发送第" + task.packSeq + "个数据包失败，固件写入flash异常！");
                // Unlike other nonzero statuses, a flash write error ends the update without a
                // retry.
                task.owner.onError("写入Flash出错");
                task.owner.notifyFailure();
                return;
            } else {
                // 其他错误，进行重试
                LogUtil2.logWithOptionalTag("OtaOperator", "其他错误，进行重试");
            }
        }

        task.retry();
    }
}
