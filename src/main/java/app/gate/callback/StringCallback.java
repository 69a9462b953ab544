/*
 * Result listener: failure gives a code and a message, success gives a result string.
 */
package app.gate.callback;

public interface StringCallback {
    /**
     * 操作失败会走这个回调
     */
    void onFailure(String errorCode, String errStr);

    /**
     * 操作成功回调
     */
    void onSuccess(String result);
}
