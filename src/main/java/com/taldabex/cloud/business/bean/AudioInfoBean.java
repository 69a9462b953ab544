/*
 * Holds one flag telling whether audio is playing; the setter returns the same instance, so calls
 * can be chained.
 */
package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class AudioInfoBean extends BaseBean {
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public AudioInfoBean setPlaying(boolean playing) {
        isPlaying = playing;
        return this;
    }
}
