/*
 * Supplies the connection settings an MQTT client reads through the MQTTParas getters: broker host
 * and port, a client id that also serves as the single subscribed topic, and two logging switches.
 * The public constructor fills these from caller values plus the app package name. The Parcel
 * constructor and writeToParcel carry the object between components, and CREATOR rebuilds it on
 * the receiving side.
 */
package com.taldabex.community.global.func.push;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.mqtt.MQTTParas;

/**
 * MQTT推送参数实现类
 *
 */
public class MQTTParasImpl extends MQTTParas {

	/**
	 * 订阅主题的默认Qos
	 */
    public static final int[] DEFAULT_MQTT_SUB_QOS = new int[]{0};
    
    private String hostIP;
    
    private int hostPort;
    
    private String packageName;
    
    /**
     * Holds the client id passed to the public constructor; it is returned both as the MQTT client
     * id and as the only topic.
     */
    private String pushToken;

    /**
     * 是否输出Log，默认false
     */
    private boolean shouldOutputLog = false;
    
    /**
     * 是否需要缓存Log，默认false
     */
    private boolean shouldSaveLog = false;
    
    public static final Parcelable.Creator<MQTTParasImpl> CREATOR
    = new Parcelable.Creator<MQTTParasImpl>() {
        @Override
        public MQTTParasImpl createFromParcel(Parcel parcel) {
            return new MQTTParasImpl(parcel);
        }

        @Override
        public MQTTParasImpl[] newArray(int i) {
            return new MQTTParasImpl[i];
        }
    };
    
    public MQTTParasImpl(Context context, String clientId, String hostIP, int hostPort) {
        super(null);
        this.hostIP = hostIP;
        this.hostPort = hostPort;
        // The package name comes from the context at construction and is not supplied by the
        // caller.
        this.packageName = AppUtils.getPackageName(context);
        this.pushToken = clientId;
    }

    MQTTParasImpl(Parcel parcel) {
    	super(parcel);
    	// These six fields are read in the order writeToParcel writes them: host, port, token,
    	// package name, then the two flags. Changing one side without the other misaligns every
    	// later value.
    	this.hostIP = parcel.readString();
		this.hostPort = parcel.readInt();
        this.pushToken = parcel.readString();
        this.packageName = parcel.readString();
        // Flags travel as ints, 1 for true and 0 for false; any other value reads back as false.
        this.shouldOutputLog = parcel.readInt() == 1;
        this.shouldSaveLog = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.hostIP);
        parcel.writeInt(this.hostPort);
        parcel.writeString(this.pushToken);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.shouldOutputLog ? 1 : 0);
        parcel.writeInt(this.shouldSaveLog ? 1 : 0);
    }
    
    @Override
    public String getClientId() {
    	return this.pushToken;
    }

    @Override
    public String getHostIP() {
        return this.hostIP;
    }

    @Override
    public int getPortNumber() {
        return this.hostPort;
    }

    @Override
    public String[] getTopics() {
        // Returns one topic named by the client's own id, which pairs position by position with
        // the one-entry QoS array from getTopicsQOS.
        return new String[]{
                this.pushToken};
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

	public void setOutputLog(boolean shouldOutputLog) {
		this.shouldOutputLog = shouldOutputLog;
	}

	@Override
	public boolean shouldSaveLog() {
		return shouldSaveLog;
	}

	public void setSaveLog(boolean shouldSaveLog) {
		this.shouldSaveLog = shouldSaveLog;
	}
}
