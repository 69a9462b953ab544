package cn.lorbevio.taldabex.igosdk.interfaces;

public interface OnTextScrollListener {
    void onRectChanged(int l, int t, int oldl, int oldt);
}
