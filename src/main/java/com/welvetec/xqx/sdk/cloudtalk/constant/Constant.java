/*
 * Holds shared string constants: an empty string, an extra key, cache keys for talk records,
 * remote unlock and password unlock, and the two share channels.
 */
package com.welvetec.xqx.sdk.cloudtalk.constant;

public class Constant {
    public static final String EMPTY = "";

    public static interface ExtraKeys {
        String EXTRA_EVENT = "extra.event";
    }

    public interface CacheKeys {
        String TALK_RECORD_BROWSER_TIME = "talk.record.browser.time";
        String REMOTE_UNLOCK_CACHED_GATES = "remote.unlock.cached.gates";
        String PASSWORD_UNLOCK_DEFAULT_INDEX = "password.unlock.default.index";
    }

    public static enum ShareWay {
        WEIXIN, SMS;
    }

}
