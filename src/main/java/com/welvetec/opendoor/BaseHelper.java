/*
 * Abstract base for door-opening helpers. It holds the state one open attempt needs: the context
 * and callback, the target MAC and user ID, the Wi-Fi SSID and address or the Bluetooth device,
 * the split-connection flag, the packet to send and the start time. Callers fill this state
 * through the setters, and the protected fields stay open to subclasses. The static constants give
 * shared prefixes, the server IP and scan and open timeouts in milliseconds, so that every helper
 * uses the same timing.
 */
package com.welvetec.opendoor;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.qdaccess.QDRFCardItem;

import java.util.List;

public abstract class BaseHelper implements IOptDevice {
	private final static String TAG = "BaseHelper";
	
	protected Context mContext;

	protected IOpenDoorCallback mOpenCallback;

	protected String mDeviceMAC;

	protected String mUserID;

	protected boolean enableBluetoothAdvertiser = true;	// 是否使用蓝牙广播包开门

	/**
	 * Defaults to 5 until a subclass or caller assigns another value.
	 */
	protected int mOpType = 5;	// 开门方式，提供蓝牙、wifi及蓝牙/wifi三种开门方式

	protected List<QDRFCardItem> mRFCards;

	protected QDAccessPacketInfo mSendPacket;

	protected long mStartOpenTime;	// 开门启动时间，即蓝牙wifi开启时间

	public boolean autoconnect; //是否自动重连

	/**
	 * Static, so one value is shared by every helper instance.
	 */
	public static String mOpenDoorType = "1";

//------------------------------------------------------------------------
	public static final String DOOR_DEVICE_KEY = "QD_";
	public static final String DOOR_DEVICE_PASSWORD = "<door-device-password>";
	public static final String OPEN_SERVER_IPADDRESS = "10.10.10.1";
	
	public static final long WIFI_SCAN_PERIOD = 10 * 1000L;				// 扫描周期
	public static final long BLE_SCAN_TIMEOUT = 6 * 1000L;				// 蓝牙扫描设备超时
	/**
	 * 3 * 1000 is computed as an int and widened to long, giving 3000 ms.
	 */
	public static final long BLE_RECEIVE_ADVERTISER_TIMEOUT = 3 * 1000;	// 广播包扫描时间
    public static final long BLE_OPENDOOR_TIMEOUT = 10 * 1000L;			// 蓝牙开门超时
    public static final long WIFI_OPENDOOR_TIMEOUT = 20 * 1000L;		// wifi通信开门超时
    public static final long GETPASSLOG_PERIOD = 1000L;					// 获取开门记录周期
	protected boolean isBleAvailable;									// 蓝牙是否可用

	private String ssid;
	private String address;
	private BluetoothDevice mBlueDevice;
	/**
	 * Written by both setDevice and the two-argument setBlueDevice, so whichever of them runs last
	 * decides the value that isSplitConection returns.
	 */
	private boolean isSpiltConnect;

	private String mUserPhoneInfo;
	
	/**
	 * 功能: -------------------------:设置手机信息
	 */
	public void setPhoneInfo(String mUserPhoneInfo) {
		this.mUserPhoneInfo  = mUserPhoneInfo;
	}
	
	/**
	 * 功能: -------------------------:设置要发送的协议包
	 */
	public void setSendPacket(QDAccessPacketInfo qdAccessPacketInfo) {
		this.mSendPacket = qdAccessPacketInfo;
	}
	
	/** ----------------------------------------:是否分离连接
	 * 功能: 
	 */
	public boolean isSplitConection()
	{
		return isSpiltConnect;
	}
	
	/**
	 * 功能: ----------------------------------:设置wifi设备信息
	 */
	public void setDevice(String ssid, String address, boolean isSpiltConnect) {
		// Replaces the split flag even if setBlueDevice set it earlier.
		this.ssid = ssid;
		this.address = address;
		this.isSpiltConnect = isSpiltConnect;
	}
	
	/** -------------------------------------:设置蓝牙设备
	 * 功能: 
	 * @param device
	 */
	public void setBlueDevice(BluetoothDevice device)
	{
		// This overload leaves isSpiltConnect as it is, keeping whatever an earlier setDevice or
		// setBlueDevice stored.
		mBlueDevice = device;
	}
	
	public void setBlueDevice(BluetoothDevice device, boolean isSpiltConnect) {
		this.isSpiltConnect = isSpiltConnect;
		this.mBlueDevice = device;
	}
	
	/**
	 * 功能: ------------------------------------:获取蓝牙信息
	 */
	public BluetoothDevice getBlueDevice()
	{
		return mBlueDevice;
	}
	
	/**
	 * 功能: ---------------------------:设置开始开门时间
	 */
	public void setStartOpenDoorTime(){
		// Wall-clock milliseconds. Until this runs, getStartOpenDoorTime returns the field's
		// default of 0.
		mStartOpenTime = System.currentTimeMillis();
	}
	
	/**
	 * 功能: ---------------------------:获取开门启动时间
	 */
	public long getStartOpenDoorTime(){
		return mStartOpenTime;
	}
	
	/**
	 * 功能: ------------------------------------:获取wifi的ssid
	 */
	public String getSSID(){
		return ssid; 
	}
	
	/** ------------------------:获取wifi的address
	 * 功能: 
	 */
	public String getAddress()
	{
		return address;
	}

	/**
	 * 设置是否支持蓝牙异步开门， 该方法在openDoor方法之前调用生效
	 * @param enableBluetoothAdvertiser  默认为true， 向门禁系统推荐使用蓝牙异步开门，如果该值为false，
	 *                        则使用传统的同步开门方式。
	 */
	public void setEnableBluetoothAdvertiser(boolean enableBluetoothAdvertiser) {
		this.enableBluetoothAdvertiser = enableBluetoothAdvertiser;
	}
}
