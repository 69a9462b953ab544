package com.taldabex.community.global.business.observer;

/**
 * Told by DataChangeManager that the chat groups' data changed.
 */
public interface DataChangeListener {

    void onDataChanged(int type);
}
