/*
 * Registers Tinker's application shell, naming the real application class and Tinker's loader
 * class, with every Tinker patch type enabled.
 */
package com.taldabex.community.framework.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class QdApplicationTinker extends TinkerApplication {

    public QdApplicationTinker() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.taldabex.community.framework.application.QDApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
