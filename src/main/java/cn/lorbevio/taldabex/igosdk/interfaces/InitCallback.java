/*
 * Callback with a success path and a failure path that carries an error message.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

public interface InitCallback {
    void initSuccess();

    void initFail(String errorMsg);
}
