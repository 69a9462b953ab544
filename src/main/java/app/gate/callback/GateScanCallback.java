package app.gate.callback;

import com.telvozo.access.entity.TelvozoGateInfo;

import java.util.ArrayList;

/**
 * 蓝牙扫描、通信接口
 */

public interface GateScanCallback {
    /**
     * 扫描到的导梯设备列表回调
     */
    void onGatesFound(ArrayList<TelvozoGateInfo> telvozoGateInfos);

    /**
     * 失败回调接口
     */
    void onFailure(String errorCode, String errorMsg);

    /**
     * 操作成功回调
     */
    void onSuccess(String result);
}
