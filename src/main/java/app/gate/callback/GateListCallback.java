package app.gate.callback;

import com.telvozo.access.entity.TelvozoGateInfo;

import java.util.List;

/**
 * 蓝牙通信接口
 */

public interface GateListCallback {

    //蓝牙扫描结果回调
    void onGatesLoaded(boolean success, List<TelvozoGateInfo> TelvozoGateInfos);

    //蓝牙通信结果回调
    void onResult(boolean success, String data);

}
