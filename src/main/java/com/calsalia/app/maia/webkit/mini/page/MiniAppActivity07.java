/*
 * Final, empty BaseMiniAppActivity subclass reachable through ARouter at route miniapp_07,
 * inheriting all behaviour; lint's manifest-registration check is silenced.
 */
package com.calsalia.app.maia.webkit.mini.page;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.webkit.ui.activity.BaseMiniAppActivity;

@SuppressLint("Registered")
@Route(path = "/maia_jsbridge/page/miniapp_07")
public final class MiniAppActivity07 extends BaseMiniAppActivity {

}
