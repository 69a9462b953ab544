package com.selvevio.sdk.net.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection settings for the MQTT client, passed between components as a Parcelable.
 */
public abstract class MQTTParas implements Parcelable {

	/**
	 * Reads nothing from the parcel; each subclass restores its own fields.
	 */
	public MQTTParas (Parcel source) {
		
	}

	public abstract String getHostIP();

	public abstract String getUserName();

	public abstract String getPassword();

	// logging switches
	public abstract boolean shouldOutputLog();

	public abstract boolean shouldSaveLog();
	
	// these are about mqtt authentication and authorities.
	public abstract boolean isRequireAuthenticate();
	
	public abstract String getClientId();

	// subscribed topics and their qos levels
	public abstract String[] getTopics();

	public abstract int[] getTopicsQOS();

	public abstract int getPortNumber();

}
