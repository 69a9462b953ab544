// Stand-in for the RongCloud IM SDK's base of message contents (io.rong.imlib.model; served by no
// registry): a content encodes itself to JSON bytes and carries the sender's user info and
// mentions.
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the content stubs; the sender is written with only id and name, though the SDK's version
 * also writes the portrait, and the mention parser reads only userIdList, giving an empty list for
 * a null object.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            o.put("name", userInfo.getName());
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    public UserInfo parseJsonToUserInfo(JSONObject o) {
        return o == null ? null : new UserInfo(o.optString("id", null), o.optString("name", null));
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        MentionedInfo info = new MentionedInfo();
        JSONArray ids = o == null ? null : o.optJSONArray("userIdList");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                info.getMentionedUserIdList().add(ids.optString(i));
            }
        }
        return info;
    }
}
