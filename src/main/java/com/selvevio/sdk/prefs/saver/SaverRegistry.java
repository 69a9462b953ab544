/*
 * Sets up the ApiLevelFactory base with CommitSaver as the default instance and ApplySaver
 * registered by class name under level 9.
 */
package com.selvevio.sdk.prefs.saver;

import com.selvevio.sdk.util.prefs.compat.ApiLevelFactory;

public class SaverRegistry extends ApiLevelFactory<SharedPreferencesSaver> {
    public SaverRegistry() {
        super(SharedPreferencesSaver.class, new CommitSaver());
        // 从API 9起使用指定类名的实现
        this.registerImplementation(9, "com.selvevio.sdk.prefs.saver.ApplySaver");
    }
}
