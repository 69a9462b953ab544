/*
 * Callback that receives a progress value each time it changes.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

public interface OnProgressChangedListener {
    void onProgress(int progress);
}
