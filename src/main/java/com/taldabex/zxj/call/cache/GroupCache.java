/*
 * Process-wide static cache of group items, each group's member list keyed by group id, per-group
 * timestamps and a sync time. Lookups for unknown groups return 0, null or an empty list rather
 * than failing, and clearAll resets all four.
 */
package com.taldabex.zxj.call.cache;

import android.text.TextUtils;

import com.juphoon.cloud.JCGroupItem;
import com.juphoon.cloud.JCGroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群缓存
 */
public class GroupCache {

    public static final List<JCGroupItem> groupItems = new ArrayList<>();
    public static final Map<String, List<JCGroupMember>> groupMembers = new HashMap<>();
    public static final Map<String, Long> groupTimestamps = new HashMap<>();
    public static long syncTime;

    public static void clearAll() {
        groupItems.clear();
        groupMembers.clear();
        groupTimestamps.clear();
        syncTime = 0;
    }

    public static long getGroupTimestamp(String groupId) {
        if (groupTimestamps.containsKey(groupId)) {
            // An unknown group reads the same as a stored timestamp of 0.
            return groupTimestamps.get(groupId);
        }

        return 0;
    }

    public static JCGroupMember findGroupMember(String groupId, String userId) {
        if (groupMembers.containsKey(groupId)) {
            List<JCGroupMember> members = groupMembers.get(groupId);
            for (JCGroupMember m : members) {
                // TextUtils.equals also matches when both ids are null.
                if (TextUtils.equals(m.userId, userId)) {
                    return m;
                }
            }
        }

        return null;
    }

    public static List<JCGroupMember> getGroupMembers(String groupId) {
        if (groupMembers.containsKey(groupId)) {
            // For a known group this is the cached list itself. For an unknown one, a new empty
            // list is returned and not stored, so adding to it leaves the cache unchanged.
            return groupMembers.get(groupId);
        }
        return new ArrayList<>();
    }

    public static void setGroupTimestamp(String groupId, long timestamp) {
        groupTimestamps.put(groupId, timestamp);
    }
}
