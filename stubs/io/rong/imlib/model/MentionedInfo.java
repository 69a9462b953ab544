// Stand-in for the RongCloud IM SDK's mention info (io.rong.imlib.model; served by no registry):
// the users a message mentions.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    private final List<String> userIds = new ArrayList<>();

    public List<String> getMentionedUserIdList() {
        return userIds;
    }
}
