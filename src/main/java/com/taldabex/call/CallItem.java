/*
 * Wraps an SDK call item for listeners, forwarding most getters to it and adding a display name,
 * head icon URL and received flag held locally. For incoming calls the name and icon come from the
 * call's extra-param JSON; otherwise they come from values set through the setters. The wrapped
 * item is swapped and returned under the object's lock, while the other getters read the field
 * directly.
 */
package com.taldabex.call;

import android.text.TextUtils;

import com.juphoon.cloud.JCCallItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CallItem {

    private JCCallItem mCallItem;

    private String remoteName;
    private String remoteHeadIconUrl;
    private boolean received;

    /**
     * Keeps a reference to the item; the getters read the item at call time.
     */
    public CallItem(JCCallItem jcCallItem) {
        mCallItem = jcCallItem;
    }
    
    
    

    /**
     * False until setReceived(true) is called.
     */
    public boolean isReceived() {
    	return received;
    }


	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}


	public void setRemoteHeadIconUrl(String remoteHeadIconUrl) {
		this.remoteHeadIconUrl = remoteHeadIconUrl;
	}


	public synchronized void setCallItem(JCCallItem callItem) {
		this.mCallItem = callItem;
	}


	public void setReceived(boolean received) {
		this.received = received;
	}


	public int getDirection() {
        return mCallItem.getDirection();
    }
    
	// incoming calls carry the caller's name in the extra param JSON
	public String getDisplayName() {
		// For direction 0 it tries displayName from the extra-param JSON, then the SDK display
		// name, then the user id. For example, JSON without displayName and an empty SDK name
		// yield the user id. Malformed JSON is printed and treated as no name.
		if (mCallItem.getDirection() == 0) {
			String displayName = "";
			try {
				displayName = new JSONObject(mCallItem.getExtraParam())
						.optString("displayName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(displayName)) {
				return TextUtils.isEmpty(mCallItem.getDisplayName()) ? mCallItem
						.getUserId() : mCallItem.getDisplayName();
			} else {
				return displayName;
			}

		}

		// Other directions return remoteName, which is null until setRemoteName is called.
		return remoteName;
	}
    
    public String getHeadIconUrl() {
		// For direction 0 it returns headIconUrl from the JSON, or an empty string when that key
		// is missing or the JSON fails to parse. There is no SDK fallback.
		if (mCallItem.getDirection() == 0) {
			
			String displayName = "";
			try {
				displayName = new JSONObject(mCallItem.getExtraParam())
						.optString("headIconUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return displayName;
		}

		return remoteHeadIconUrl;
	}

    public boolean isHeld() {
        return mCallItem.getHeld();
    }

    public boolean isHold (){
    	return mCallItem.getHold();
    }
    
    public String getExtraParam() {
        return mCallItem.getExtraParam();
    }

    public boolean isMute() {
        return mCallItem.getMute();
    }

    public int getReason() {
        return mCallItem.getReason();
    }

    public String getRenderId() {
        return mCallItem.getRenderId();
    }

    public String getUserId() {
        return mCallItem.getUserId();
    }

    public int getState() {
        return mCallItem.getState();
    }

    public boolean isActive() {
        return mCallItem.getActive();
    }

    public boolean isUploadVideoStreamOther() {
        return mCallItem.getUploadVideoStreamOther();
    }

    public boolean isUploadVideoStreamSelf() {
        return mCallItem.getUploadVideoStreamSelf();
    }

    /**
     * True only when the SDK reports both self video upload and video on the call.
     */
    public boolean isSendingVideo() {
        return mCallItem.getUploadVideoStreamSelf() && mCallItem.getVideo();
    }

    public boolean isAudioRecord() {
        return mCallItem.getAudioRecord();
    }

    public String getAudioRecordFilePath() {
        return mCallItem.getAudioRecordFilePath();
    }

    public boolean isRemoteVideoRecord() {
        return mCallItem.getRemoteVideoRecord();
    }

    public String getRemoteVideoRecordFilePath() {
        return mCallItem.getRemoteVideoRecordFilePath();
    }

    public boolean isLocalVideoRecord() {
        return mCallItem.getLocalVideoRecord();
    }

    public String getLocalVideoRecordFilePath() {
        return mCallItem.getLocalVideoRecordFilePath();
    }

    public long getBeginTime() {
        return mCallItem.getBeginTime();
    }

    public long getTalkingBeginTime() {
        return mCallItem.getTalkingBeginTime();
    }

    public int getNetStatus() {
        return mCallItem.getNetStatus();
    }

    public String getServerCallId() {
        return mCallItem.getServerCallId();
    }

	public synchronized JCCallItem getCallItem() {
		return mCallItem;
	}
    
    
    
}
