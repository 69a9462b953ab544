package com.taldabex.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

/**
 * Test helper of the screens' reading order: their views stand where a user reads them (after the
 * window has laid them out again).
 */
public final class ReadingOrder {

    private ReadingOrder() {
    }

    /** Lays the window of the view out again, as the next frame does (a test may have laid a list out on its own). */
    public static void laidOut(View view) {
        View root = view.getRootView();
        forceLayout(root);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Each view is shown in the window and starts at or below the bottom of the one before it. */
    public static void assertReadsDown(View... views) {
        assertShown(views[0]);
        for (int i = 1; i < views.length; i++) {
            assertShown(views[i]);
            assertTrue(name(views[i]) + " below " + name(views[i - 1]), top(views[i]) >= top(views[i - 1]) + views[i - 1].getHeight());
        }
    }

    /** The views on one line, each starting at or after the right of the one before it. */
    public static void assertReadsAcross(View... views) {
        assertShown(views[0]);
        for (int i = 1; i < views.length; i++) {
            assertShown(views[i]);
            assertTrue(name(views[i]) + " right of " + name(views[i - 1]), left(views[i]) >= left(views[i - 1]) + views[i - 1].getWidth());
            assertTrue(name(views[i]) + " on the line of " + name(views[i - 1]),
                    top(views[i]) < top(views[i - 1]) + views[i - 1].getHeight() && top(views[i - 1]) < top(views[i]) + views[i].getHeight());
        }
    }

    /** Shown, and within the window's width; within its height too unless a list or scroll view holds it (the user scrolls to it). */
    private static void assertShown(View view) {
        View window = view.getRootView();
        assertTrue(name(view) + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && left(view) + view.getWidth() <= left(window) + window.getWidth()
                && (scrolled(view) || top(view) + view.getHeight() <= top(window) + window.getHeight()));
    }

    private static boolean scrolled(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView || parent instanceof ScrollView || parent instanceof RecyclerView
                    || parent instanceof NestedScrollView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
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
        return view.getId() == View.NO_ID ? String.valueOf(view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : view)
                : view.getResources().getResourceEntryName(view.getId());
    }
}
