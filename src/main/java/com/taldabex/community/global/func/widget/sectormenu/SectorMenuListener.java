package com.taldabex.community.global.func.widget.sectormenu;

/**
 * Told what happens on a SectorMenuButton: a tap on item index (0 is the toggle), and the menu
 * opening or closing.
 */
public interface SectorMenuListener {
    void onItemClick(int index);

    void onMenuOpened();

    void onMenuClosed();
}
