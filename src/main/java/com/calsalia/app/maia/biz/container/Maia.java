package com.calsalia.app.maia.biz.container;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.http.HttpConfig;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.network.HttpServiceImpl;
import com.calsalia.app.maia.webkit.common.BridgeManager;
import com.calsalia.app.maia.webkit.service.JsBridgeServiceImpl;
import com.calsalia.app.maia.webkit.ui.activity.JsBridgeActivity;
import com.calsalia.app.maia.webkit.ui.fragment.JsBridgeFragment;

import okhttp3.OkHttpClient;

/**
 * Starts Maia in the app: the app key and environment from the manifest's meta-data MAIA_APP_KEY
 * and MAIA_APP_ENV, the screen tracking, the router, and the parts the app enables.
 */
public class Maia {
    private static final Maia INSTANCE = new Maia();
    private WebKitConfig webKitConfig;

    public static Maia getInstance() {
        return INSTANCE;
    }

    public Maia init(Application app, boolean debug) {
        String key = null;
        String env = null;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                key = meta.getString("MAIA_APP_KEY");
                Object e = meta.get("MAIA_APP_ENV");
                env = e == null ? null : String.valueOf(e);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        GlobalConfig.init(app, key, env);
        LogUtils.initialize(debug);
        TopActivityProvider.getInstance().init(app);
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter finds its route tables by a dex scan or through its build plugin, neither of which
        // runs here: its own services (interceptors, autowiring) are handed to it before it starts.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            LogUtils.e(e.toString());
        }
        ARouter.init(app);
        return this;
    }

    public Maia enableHttp(HttpConfig config) {
        RouteProvider.getInstance().register(HttpService.class, new HttpServiceImpl(new OkHttpClient(), config.baseUrl));
        return this;
    }

    /** Also serves the JS bridge to the app and its pages with this config. */
    public Maia enableWebKit(WebKitConfig config) {
        webKitConfig = config;
        BridgeManager.getInstance().init(config);
        RouteProvider.getInstance().register(JsBridgeService.class, new JsBridgeServiceImpl());
        // the bridge pages' @Route paths, by which the app and the bridge service open them
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/maia_jsbridge/page/jsbridge", RouteMeta.build(RouteType.ACTIVITY, JsBridgeActivity.class,
                    "/maia_jsbridge/page/jsbridge", "maia_jsbridge", null, -1, Integer.MIN_VALUE));
            atlas.put("/maia_jsbridge/page/jsbridgefragment", RouteMeta.build(RouteType.FRAGMENT, JsBridgeFragment.class,
                    "/maia_jsbridge/page/jsbridgefragment", "maia_jsbridge", null, -1, Integer.MIN_VALUE));
        });
        return this;
    }

    public WebKitConfig getWebKitConfig() {
        return webKitConfig;
    }
}
