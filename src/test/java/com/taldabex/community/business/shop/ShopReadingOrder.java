package com.taldabex.community.business.shop;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Test helper of the shop's screens (goods lists, search results, the cart's count): their views stand where a user reads them. */
public final class ShopReadingOrder {

    private ShopReadingOrder() {
    }

    /** Each view is shown and starts at or below the bottom of the one before it. */
    public static void assertReadsDown(View... views) {
        assertShown(views[0]);
        for (int i = 1; i < views.length; i++) {
            assertShown(views[i]);
            assertTrue(name(views[i]) + " below " + name(views[i - 1]), top(views[i]) >= top(views[i - 1]) + views[i - 1].getHeight());
        }
    }

    /** The views shown on one line, each starting at or after the right of the one before it. */
    public static void assertReadsAcross(View... views) {
        assertShown(views[0]);
        for (int i = 1; i < views.length; i++) {
            assertShown(views[i]);
            assertTrue(name(views[i]) + " right of " + name(views[i - 1]), left(views[i]) >= left(views[i - 1]) + views[i - 1].getWidth());
            assertTrue(name(views[i]) + " on the line of " + name(views[i - 1]),
                    top(views[i]) < top(views[i - 1]) + views[i - 1].getHeight() && top(views[i - 1]) < top(views[i]) + views[i].getHeight());
        }
    }

    private static void assertShown(View view) {
        assertTrue(name(view) + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static String name(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }
}
