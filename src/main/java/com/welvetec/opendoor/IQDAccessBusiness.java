package com.welvetec.opendoor;

import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;

import java.util.HashMap;

/**
 * @description: 蓝牙业务接口
 */
public interface IQDAccessBusiness {

    /**
     * Interface fields are implicitly public static final. 117 is the write-card result named for
     * no target card.
     */
    int QD_ACCESS_SUCCESS = 113;
    int QD_ACCESS_FAILED = 114;
    int QD_ACCESS_WRITE_CARD_NO_TARGET_CARD = 117;


    /**
     * 读取附近卡号
     * @param delay
     * @param iReadCardCallback
     */
    void readCard(int delay,IReadCardCallback iReadCardCallback);

    /**
     *  写入指定卡号
     * @param nfcCardKeyTypes
     * @param delay
     * @param iWriteCardCallback
     */
    void writeCard(HashMap<String,String> nfcCardKeyTypes,int delay,IWriteCardCallback iWriteCardCallback);

    /**
     * 停止写卡
     */
    void cancelWriteCard();


    /**
     * 开门
     *
     * @param qDAccessPacketInfo
     * @param callBackImpl
     */
    void openDoor(String qDAccessPacketInfo, OpenDoorCallBackImpl callBackImpl);

}
