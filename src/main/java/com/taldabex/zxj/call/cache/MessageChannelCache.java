/*
 * Keeps message channel items in insertion order in one list and also grouped per key, where the
 * key is the user id for type-0 items and the group id otherwise. addItem and removeItemsFor keep
 * the two views in step.
 */
package com.taldabex.zxj.call.cache;

import android.text.TextUtils;

import com.juphoon.cloud.JCMessageChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageChannelCache {

    private static List<JCMessageChannelItem> items = new ArrayList<>();
    private static Map<String, List<JCMessageChannelItem>> itemsByUser = new HashMap<>();

    public static void addItem(JCMessageChannelItem item) {
        items.add(item);
        String key = null;
        List<JCMessageChannelItem> list = null;
        // type 0 is keyed by user id, other types by group id
        if (item.getType() == 0) {
            key = item.getUserId();
        } else {
            key = item.getGroupId();
        }
        if (itemsByUser.containsKey(key)) {
            list = itemsByUser.get(key);
        } else {
            list = new ArrayList<>();
            itemsByUser.put(key, list);
        }

        list.add(item);
    }

    public static void clearAll() {
        itemsByUser.clear();
        items.clear();
    }

    public static List<JCMessageChannelItem> getItemsFor(String userId) {
        List<JCMessageChannelItem> ret = null;
        // An unknown key gets a new empty list that is stored in the map, so items added later
        // under that key land in the same list the caller holds.
        if (itemsByUser.containsKey(userId)) {
            ret = itemsByUser.get(userId);
        } else {
            ret = new ArrayList<>();
            itemsByUser.put(userId, ret);
        }

        return ret;
    }

    public static List<JCMessageChannelItem> getAllItems() {
        // Returns the live list, not a copy.
        return items;
    }

    public static void removeItemsFor(String userId) {
        itemsByUser.remove(userId);

        // i advances only when nothing was removed, because a removal shifts the next item into
        // position i. With matching items at 0 and 1, both are removed while i stays 0.
        for (int i = 0; i < items.size(); ) {
            JCMessageChannelItem item = items.get(i);
            String key = item.getType() == 0 ? item.getUserId() : item.getGroupId();
            if (TextUtils.equals(key, userId)) {
                items.remove(i);
                continue;
            }
            i++;
        }
    }
}
