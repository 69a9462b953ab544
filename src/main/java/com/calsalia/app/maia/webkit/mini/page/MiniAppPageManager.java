/*
 * Starts mini-app screens round-robin over SLOTS: each open uses the slot at next and then
 * advances it, wrapping after the eighth. The ninth open therefore reuses the first slot's screen
 * class. init and removeAllMiniApp only reset the counter to the first slot. The test entry copies
 * the bundle, sets its "url" and goes through the same path.
 */
package com.calsalia.app.maia.webkit.mini.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsalia.app.maia.webkit.IMiniAppCallback;
import com.calsalia.app.maia.webkit.IMiniAppLaunchCallback;
import com.calsalia.app.maia.webkit.IMiniAppLoadMessageCallback;

/**
 * Opens mini apps in the eight mini-app screens, each in the next screen in turn, with the
 * bundle's "url" as the page.
 */
public class MiniAppPageManager {
    private static final MiniAppPageManager INSTANCE = new MiniAppPageManager();
    static final Class<?>[] SLOTS = {MiniAppActivity00.class, MiniAppActivity01.class, MiniAppActivity02.class,
            MiniAppActivity03.class, MiniAppActivity04.class, MiniAppActivity05.class, MiniAppActivity06.class,
            MiniAppActivity07.class};
    /**
     * Index into SLOTS of the screen the next open will use; always kept within 0..7 by the
     * modulo.
     */
    private int next;

    public static MiniAppPageManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        next = 0;
    }

    public synchronized void removeAllMiniApp() {
        next = 0;
    }

    public synchronized void openPageAsMiniAppEntry(Context context, Bundle bundle, IMiniAppLaunchCallback launchCallback) {
        Intent intent = new Intent(context, SLOTS[next]);
        // Example: with next at 7, the intent targets MiniAppActivity07 and next becomes (7 + 1) %
        // 8 = 0.
        next = (next + 1) % SLOTS.length;
        intent.putExtras(bundle);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openPageAsMiniAppTestEntry(Activity activity, String miniAppUrl, Bundle bundle, IMiniAppCallback callback,
                                           IMiniAppLoadMessageCallback loadMessageCallback) {
        // Copies the bundle so the caller's bundle does not gain the "url" key; a null bundle
        // becomes an empty one.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putString("url", miniAppUrl);
        // The launch callback is passed as null here.
        openPageAsMiniAppEntry(activity, args, null);
    }
}
