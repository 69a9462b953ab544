package com.welvetec.opendoor;

/**
 * Chooses another way to open when one fails; true means the failure was taken over.
 */
public interface ISelectMode {
    boolean onSelect();

    void onSelectFinish();
}
