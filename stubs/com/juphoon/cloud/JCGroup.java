// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import java.util.ArrayList;

/** No group server here: every fetch answers that nothing changed. */
public class JCGroup {
    private final JCGroupCallback callback;
    private int operationId;

    private JCGroup(JCGroupCallback callback) {
        this.callback = callback;
    }

    public static JCGroup create(JCClient client, JCGroupCallback callback) {
        return new JCGroup(callback);
    }

    public int fetchGroups(final long updateTime) {
        final int op = ++operationId;
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                callback.onFetchGroups(op, true, 0, new ArrayList<JCGroupItem>(), updateTime, false);
            }
        });
        return op;
    }

    public int fetchGroupInfo(final String groupId, final long updateTime) {
        final int op = ++operationId;
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                JCGroupItem item = new JCGroupItem();
                item.groupId = groupId;
                callback.onFetchGroupInfo(op, true, 0, item, new ArrayList<JCGroupMember>(), updateTime, false);
            }
        });
        return op;
    }
}
