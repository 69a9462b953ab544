package com.taldabex.qddialog.kprogresshud;

/**
 * This has a single method, so a lambda can implement it.
 */
public interface AmountListener {

    /**
     * Called when the amount of the ring changed
     * 控件变化的监听方法，需要效果自己也可添加
     * @param amount the new amount of the ring
     */
    void onAmountChanged(float amount);
}
