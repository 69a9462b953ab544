/*
 * Callback a CheckItem invokes after its checked state is set; CheckGroup implements it.
 */
package com.taldabex.community.widget.checkgroup;

public interface CheckItemObserver {
    void update();
}
