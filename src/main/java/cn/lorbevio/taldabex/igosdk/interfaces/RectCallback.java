/*
 * Callback passing the previous and current rect values, the maximum rect and rssi.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

/**
 * 区域信号回调
 */

public interface RectCallback {
    void onRectChanged(int lastRect, int currentRect, int maxRect, int rssi);
}
