package com.calsalia.app.maia.webkit.mini.page;

/**
 * The mini apps that open standing alone, in the same screens as those of MiniAppPageManager but
 * counted apart.
 */
public class MiniAppPageManagerStand extends MiniAppPageManager {
    private static final MiniAppPageManagerStand INSTANCE = new MiniAppPageManagerStand();

    public static MiniAppPageManagerStand getInstance() {
        return INSTANCE;
    }
}
