package com.calsalia.app.maia.webkit.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open web pages (and the home page that pushes itself), newest last; pages that have
 * finished drop out. Weak references keep no finished page alive.
 */
public class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private final List<WeakReference<Activity>> pages = new ArrayList<>();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        prune();
        pages.add(new WeakReference<>(activity));
    }

    /** The newest page that is still open, or null. */
    public synchronized Activity getTopPage() {
        prune();
        return pages.isEmpty() ? null : pages.get(pages.size() - 1).get();
    }

    private void prune() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity a = pages.get(i).get();
            if (a == null || a.isFinishing() || a.isDestroyed()) {
                pages.remove(i);
            }
        }
    }
}
