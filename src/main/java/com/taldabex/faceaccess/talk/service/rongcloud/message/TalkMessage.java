/*
 * A chat message content type whose payload is a JSON object with a room id, a numeric call
 * status, a device id, a community name and a user room number. encode writes those fields, plus
 * any sender and mention info from the base class, as UTF-8 JSON. The byte-array constructor reads
 * that JSON back with fallbacks between keys. The Parcel constructor and writeToParcel move the
 * same five fields and must keep one field order.
 */
package com.taldabex.faceaccess.talk.service.rongcloud.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldabex.faceaccess.talk.log.Logger;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "QDH:CloudtalkMsg", flag = 16)
public class TalkMessage extends MessageContent {

    private static final String TAG = "TalkMessage";

    /** 会议Id */
    String meetRoomID;
    /** 呼叫状态 */
    int callStatus;
    /** 设备唯一ID */
    String deviceID;
    /** 小区名称 */
    String communityName;
    /** 用户房间号 */
    String userRoomNo;

    /**
     * Used for outgoing messages; only room id and call status have setters, so the other three
     * fields stay null unless decoded or unparcelled.
     */
    public TalkMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // Android's JSONObject.put drops the key when the value is null, so unset string
            // fields are absent from the payload; callStatus is always written, as 0 if never set.
            jsonObj.put("meetRoomID", meetRoomID);
            jsonObj.put("callStatus", callStatus);
            jsonObj.put("deviceID", deviceID);
            jsonObj.put("communityName", communityName);
            jsonObj.put("userRoomNo", userRoomNo);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(TAG, "encode JSONException", e);
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.logError(TAG, "encode UnsupportedEncodingException", e);
        }

        // Reached only when UTF-8 encoding is unavailable; the caller then gets an empty payload
        // instead of an exception.
        return new byte[] {};
    }


    public int getCallStatus() {
        return callStatus;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getMeetRoomID() {
        return meetRoomID;
    }

    public String getUserRoomNo() {
        return userRoomNo;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setMeetRoomID(String meetRoomID) {
        this.meetRoomID = meetRoomID;
    }

    @Override
    public String toString() {
        return "TalkMessage{" +
                "meetRoomID='" + meetRoomID + '\'' +
                ", callStatus=" + callStatus +
                ", deviceID='" + deviceID + '\'' +
                ", communityName='" + communityName + '\'' +
                ", userRoomNo='" + userRoomNo + '\'' +
                '}';
    }

    public TalkMessage(byte[] data) {
        try {
            // Bytes are decoded with the platform default charset, not the UTF-8 used by encode;
            // each field is set only if its key exists, so missing keys leave null or 0.
            JSONObject jsonObj = new JSONObject(new String(data));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            Logger.logDebug(TAG, "TalkMessage...data:" + jsonObj);
            if (jsonObj.has("meetRoomID")) {
                // meetRoomID also fills deviceID as a fallback that an explicit deviceID key below
                // overwrites. Example: {"meetRoomID":"r1","devLoc":"Gate"} gives meetRoomID r1,
                // deviceID r1, communityName Gate, callStatus 0 and userRoomNo null.
                this.deviceID = this.meetRoomID = jsonObj.optString("meetRoomID");
            }
            if (jsonObj.has("callStatus")) {
                this.callStatus = jsonObj.optInt("callStatus");
            }
            if (jsonObj.has("deviceID")) {
                this.deviceID = jsonObj.optString("deviceID");
            }
            if (jsonObj.has("communityName")) {
                this.communityName = jsonObj.optString("communityName");
            } else if (jsonObj.has("devLoc")) {
                this.communityName = jsonObj.optString("devLoc");
            }
            if (jsonObj.has("userRoomNo")) {
                this.userRoomNo = jsonObj.optString("userRoomNo");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(TAG, "TalkMessage exception", e);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts values into
     * the wrong fields. Sender and mention info do not travel through the parcel.
     */
    public TalkMessage(Parcel in) {
        this.meetRoomID = in.readString();
        this.callStatus = in.readInt();
        this.deviceID = in.readString();
        this.communityName = in.readString();
        this.userRoomNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meetRoomID);
        dest.writeInt(this.callStatus);
        dest.writeString(this.deviceID);
        dest.writeString(this.communityName);
        dest.writeString(this.userRoomNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TalkMessage> CREATOR = new Parcelable.Creator<TalkMessage>() {
        @Override
        public TalkMessage createFromParcel(Parcel source) {
            return new TalkMessage(source);
        }

        @Override
        public TalkMessage[] newArray(int size) {
            return new TalkMessage[size];
        }
    };
}
