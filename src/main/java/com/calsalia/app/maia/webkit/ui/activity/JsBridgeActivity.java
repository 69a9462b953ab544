/*
 * Registers the bridge activity under an ARouter path, adding no behaviour.
 */
package com.calsalia.app.maia.webkit.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/maia_jsbridge/page/jsbridge")
public final class JsBridgeActivity extends BaseJsBridgeActivity {
}
