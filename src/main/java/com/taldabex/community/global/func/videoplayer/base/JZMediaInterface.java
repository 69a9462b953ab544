package com.taldabex.community.global.func.videoplayer.base;

import android.view.Surface;

/**
 * The media engine behind a Jzvd: Jzvd.setUp names the class, and startVideo creates it with the
 * player as its only constructor argument. It reports back through the player's onPrepared,
 * onStateAutoComplete and onStateError.
 */
public abstract class JZMediaInterface {

    protected final Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    /** Starts loading url onto surface; the player's onPrepared follows when it can play. */
    public abstract void prepare(String url, Surface surface);

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void release();
}
