/*
 * Receives the channel a user picks to show, or a cancel click.
 */
package com.taldabex.share.callback;

public interface ShareListener {
    public void onShowModule(ShareChannel sharechannel);

    public void cancelClick();
}
