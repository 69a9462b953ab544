package com.taldabex.community.common.manager.sync;

/**
 * The modules whose settings CommunitySyncManager keeps.
 */
public class SyncTypes {
    /** The door-opening shortcut. */
    public static final String SHORTCUT = "shortcut";
}
