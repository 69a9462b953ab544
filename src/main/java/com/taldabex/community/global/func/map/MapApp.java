package com.taldabex.community.global.func.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

import java.util.Locale;

/**
 * A map app installed on the device that can route to a point: navigate opens it on a route to
 * the target (GCJ-02 coordinates, as the map shows them).
 */
public class MapApp {

    private final String name;
    private final String packageName;
    /** The route uri, with %1$f the target's latitude and %2$f its longitude. */
    private final String routeUri;

    public MapApp(String name, String packageName, String routeUri) {
        this.name = name;
        this.packageName = packageName;
        this.routeUri = routeUri;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The app plans the route from the device's own location; current is where the map shows it. */
    public void navigate(Context context, LatLng target, LatLng current) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, routeUri, target.latitude, target.longitude)));
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
