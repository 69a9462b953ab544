package com.calsalia.app.maia.webkit.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The hosts whose pages may call the bridge, and whether that check is on.
 */
public class HostWhiteListProvider {
    private static final HostWhiteListProvider INSTANCE = new HostWhiteListProvider();
    private final Set<String> hosts = new HashSet<>();
    private boolean enabled;

    public static HostWhiteListProvider getInstance() {
        return INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void add(Collection<String> strCollection) {
        if (strCollection != null) {
            hosts.addAll(strCollection);
        }
    }

    /** True when the check is off, or the host is listed. */
    public boolean isAllowed(String host) {
        return !enabled || (host != null && hosts.contains(host));
    }
}
