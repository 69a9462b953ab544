/*
 * Single-method callback that reports progress as an int value.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

public interface ProgressCallback {
    void onProgress(int progress);
}
