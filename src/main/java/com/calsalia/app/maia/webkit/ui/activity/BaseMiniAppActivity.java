package com.calsalia.app.maia.webkit.ui.activity;

/**
 * A mini app's page: a bridge page in one of the eight mini-app slots (MiniAppActivity00..07),
 * each its own task in the manifest, so several mini apps stay open side by side.
 */
public class BaseMiniAppActivity extends BaseJsBridgeActivity {
}
