// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import java.util.List;

public interface JCGroupCallback {
    void onFetchGroups(int operationId, boolean result, int reason, List<JCGroupItem> groups, long updateTime, boolean fullUpdated);

    void onFetchGroupInfo(int operationId, boolean result, int reason, JCGroupItem groupItem, List<JCGroupMember> members, long updateTime, boolean fullUpdated);

    void onGroupListChange();

    void onGroupInfoChange(String groupId);

    void onCreateGroup(int operationId, boolean result, int reason, JCGroupItem groupItem);

    void onUpdateGroup(int operationId, boolean result, int reason, String groupId);

    void onDissolve(int operationId, boolean result, int reason, String groupId);

    void onDealMembers(int operationId, boolean result, int reason);
}
