// Stand-in for the RongCloud IM kit's context (io.rong.imkit; served by no registry): the
// application context once RongIM.init ran, with the kit's user and group caches and the
// per-type "gather" flags of the conversation list.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, Boolean> gatherStates = new ConcurrentHashMap<>();
    RongIM.UserInfoProvider userInfoProvider;
    RongIM.GroupInfoProvider groupInfoProvider;

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public boolean getConversationGatherState(String type) {
        Boolean state = gatherStates.get(type);
        return state != null && state;
    }

    public void setConversationGatherState(String type, boolean state) {
        gatherStates.put(type, state);
    }

    /** The user from the cache, else from the app's provider (then cached); null when neither knows. */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo user = userId == null ? null : users.get(userId);
        if (user == null && userId != null && userInfoProvider != null) {
            user = userInfoProvider.getUserInfo(userId);
            if (user != null) {
                users.put(userId, user);
            }
        }
        return user;
    }

    public Group getGroupInfoFromCache(String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null && groupId != null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    void putUserInfo(UserInfo user) {
        users.put(user.getUserId(), user);
    }

    void putGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }
}
