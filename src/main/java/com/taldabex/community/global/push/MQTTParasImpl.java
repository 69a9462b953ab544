/*
 * Supplies the connection settings the MQTT service needs and lets them travel inside an Intent as
 * a Parcelable. The push token serves as both the client id and the single subscribed topic, with
 * one QoS 0 entry for that topic. Host and port come from the constructor, and the two log flags
 * stay off until their setters are called.
 */
package com.taldabex.community.global.push;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.net.mqtt.MQTTParas;
import com.selvevio.sdk.utils.PackageUtils;

public class MQTTParasImpl extends MQTTParas {

	private String packageName;
	private String pushToken;

	private String hostIP;
	private int hostPort;

	private boolean shouldOutputLog = false;
	private boolean shouldSaveLog = false;

	/** 订阅主题Qos数组 */
	public static final int[] DEFAULT_MQTT_SUB_QOS = { 0 };

	public MQTTParasImpl(Context ctx, String pushToken, String ip, int port) {
		super(null);
		hostIP = ip;
		hostPort = port;
		this.packageName = PackageUtils.getPackageName(ctx);
		this.pushToken = pushToken;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; each boolean arrives as an
	 * int, and any value other than 1 reads as false.
	 */
	MQTTParasImpl(Parcel source) {
		super(source);
		hostIP = source.readString();
		hostPort = source.readInt();
		pushToken = source.readString();
		packageName = source.readString();
		shouldOutputLog = (source.readInt() == 1);
		shouldSaveLog = (source.readInt() == 1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order must be matched in the parcel constructor, or values land in
		// the wrong fields.
		dest.writeString(hostIP);
		dest.writeInt(hostPort);
		dest.writeString(pushToken);
		dest.writeString(packageName);
		dest.writeInt((shouldOutputLog ? 1 : 0));
		dest.writeInt((shouldSaveLog ? 1 : 0));
	}
	
	/**
	 * Android uses this to rebuild the object when the Intent carrying it is unpacked.
	 */
	public static final Parcelable.Creator<MQTTParasImpl> CREATOR = new Parcelable.Creator<MQTTParasImpl>() {
        @Override
        public MQTTParasImpl createFromParcel(Parcel source) {
            return new MQTTParasImpl(source);
        }

        @Override
        public MQTTParasImpl[] newArray(int size) {
            return new MQTTParasImpl[size];
        }
    };

	@Override
	public String getClientId() {
		return pushToken;
	}

	@Override
	public String getHostIP() {
		return hostIP;
	}

	@Override
	public int getPortNumber() {
		return hostPort;
	}

	@Override
	public String[] getTopics() {
		// One topic, paired with the single entry of DEFAULT_MQTT_SUB_QOS.
		return new String[] { pushToken };
	}

	@Override
	public int[] getTopicsQOS() {
		return DEFAULT_MQTT_SUB_QOS;
	}

	@Override
	public boolean isRequireAuthenticate() {
		return true;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getPassword() {
		return null;
	}

	@Override
	public boolean shouldOutputLog() {
		return shouldOutputLog;
	}

	public void setOutputLog(boolean enable) {
		shouldOutputLog = enable;
	}

	@Override
	public boolean shouldSaveLog() {
		return shouldSaveLog;
	}

	public void setSaveLog(boolean enable) {
		shouldSaveLog = enable;
	}

}
