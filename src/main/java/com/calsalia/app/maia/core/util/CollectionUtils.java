/*
 * A null collection counts as empty, the same as one with no elements.
 */
package com.calsalia.app.maia.core.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
