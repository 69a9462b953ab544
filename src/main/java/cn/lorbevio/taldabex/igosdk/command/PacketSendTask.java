/*
 * Sends one numbered firmware packet and retries it through RetryLoop with the count given by
 * OtaOperator. execute looks the packet up in the owner's map and sends it raw with a
 * PacketResponseCallback that decides on retry, and onFinished reports failure to the owner.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.taldabex.igosdk.api.RetryLoop;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

/**
 * 升级固件发送数据包任务
 * 发送某个包的任务
 */
class PacketSendTask extends RetryLoop {
    final OtaOperator owner;
    /**
     * 1-based key into owner.packets, also compared with packageCount to detect the last packet.
     */
    final int packSeq;

    PacketSendTask(OtaOperator owner, int count, int packSeq) {
        super(count);
        this.owner = owner;
        this.packSeq = packSeq;
    }

    @Override
    public void execute() {
        byte[] dataPacket = owner.packets.get(packSeq);
        LogUtil2.logWithTag("OtaOperator", "发送数据包：packSeq = " + packSeq);
        BleHelper.sendRawCommand(owner.lock, dataPacket, new PacketResponseCallback(this));
    }

    @Override
    public void onFinished() {
        LogUtil2.logWithTag("OtaOperator", "failRetryOver 重试三次失败！");
        owner.onError("升级包发送失败");
        owner.notifyFailure();
    }
}
