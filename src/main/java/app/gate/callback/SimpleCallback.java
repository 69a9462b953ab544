package app.gate.callback;

/**
 * 蓝牙通信接口
 */

public interface SimpleCallback {

    //导梯启动通信成功
    void onSuccess();

    //导梯启动失败
    void onFailure(String msg);

}
