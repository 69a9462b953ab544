package com.taldabex.community;

import static org.junit.Assert.assertTrue;

import android.view.View;

/**
 * Test helper of the community's screens (news list, photo comments, the butler board's news
 * cards): whether views read in order as a user reads them, by their on-screen places after layout.
 */
public final class CommunityReadingOrder {

    private CommunityReadingOrder() {
    }

    /** Each view stands wholly below the one before it. */
    public static void readsDown(View... views) {
        for (int i = 1; i < views.length; i++) {
            assertTrue(name(views[i]) + " below " + name(views[i - 1]), top(views[i]) >= top(views[i - 1]) + views[i - 1].getHeight());
        }
    }

    /** Each view stands wholly right of the one before it, on the same line (their heights overlap). */
    public static void readsAcross(View... views) {
        for (int i = 1; i < views.length; i++) {
            assertTrue(name(views[i]) + " right of " + name(views[i - 1]), left(views[i]) >= left(views[i - 1]) + views[i - 1].getWidth()
                    && top(views[i]) < top(views[i - 1]) + views[i - 1].getHeight() && top(views[i - 1]) < top(views[i]) + views[i].getHeight());
        }
    }

    private static int left(View view) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        return place[0];
    }

    private static int top(View view) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        return place[1];
    }

    private static String name(View view) {
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view.getResources().getResourceEntryName(view.getId());
    }
}
