package com.taldabex.community.global.func.map;

import android.content.pm.PackageManager;

import com.taldabex.community.framework.application.QDApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps LocationActivity offers for navigation: of the known ones (AMap, Baidu, Tencent),
 * those installed on the device, in that order.
 */
public class MapAppManager {

    private static MapAppManager instance;

    private final List<MapApp> knownApps = new ArrayList<>();

    private MapAppManager() {
        knownApps.add(new MapApp("高德地图", "com.autonavi.minimap",
                "amapuri://route/plan/?dlat=%1$f&dlon=%2$f&dev=0&t=0"));
        knownApps.add(new MapApp("百度地图", "com.baidu.BaiduMap",
                "baidumap://map/direction?destination=%1$f,%2$f&coord_type=gcj02&mode=driving"));
        knownApps.add(new MapApp("腾讯地图", "com.tencent.map",
                "qqmap://map/routeplan?type=drive&tocoord=%1$f,%2$f"));
    }

    public static synchronized MapAppManager getInstance() {
        if (instance == null) {
            instance = new MapAppManager();
        }
        return instance;
    }

    /** The known map apps installed now. */
    public List<MapApp> getApps() {
        PackageManager packageManager = QDApplicationUtil.getContext().getPackageManager();
        List<MapApp> installed = new ArrayList<>();
        for (MapApp app : knownApps) {
            try {
                packageManager.getPackageInfo(app.getPackageName(), 0);
                installed.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    /** The names of getApps(), in the same order. */
    public String[] getAppNames() {
        List<MapApp> apps = getApps();
        String[] names = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).getName();
        }
        return names;
    }
}
