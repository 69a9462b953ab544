/*
 * Callback that delivers either a result string or an error message.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

/**
 * 数据回调
 */

public interface StringCallback {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}
