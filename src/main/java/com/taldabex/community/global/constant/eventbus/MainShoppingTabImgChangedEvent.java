/*
 * Mutable event holding a single isShopping flag.
 */
package com.taldabex.community.global.constant.eventbus;

public class MainShoppingTabImgChangedEvent extends BaseEvent {

    /**
     * The field initializer sets true first, and the constructor argument then replaces it, so the
     * default never shows.
     */
    public MainShoppingTabImgChangedEvent(boolean isShopping) {
        this.isShopping = isShopping;
    }

    private boolean isShopping = true;

    public boolean isShopping() {
        return isShopping;
    }

    public void setShopping(boolean shopping) {
        isShopping = shopping;
    }
}
