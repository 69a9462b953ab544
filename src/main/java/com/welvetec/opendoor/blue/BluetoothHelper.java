/*
 * Runs one Bluetooth LE door-access session: it scans for peripherals whose names carry a door
 * MAC, keeps only doors on the user's list that are close enough, connects, finds the GATT
 * characteristics and sends a packet to the door frame by frame. Progress is an integer held by
 * StatusManager: 0 after disconnect, 1 after init, 3 scanning, 4 connecting, 5 reconnecting, 6
 * connected, 8 characteristics found, 12 packet fully sent. The connect and reconnect paths check
 * that status under mLock, so repeated scan results or duplicate disconnect events do not start a
 * second connection. mMainHandler on the main looper starts scans, connections and service
 * discovery, while mHandler runs scan timeouts, advertiser responses and delayed frame writes.
 * initUserInfo supplies the user id used by every door lookup, initDevice resets and starts a
 * session, every outcome goes to the IBusinessHandler, which feeds packets back through sendData,
 * and disconnect ends the session.
 */
package com.welvetec.opendoor.blue;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.blue.advertise.BluetoothAdvertiser;
import com.welvetec.opendoor.blue.scan.AbstractBlueScanner;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.bean.QDAccessResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;

/**
 * Description: 蓝牙辅助类
 */

public class BluetoothHelper extends BaseHelper {
	private static final String TAG = "QC202/BluetoothHelper";

	private static final String DOOR_DEVICE_KEY = "QD";
	private static final int BYTE_OF_FRAME = 20;

	/**
	 * Scan filter holding only the UART service UUID; startScanBlue drops it when the device
	 * cannot advertise, so those scans are unfiltered.
	 */
	private static final UUID[] FILTER_UUIDS = new UUID[] { UUID.fromString(BluetoothHelper.UUID_UART_SERVICE) };

	/**
	 * RSSI floor in dBm used when no per-door threshold is stored.
	 */
	public static final int BLUETOOTH_DEFAULT_MIN_VALUE = -80;

	/**
	 * MSG_SCAN_DEVICE, MSG_CONNECT_DEVICE and MSG_DISCOVER_SERVICES are handled by mMainHandler,
	 * while MSG_SCAN_TIMEOUT, MSG_DELAY_WRITE_DATA and MSG_CONNECT_AFTER_ADVERTISER_RESPONSE are
	 * handled by mHandler, so removing one must target the same handler.
	 */
	private static final int MSG_SCAN_DEVICE = 20160503; // 扫描设备
	private static final int MSG_CONNECT_DEVICE = 20160504; // 连接设备
	private static final int MSG_DISCOVER_SERVICES = 20160505; // 发现服务
	private static final int MSG_READ_RSSI = 20160506; //读取信号量
	private static final int MSG_DISCONNECT_DEVICE = 20160507; // 断开连接
	private static final int MSG_SHOW_TIPS_TO_USER = 20160508; // 提供Toast
	private static final int MSG_SCAN_TIMEOUT = 2016111; // 扫描超时
	private static final int MSG_DELAY_WRITE_DATA = 2016115; // 写数据
	private static final int MSG_CONNECT_AFTER_ADVERTISER_RESPONSE = 20170510; // 广播响应
	/**
	 * Matched against characteristic UUID strings in displayGattServices: notify for door replies,
	 * write for outgoing frames, and the last one receives a single 0x01 byte on teardown.
	 */
	private static final String UUID_UART_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
	private static final String UUID_NOTIFY_DATA = "0000ffe4-0000-1000-8000-00805f9b34fb";
	private static final String UUID_WRITE_DATA = "0000ffe9-0000-1000-8000-00805f9b34fb";
	private static final String UUID_WRITE_DISCONNECT_DATA = "0000ff89-0000-1000-8000-00805f9b34fb";
	private static boolean LOG_SWITCH = true;

	public static void log(String msg) {
		if (LOG_SWITCH) {
			Logdeal.D(TAG, msg);
		}

	}

	/**
	 * Starts at 1 and is advanced by the scan, connect and write paths; its value also gates
	 * sendData and the connect refusal in connectBlue.
	 */
	private StatusManager mStatus = new StatusManager(1);
	private BluetoothGattCharacteristic mWriteGC;
	private BluetoothGattCharacteristic mReadGC;
	private BluetoothGattCharacteristic mDisconnetGC;
	/**
	 * Created once in initDevice and reused by later sessions; its listeners are detached on
	 * teardown and attached again by initDevice.
	 */
	private BluetoothLeClass mBLE;
	/**
	 * Read by the broadcast receiver to decide whether an adapter turning on should start a scan.
	 */
	private volatile boolean mAutoConnect = false;
	/**
	 * Keeps the broadcast receiver registered at most once, because registration and removal each
	 * go through compareAndSet.
	 */
	private final AtomicBoolean isInitRegist = new AtomicBoolean(false);
	private int MAXRSSIVALUE = 0;
	/**
	 * True only after disconnect; it makes a later disconnect event close the GATT instead of
	 * reconnecting, and initDevice clears it.
	 */
	private final AtomicBoolean activeDisconnect = new AtomicBoolean(false);
	/**
	 * Set once any scanned name yields a door MAC, even one that fails the user or RSSI check, so
	 * a plain scan timeout can report an unauthorized door rather than no door.
	 */
	private volatile boolean mHaveQDevice = false;
	/**
	 * The one door of the user's that the next open may connect to; null lets any of them.
	 */
	private volatile String mTargetMac;
	private String mDeviceAddress;
	private String mDeviceVerCode;

	/**
	 * Receives every result; most calls check it for null, so without a handler events are
	 * dropped.
	 */
	private IBusinessHandler mBusinessHandler;
	/**
	 * Both locks are static, so every instance of this class shares them; mLock guards connect,
	 * discover, reconnect and GATT close.
	 */
	public static Object mLock = new Object();
	public static Object mLastOpendoorLock = new Object();

	public BluetoothHelper(Context context) {
		mContext = context;
	}

	public void setBusinessHandler(BlueBusinessHandler handler) {
		mBusinessHandler = handler;

	}

	public StatusManager getStatus() {
		return mStatus;
	}

	/**
	 * Connection requests always pass through mMainHandler as a MSG_CONNECT_DEVICE carrying mac,
	 * address, version code and a force flag, so connectBlue runs on the main looper whatever
	 * thread asked.
	 */
	private void sendConnectMsg(boolean isForce, String mac, String address,
			String versionCode, long delay) {

		Logdeal.D(TAG, "sendConnectMsg");
		Message msg = mMainHandler.obtainMessage();
		msg.what = MSG_CONNECT_DEVICE;
		Bundle data = new Bundle();
		data.putString("mac", mac);
		data.putString("address", address);
		data.putString("version_code", versionCode);
		data.putBoolean("force_connect", isForce);
		msg.setData(data);
		mMainHandler.sendMessageDelayed(msg, delay);

	}

	// 注册蓝牙广播
	private void registsReceiver(Context context) {
		// compareAndSet makes repeated initDevice calls register the receiver only once.
		if (isInitRegist.compareAndSet(false, true)) {
			IntentFilter filter = new IntentFilter(
					BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(mBluetoothReceiver, filter);
		}

	}

	// 注消蓝牙广播
	protected void unregistsReceiver() {
		// Only unregisters after a successful register, so calling disconnect twice does not
		// throw.
		if (isInitRegist.compareAndSet(true, false)) {
			mContext.unregisterReceiver(mBluetoothReceiver);
		}

	}

	/**
	 * Takes effect on the next scan result; null lets matchUserMacs accept any door the user owns.
	 */
	public void setTargetMac(String mac) {
		mTargetMac = mac;
	}

	/**
	 * Marks the operation as open-door (type 5), which the scan callback checks to try advertising
	 * before connecting, then hands the request to the business layer.
	 */
	@Override
	public void openDoor(boolean isAccount, IOpenDoorCallback callback) {

		mOpType = 5;
		mOpenCallback = callback;
		if (mBusinessHandler != null) {
			mBusinessHandler.openDoor(mOpenDoorType,
					(OpenDoorCallBackImpl) callback);
		}

	}

	/**
	 * Steps run in this order: clear session state and tear down any previous link, register the
	 * receiver, prepare BluetoothLeClass, then either start a scan or turn the adapter on.
	 */
	@TargetApi(18)
	public void initDevice(boolean autoConnect) {
		Logdeal.D(TAG, "initDevice ");
		try {
			// The teardown runs under mLastOpendoorLock so two sessions cannot reset shared fields
			// at once; activeDisconnect is cleared first so drops in the new session reconnect.
			synchronized (mLastOpendoorLock) {
				mBusinessHandler.setOpenRunning(true);
				activeDisconnect.set(false);
				mDeviceMAC = null;
				mDeviceVerCode = null;
				mHaveQDevice = false;
				mRFCards = null;
				// closeRemoteDevice must precede closeBluetooth, because closeBluetooth removes
				// the disconnect listener and closes the GATT that closeRemoteDevice still writes
				// to.
				closeRemoteDevice();
				closeBluetooth();
			}

			// 注册蓝牙广播
			registsReceiver(mContext);
			if (mBLE == null) {
				mBLE = new BluetoothLeClass(mContext);
			}
			// Status 1 marks a fresh session, so later checks such as "status < 4" treat it as not
			// yet connecting.
			this.mStatus.setStatus(1);
			if (mBusinessHandler != null) {
				mBusinessHandler.onInit(this.mUserID);
			}
			mAutoConnect = autoConnect;
			// On init failure no listeners are attached and no scan starts; only the error is
			// reported.
			if (!mBLE.initialize()) {
				log("initBluetoothLeDevice is null");
				if (mBusinessHandler != null)
					mBusinessHandler
							.onErrorStatus(QDAccessResult.ERROR_INIT_BLE_FAILUER);
			} else {

				// When the adapter was off, enable() is only requested and no scan is sent here;
				// the scan starts when the receiver sees STATE_ON, provided open is running and
				// mAutoConnect is true.
				if (!mBLE.isEnabled()) {
					if (!mBLE.enable()) {
						if (mBusinessHandler != null) {
							mBusinessHandler
									.onErrorStatus(QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
						}
						return;
					}
				} else {
					// With autoConnect false no scan starts here, and a connection must come
					// through connectDevice.
					if (autoConnect) {
						// 查找设备
						sendScanBlueMsg();
					}
				}

				Logdeal.D(TAG, "initialize Bluetooth " + mBLE);
				if (mBLE != null) {
					// Listeners are attached again on every init because the teardown above set
					// them to null.
					mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
					mBLE.setOnDataAvailableListener(mOnDataAvailable);
					mBLE.setOnDisconnectListener(mOnDisconnect);
					mBLE.setOnConnectListener(mOnConnect);
				}
				autoconnect = autoConnect;
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "initDevice...Exception: ", e);
			if (mBusinessHandler != null) {
				mBusinessHandler
						.onErrorStatus(QDAccessResult.ERROR_OPEN_DOOR_FAILURE);
			}

		}

	}

	/**
	 * 收到广播消息
	 */
	public void startConnectAfterAdvertiser() {
		// Advertiser responses are handled on mHandler, which stops advertising and forces a
		// connect to the device saved when advertising began.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MSG_CONNECT_AFTER_ADVERTISER_RESPONSE);
		}

	}

	@Override
	public void writeCard(HashMap<String, String> cards, int productType,
			IWriteCardCallback callback) {
		// Card operations only record their type code; the shown code compares mOpType only with
		// 5.
		mOpType = 18;
		if (mBusinessHandler != null) {
			mBusinessHandler.writeCard(cards, productType, callback);
		}

	}

	@Override
	public void cancelWriteCard() {

		mOpType = 19;
		if (mBusinessHandler != null) {
			mBusinessHandler.cancelWriteCard();
		}

	}

	@Override
	public void readCard(int productType, IReadCardCallback callback) {
		mOpType = 20;
		if (mBusinessHandler != null) {
			mBusinessHandler.readCard(productType, callback);
		}

	}

	private void sendScanBlueMsg() {
		mMainHandler.sendEmptyMessage(MSG_SCAN_DEVICE);

	}

	/**
	 * isPeripheral is true when the scan runs beside the advertiser; the timeout message carries
	 * that flag so the timeout handler knows which case expired.
	 */
	private void startScanBlue(UUID[] uuids, boolean isPeripheral,
			boolean enableTimer) {
		try {
			// A queued scan request and any pending timeout are removed first, so a restart leaves
			// just one timer, whose length depends on the new isPeripheral.
			mMainHandler.removeMessages(MSG_SCAN_DEVICE);
			mHandler.removeMessages(MSG_SCAN_TIMEOUT);
			if (mBLE != null) {
				// Status only moves up to 3, so restarting the scan while connecting (4 or above)
				// keeps that state.
				if (mStatus.getStatus() < 3) {
					mStatus.setStatus(3);
				}

				mBLE.setOnLeScanListener(mLeScanCallback);
				if (enableTimer) {
					// Timeout is 6000 ms for a normal scan and 3000 ms while advertising.
					long time = 6000L;
					if (isPeripheral) {
						time = 3000L;
					}
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SCAN_TIMEOUT, isPeripheral), time);
				}
				if (!mBluetoothAdvertiser.supportAdvertiser()) {
					uuids = null;
				}
				// The scan result is only logged; a failed start is noticed only through the
				// timeout.
				boolean result = mBLE.startLeScan(uuids);
				Logdeal.D(TAG, "startScanBlue ...result:" + result);

			}
		} catch (Exception e) {
			Logdeal.D(TAG, "startScanBlue...Exception: ", e);
			if (mBusinessHandler != null) {
				mBusinessHandler
						.onScanTimeout(QDAccessResult.ERROR_NOT_SUPPORT);
			}

		}

	}

	// 从设备名中解析门禁MAC，"QD_" 后为明文MAC，否则为Base64编码
	private String getBluedeviceMac(String deviceName, boolean isFetchNotify) {
		// Two name forms are read: "QD_" followed by a plain MAC, or "QD", one version character
		// and Base64 text whose first 8 characters decode to 6 bytes, giving a 12-digit upper-case
		// hex MAC. Text beyond those 8 characters is passed to onResponseNotifyResult when
		// isFetchNotify is true.
		String deviceMac = null;
		if (deviceName != null) {
			try {
				if (deviceName.trim().matches("^QD_.+")) {
					// Drops the three-character "QD_" prefix; the rest is returned unchanged as
					// the MAC.
					deviceMac = deviceName.substring(DOOR_DEVICE_KEY.length() + 1);
				} else if (deviceName.trim().matches(
						"^" + DOOR_DEVICE_KEY + ".+")) {
					// Index 3 skips "QD" and the version character that getDeviceVersionCode reads
					// at index 2.
					String baseMac = deviceName
							.substring(DOOR_DEVICE_KEY.length() + 1);
					log("getBluedeviceMac...baseMac:" + baseMac);

					int length = baseMac.length();
					// Names with fewer than 8 characters after the prefix yield no MAC and are
					// ignored by the callers.
					if (length >= 8) {
						String value = baseMac.substring(0, 8);
						byte[] dd = Base64.decode(value, Base64.NO_PADDING);
						deviceMac = new String(Hex.encodeHex(dd)).toUpperCase();
					}

					// 12 or more characters means at least 4 beyond the MAC, sent as raw bytes to
					// the business layer; connectDevice passes false so stored names do not send
					// them again.
					if (length >= 12) {
						if (isFetchNotify) {
							byte[] data = baseMac.substring(8).getBytes();
							if (mBusinessHandler != null) {
								mBusinessHandler.onResponseNotifyResult(data);
							}
						}

					}

				}

			} catch (Exception e) {
				Logdeal.D(TAG, "getBluedeviceMac...Exception:", e);
			}
		}

		return deviceMac;
	}

	/**
	 * A door matches when the user's door list resolves the MAC and, if a target is set, the
	 * resolved MAC equals it; a null MAC never matches.
	 */
	private boolean matchUserMacs(String deviceMac) {
		// 是否该用户的ID
		String userMac = deviceMac == null ? null : UserDoorDeviceHelper.getInstance()
				.searchDoorDeviceMac(mUserID, deviceMac);
		return userMac != null && (mTargetMac == null || mTargetMac.equals(userMac));
	}

	/**
	 * Accepts the signal when rssi is at or above the door's stored threshold, or -80 if none is
	 * stored or the stored text fails the pattern. Example: rssi -75 passes the default but fails
	 * a stored "-60".
	 */
	private boolean matchBlutoothRssi(String currentMac, int rssi) {
		String rssiStr = UserDoorDeviceHelper.getInstance()
				.getDoorDeviceBluetoothRssi(mUserID, currentMac);
		int min = BLUETOOTH_DEFAULT_MIN_VALUE;
		if (rssiStr != null && rssiStr.matches("^-*\\d+")) {
			min = Integer.valueOf(rssiStr);
		}

		if (rssi >= min) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the character at index 2 of any name starting with "QD", so "QD_..." names give "_"
	 * and Base64 names give their version character.
	 */
	private String getDeviceVersionCode(String deviceName) {
		String code = null;
		if (deviceName != null) {
			try {
				if (deviceName.trim().matches("^" + DOOR_DEVICE_KEY + ".+")) {
					code = deviceName.substring(2, 3);
				}
			} catch (Exception e) {
				Logdeal.D(TAG, "getDeviceVersionCode...Exception:", e);
			}
		}

		return code;
	}

	/**
	 * Also drops the pending timeout, so a stopped scan never reports a timeout later.
	 */
	public void stopScanBlue() {
		mHandler.removeMessages(MSG_SCAN_TIMEOUT);

		if (mBLE != null) {
			mBLE.setOnLeScanListener(null);
			mBLE.stopLeScan();
		}

		Logdeal.D(TAG, "stopScanBlue ...");
	}

	// ======================蓝牙扫描回调=========================
	final AbstractBlueScanner.OnLeScanListener mLeScanCallback = new AbstractBlueScanner.OnLeScanListener() {

		// Each scan result is filtered in turn: parse the name, resolve the door MAC, check the
		// user list and RSSI, pick a device edition, then connect directly or advertise first.
		// Exceptions are logged and the result is skipped.
		@Override
		public void onScanResult(BluetoothDevice device, String localName,
				int rssi, byte[] scanRecord) {
			Logdeal.D(TAG, "mLeScanCallback onLeScan device:" + device.getName()
					+ " rssi:" + rssi + ",local_name:" + localName);

			mStatus.isFound();
			try {

				String deviceName = device.getName();
				String deviceVer = getDeviceVersionCode(deviceName);

				if (localName != null) {
					// When a local name is present, its first run of word, "/", "+" or "="
					// characters replaces the device name, which keeps the Base64 text.
					Pattern p = Pattern.compile("[_\\w\\d/\\+=]+");
					Matcher m = p.matcher(localName);

					if (m.find()) {
						deviceName = m.group();
					}
				}

				Logdeal.D(TAG, "device_name:" + deviceName);
				deviceVer = getDeviceVersionCode(deviceName);
				String deviceMac = getBluedeviceMac(deviceName, true);
				if (deviceMac != null) {
					mHaveQDevice = true;
					// 是否该用户的ID
					if (matchUserMacs(deviceMac)) {
						Logdeal.D(TAG, "device_mac:" + deviceMac
								+ ",versionCode:" + deviceVer);
						boolean result = matchBlutoothRssi(deviceMac, rssi);

						if (result) {
							String version = UserDoorDeviceHelper
									.getInstance().getDoorDeviceVersion(
											mUserID, deviceMac);
							Logdeal.D(TAG, "device_version:" + version);
							// With no stored version the name decides: "A" maps to V2.0.0 and "_"
							// to V1.0.0; any other character leaves the edition null.
							if (TextUtils.isEmpty(version)) {
								if ("A".equals(deviceVer)) {
									version = "V2.0.0";
								} else if ("_".equals(deviceVer)) {
									version = "V1.0.0";
								}
							}

							Contants.DeviceEdition deviceEdition = Contants.DeviceEdition
									.getEdition(version);
							// Status 4 or above means a connection or advertisement is already
							// under way, so later results only log and still reach the callbacks
							// below.
							if (mStatus.getStatus() < 4) {

								// An unknown edition reports incompatibility and returns before
								// onScanResult and onScanBlue.
								if (deviceEdition == null) {
									if (mBusinessHandler != null) {
										mBusinessHandler
												.onErrorStatus(QDAccessResult.ERROR_NOT_COMPITABLE_DEVICE);
									}
									return;
								} else if ("_".equals(deviceVer)
										&& Contants.DeviceEdition.V1
												.equals(deviceEdition)) {
									// A plain-MAC V1 door is always connected to directly, even
									// for an open-door request.
									sendConnectMsg(false, deviceMac,
											device.getAddress(), deviceVer, 0);
								} else {
									if (mOpType != 5) {
										sendConnectMsg(false, deviceMac,
												device.getAddress(), deviceVer,
												0);
									} else {

										// Only an open-door request tries advertising. When
										// startAdvertiser returns true, the target is saved and
										// status 4 blocks other results until the advertiser
										// responds or the 3 s timeout forces the connect.
										if (startAdvertiser(deviceMac,
												device.getAddress(), deviceVer)) {
											mDeviceVerCode = deviceVer;
											mDeviceMAC = deviceMac;
											mDeviceAddress = device.getAddress();
											mStatus.setStatus(4);
										} else {
											sendConnectMsg(false, deviceMac,
													device.getAddress(),
													deviceVer, 0);
										}

									}

								}
							} else {

								Logdeal.D(TAG,
										" mLeScanCallback mac:"
												+ device.getName()
												+ " is connecting");

							}

							// Both callbacks fire for every accepted result, including those seen
							// while a connection is already in progress.
							if (mBusinessHandler != null) {
								mBusinessHandler.onScanResult(deviceMac);
							}

							if (mOpenCallback != null) {
								mOpenCallback.onScanBlue(device, rssi,
										deviceMac);
							}
						}

					} else {

						Logdeal.D(TAG, "device:" + deviceMac
								+ " can't be found in user's mac list");
					}
				}
			} catch (Exception e) {
				Logdeal.D(TAG, " mLeScanCallback...Exception", e);
			}

		}

	};
	// =========================end!!!+++++++++++++++++

	// =========================广播==========================

	private BluetoothAdvertiser mBluetoothAdvertiser = new BluetoothAdvertiser();

	public boolean startAdvertiser(String deviceMac, String address,
			String deviceVer) {
		boolean result = false;
		try {
			// Advertising needs device support and the enableBluetoothAdvertiser flag; otherwise
			// false is returned and the caller connects directly.
			if (mBluetoothAdvertiser.supportAdvertiser()
					&& enableBluetoothAdvertiser) {
				long szUserId = SharedPreTools.getInstance().getLong(mUserID,
						0L);
				// The numeric user id is read from SharedPreTools using mUserID as the key; 0
				// means none is stored.
				if (szUserId != 0L) {
					stopScanBlue();
					// The scan restarts in peripheral mode with its 3 s timer before advertising
					// begins, so a silent door still ends in a forced connect.
					startScanBlue(FILTER_UUIDS, true, true);
					String deviceName = DataPacketHelper.getInstance()
							.getAdvertiseOpendoorDataPacket(deviceMac,
									szUserId);
					Logdeal.D(TAG, " startAdvertiser...mac:" + deviceMac
							+ ", name:" + deviceName + ",mUserID:" + mUserID
							+ ",szUserID:" + szUserId + ",address:"
							+ mBLE.getBluetoothAddress());
					// The adapter name is set to the open-door packet built from the door MAC and
					// numeric user id; the advertiser callbacks restore the name afterwards.
					mBLE.setBluetoothName(deviceName);
					mBluetoothAdvertiser
							.setOnAdvertiserCallback(mOnAdvertiserCallback);
					mBluetoothAdvertiser.startAdertiser(true);
					result = true;

				} else {

					Logdeal.D(TAG, "startAdvertiser...szUserID is null");
					if (mBusinessHandler != null) {
						mBusinessHandler
								.onErrorStatus(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
					}
					// Returns true after reporting the missing id, so the scan callback records
					// the door and sets status 4 rather than connecting directly.
					result = true;

				}

			}
		} catch (Exception e) {
			Logdeal.D(TAG, "sendAdvertiser...Exception: ", e);
		}

		return result;
	}

	private void stopAdvertiser() {
		Logdeal.D(TAG, " stopAdvertiser...");
		mBluetoothAdvertiser.stopAdvertiser();
	}

	private BluetoothAdvertiser.OnAdvertiserCallback mOnAdvertiserCallback = new BluetoothAdvertiser.OnAdvertiserCallback() {

		// Success only restores the adapter name; the connection waits for the advertiser response
		// or the scan timeout.
		@Override
		public void onSuccess() {
			mBLE.resetBluetoothName();
			Logdeal.D(TAG, "mOnAdvertiserCallback...onSuccess");

		}

		@Override
		public void onFailure() {
			Logdeal.D(TAG, "mOnAdvertiserCallback...onFailure");
			// Failure cancels the 3 s timeout so the forced connect below is not followed by a
			// second one.
			mHandler.removeMessages(MSG_SCAN_TIMEOUT);
			mBLE.resetBluetoothName();
			sendConnectMsg(true, mDeviceMAC, mDeviceAddress, mDeviceVerCode, 0L);

		}
	};

	// =========================end!!!+========================

	@Override
	public boolean connectDevice() {
		// Uses the device recorded on connection or, without one, the stored name and address, and
		// always returns false; the connect result arrives later through the listeners.
		try {
			BluetoothDevice device = getBlueDevice();
			String name = getSSID();
			String address = getAddress();
			// Needs either a device, or both a name and an address.
			if (device != null || name != null && address != null) {
				String mac = null;
				String deviceVer = null;
				if (device != null) {
					mac = getBluedeviceMac(device.getName(), false);
					address = device.getAddress();
					deviceVer = getDeviceVersionCode(device.getName());
				} else {
					mac = getBluedeviceMac(name, false);
					deviceVer = getDeviceVersionCode(name);
				}

				if (matchUserMacs(mac)) {
					if (address != null) {
						sendConnectMsg(true, mac, address, deviceVer, 0L);
					}

				}
			} else {
				log("connectBluetoothLeDevice device is null");
				if (mOpenCallback != null) {
					mOpenCallback.onConnectDevice(false, "找不到设备");
				}
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "connectBlue...Exception: ", e);
		}

		return false;
	}

	// 链接蓝牙
	private boolean connectBlue(boolean isForce, String deviceMac,
			String address, String versionCode) {

		// Returns true only when mBLE.connect accepted the address; the link itself is reported
		// later by onConnect.
		Logdeal.D(TAG, "connectBlue " + isForce + " deviceMac = " + deviceMac);
		boolean result = false;
		try {

			// Requests without a MAC or before initDevice created mBLE are ignored.
			if (TextUtils.isEmpty(deviceMac)) {
				Logdeal.D(TAG, "device_mac is null");
				return result;
			}
			if (mBLE == null) {
				Logdeal.D(TAG, "mBLE is null");
				return result;
			}

			// Scanning stops before connecting, so no further scan results arrive during the
			// attempt.
			stopScanBlue();
			synchronized (mLock) {
				// A non-forced request is refused once status is 4 or above. Scan results send
				// non-forced requests, while advertiser, timeout and reconnect paths force theirs.
				if (mStatus.getStatus() >= 4 && !isForce) {
					Logdeal.D(TAG, "connectBlue fail !!!!!!!!!!!");

				} else {

					Logdeal.D(TAG, "mBLE.connect " + address);
					result = mBLE.connect(address);
					if (result) {
						mStatus.setStatus(4);
					}

				}
			}

		} catch (Exception e) {
			Logdeal.D(TAG, "connectBlue(mac,address)...Exception: ", e);
			return result;
		}

		if (!result) {
			return false;
		}

		try {
			// The MAC and version are saved only after a successful connect call, so
			// doAclDisconnection can reconnect to this door.
			mDeviceVerCode = versionCode;
			mDeviceMAC = deviceMac;

			Logdeal.D(TAG, "connectBlue deviceMac : " + deviceMac);

		} catch (Exception e) {
			Logdeal.D(TAG, "connectBlue(mac,address)...Exception: ", e);
		}

		return result;
	}

	/**
	 * Runs from MSG_DISCOVER_SERVICES on the main looper under mLock; results come back through
	 * onServiceDiscover.
	 */
	private void onDiscoverService() {

		Logdeal.D(TAG, "onDiscoverService...");
		try {
			synchronized (mLock) {
				if (mBLE != null) {
					mBLE.discoverServices();
				}
			}
		} catch (Exception e) {
			Logdeal.D(TAG, " onDiscoverService...Exception:", e);
		}

	}

	/**
	 * Walks every characteristic of every service, enables notifications on the notify one and
	 * keeps the write and disconnect ones. Once a write characteristic exists, the business layer
	 * is told to start sending.
	 */
	@TargetApi(18)
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices != null) {
			try {
				Iterator<BluetoothGattService> iterator = gattServices
						.iterator();
				while (iterator.hasNext()) {
					BluetoothGattService gattService = iterator.next();
					String uuid = null;

					List<BluetoothGattCharacteristic> grcs = gattService
							.getCharacteristics();

					for (BluetoothGattCharacteristic gattCharacteristic : grcs) {
						uuid = gattCharacteristic.getUuid().toString();
						if (UUID_NOTIFY_DATA.equals(uuid)) {
							// read
							Logdeal.D(TAG,
									"mBLE.displayGattServices read read read read : ");
							mBLE.setCharacteristicNotification(
									gattCharacteristic, true);

							mReadGC = gattCharacteristic;

							// Status 8 is set when either the notify or the write characteristic
							// is found.
							mStatus.setStatus(8);

						} else if (UUID_WRITE_DATA.equals(uuid)) {

							// write
							Logdeal.D(TAG,
									"mBLE.displayGattServices write write write write:");
							mWriteGC = gattCharacteristic;

							mStatus.setStatus(8);
						} else if (UUID_WRITE_DISCONNECT_DATA.equals(uuid)) {
							Logdeal.D(
											TAG,
											"mBLE.displayGattServices disconnect disconnect disconnect disconnect : ");
							mDisconnetGC = gattCharacteristic;

						}

					}

				}

				if (mWriteGC != null) {
					// The edition comes from the write characteristic's PROPERTY_READ bit (value
					// 2): readable means V2, otherwise V1. The same test chooses the write pacing
					// in onCharacteristicWrite.
					Contants.DeviceEdition edition = (mWriteGC
							.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 2 ? Contants.DeviceEdition.V2
							: Contants.DeviceEdition.V1;

					if (mBusinessHandler != null) {
						mBusinessHandler.onStartSendData(edition);
					}
				}
			} catch (Exception e) {
				Logdeal.D(TAG, "displayGattServices...Exception;", e);
			}

		}
	}

	public void readCharacteristic() {
		log("readCharacteristic...");
		// Only V2 doors, whose write characteristic is readable, support reads;
		// onCharacteristicRead passes the result on only for that characteristic.
		if (mWriteGC != null && (mWriteGC.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 2) {
			try {
				if (mBLE != null && mWriteGC != null) {
					mBLE.readCharacteristic(mWriteGC);
				}
			} catch (Exception e) {
				Logdeal.D(TAG, " readCharacteristic...Exception:", e);
			}

		} else {
			log("can not readCharacteristic");
		}

	}

	// 发送数据
	private boolean writeCharacteristic() {
		// Sends one frame of mSendPacket per call. The next frame is written from
		// onCharacteristicWrite, and when getNextFrame returns null the packet is finished.
		boolean isSuccess = false;
		try {
			if (mBLE != null && mWriteGC != null) {
				byte[] bytes = mSendPacket.getNextFrame();
				if (bytes != null) {
					mWriteGC.setValue(bytes);

					// True means the write was queued, not delivered; delivery is confirmed by
					// onCharacteristicWrite.
					isSuccess = mBLE.writeCharacteristic(mWriteGC);

					if (isSuccess) {
						Logdeal.D(TAG, " mWrite is success length:"
								+ mWriteGC.getValue().length);
					}

				} else {
					// Status 12 and onSendDataFinish mark that every frame of the current packet
					// was written.
					mStatus.setStatus(12);

					if (mBusinessHandler != null) {
						mBusinessHandler.onSendDataFinish(mSendPacket);
					}

				}

			}
		} catch (Exception e) {
			log("  writeCharacteristic...Exception: " + e);
		}

		log("writeCharacteristic result == " + isSuccess);
		return isSuccess;
	}

	// =================蓝牙事件实现=========================

	// 链接事件
	private BluetoothLeClass.OnConnectListener mOnConnect = new BluetoothLeClass.OnConnectListener() {

		// Any GATT connection goes through doAclConnection, which starts service discovery once
		// per connect or reconnect.
		@Override
		public void onConnect(BluetoothGatt gatt) {
			Logdeal.D(TAG, "onConnect...mac:" + gatt.getDevice().getName());
			doAclConnection(gatt.getDevice());

		}
	};

	// 服务事件
	private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover = new BluetoothLeClass.OnServiceDiscoverListener() {

		@Override
		public void onServiceDiscover(BluetoothGatt gatt) {
			Logdeal.D(TAG, "onServiceDiscover...");
			displayGattServices(mBLE.getSupportedGattServices());
		}

		@Override
		public void onSerivceError(int status) {
			Logdeal.D(TAG, "onSerivceError...status:" + status);

		}
	};

	// 蓝牙数据传输事件
	private BluetoothLeClass.OnDataAvailableListener mOnDataAvailable = new DataAvailableImple() {

		// Door notifications go straight to the business layer, which parses the replies.
		@Override
		@TargetApi(18)
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic gattCharacteristics) {

			if (mBusinessHandler != null) {
				mBusinessHandler.onCharacteristicChanged(gatt,
						gattCharacteristics);
			}

		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Logdeal.D(TAG, " onCharacteristicRead...status:" + status);

			// Reads of other characteristics are ignored.
			if (mWriteGC != null
					&& mWriteGC.getUuid().equals(characteristic.getUuid())) {
				if (mBusinessHandler != null) {
					mBusinessHandler.onCharacteristicRead(gatt, characteristic,
							status);
				}
			}

		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Logdeal.D(TAG, " onCharacteristicWrite...status:" + status);

			// Only a successful write continues the frame chain; a failed status stops sending
			// with no retry or report.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				try {
					// V2 doors get the next frame at once; V1 doors get it 50 ms later through
					// MSG_DELAY_WRITE_DATA on mHandler.
					boolean isWrite = (mWriteGC.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 2;
					if (isWrite) {
						writeCharacteristic();
					} else {
						mHandler.sendEmptyMessageDelayed(MSG_DELAY_WRITE_DATA,
								50L);
					}

				} catch (Exception e) {
					Logdeal.D(TAG, "onCharacteristicWrite...Exception;", e);
				}
			}

		}

		@Override
		@TargetApi(18)
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			try {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					Logdeal.D(TAG, "onReadRemoteRssi "
							+ gatt.getDevice().getName() + " rssi " + rssi
							+ " MAXRSSI:" + MAXRSSIVALUE);
				} else {
					Logdeal.D(TAG,
							"onReadRemoteRssi is not  GATT_SUCCESS status :"
									+ status + "rssi" + rssi);
				}

			} catch (Exception e) {
				Logdeal.D(TAG, "onReadRemoteRssi...Exception;", e);
			}

		}
	};

	/**
	 * Stores the packet and writes its first frame; later frames follow the write callbacks. At
	 * status 11 the packet is only logged and dropped.
	 */
	@Override
	public void sendData(QDAccessPacketInfo packetInfo) {
		Logdeal.D(TAG, "sendData size == " + packetInfo.getData().length);
		if (mStatus.getStatus() != 11) {
			mSendPacket = packetInfo;
			writeCharacteristic();
		} else {
			Logdeal.D(TAG, "sending");
		}

	}

	@Override
	public void disconnect() {
		Logdeal.D(TAG, "resetDevice");
		// Status 0 is set first so nothing below looks like an active session.
		mStatus.setStatus(0);
		stopScanBlue();
		// Drops pending connect requests, so a queued connect cannot reopen the link after
		// teardown.
		mMainHandler.removeMessages(MSG_CONNECT_DEVICE);

		unregistsReceiver();
		// Clearing the MAC also stops doAclDisconnection from reconnecting.
		mDeviceMAC = null;
		mDeviceVerCode = null;
		closeRemoteDevice();
		// Set after closeRemoteDevice, so the disconnect event that follows runs closeBluetooth.
		activeDisconnect.set(true);
		if (mBusinessHandler != null) {
			mBusinessHandler.setOpenRunning(false);
		}

		stopAdvertiser();

	}

	/**
	 * Detaches the data and service listeners, tells the door to disconnect, stops notifications,
	 * clears the characteristics and recorded device, then drops the link. The disconnect listener
	 * stays so the drop still reaches doAclDisconnection.
	 */
	private void closeRemoteDevice() {
		try {

			if (mBLE != null) {
				mBLE.setOnServiceDiscoverListener(null);
				mBLE.setOnDataAvailableListener(null);

				if (mDisconnetGC != null) {
					// A single 0x01 byte is written to the disconnect characteristic when the door
					// exposed one.
					byte[] data = { 0x01 };
					mDisconnetGC.setValue(data);
					boolean success = mBLE.writeCharacteristic(mDisconnetGC);
					if (success) {
						Logdeal.D(TAG, " write is disconnect ");
					}
				}

				if (mReadGC != null) {
					mBLE.setCharacteristicNotification(mReadGC, false);

					mReadGC = null;
				}

			}

			// Clearing the characteristics makes writeCharacteristic and readCharacteristic do
			// nothing until the next discovery.
			mWriteGC = null;
			mDisconnetGC = null;
			setBlueDevice(null);

			if (mBLE != null) {
				mBLE.disconnect();
				mBLE.setOnConnectListener(null);

			}
		} catch (Exception e) {
			Logdeal.D(TAG, "closeRemoteDevice...Exception:", e);
		}

	}

	/**
	 * The disconnect listener goes first so closing the GATT cannot start the reconnect path.
	 */
	private void closeBluetooth() {
		try {

			synchronized (mLock) {
				if (mBLE != null) {
					mBLE.setOnDisconnectListener(null);
					mBLE.close();
				}
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "closeBluetooth...Exception:", e);
		}

	}

	// =======================蓝牙状态回调=======================
	private BluetoothLeClass.OnDisconnectListener mOnDisconnect = new BluetoothLeClass.OnDisconnectListener() {

		@Override
		public void onDisconnect(BluetoothGatt gatt) {
			Logdeal.D(TAG, "onDisconnect");
			doAclDisconnection(gatt.getDevice());
		}
	};

	/**
	 * Called from both the GATT listener and the ACL broadcast. After disconnect it closes the
	 * GATT; otherwise, if a door MAC is known, it tries one reconnect.
	 */
	private void doAclDisconnection(BluetoothDevice device) {
		Logdeal.D(TAG, "doAclDisconnection...status:" + mStatus.getStatus());
		if (activeDisconnect.get()) {
			closeBluetooth();
		} else {
			if (mBLE != null && this.mDeviceMAC != null) {
				synchronized (mLock) {
					// Status 5 marks a reconnect already in progress, so when the GATT and ACL
					// events both report the same drop only the first acts.
					if (mStatus.getStatus() != 5) {
						mStatus.setStatus(5);
						// If the GATT reconnect cannot start, a forced connect to the dropped
						// device's address is sent instead.
						if (mBLE != null && !mBLE.reconnect()) {
							sendConnectMsg(true, this.mDeviceMAC,
									device.getAddress(), mDeviceVerCode, 0L);
						}
					}
				}
			}
		}
	}

	/**
	 * Status below 6 covers a first connect (4) and a reconnect (5), so service discovery runs
	 * again after a reconnect but not twice for one link.
	 */
	private void doAclConnection(BluetoothDevice device) {
		Logdeal.D(TAG, " doAclConnection...status:" + mStatus.getStatus());
		try {
			synchronized (mLock) {
				if (mStatus.getStatus() < 6) {
					mStatus.setStatus(6);
					mMainHandler.obtainMessage(MSG_DISCOVER_SERVICES)
							.sendToTarget();
				}

				// The device is recorded every time, so the receiver can match ACL drops to it and
				// connectDevice can reuse it.
				setBlueDevice(device);

			}
		} catch (Exception e) {
			Logdeal.D(TAG, " doAclConnection...Exception:", e);
		}

	}

	/**
	 * Runs on the looper from MessageLooperHelper for this tag, separate from the main looper used
	 * by mMainHandler.
	 */
	private Handler mHandler = new Handler(
			MessageLooperHelper.getLooper(TAG)) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				switch (msg.what) {
				case MSG_SCAN_TIMEOUT: {
					Logdeal.D(TAG, "SCANTIMEOUT status:" + mStatus.getStatus()
							+ ",advertiser:" + msg.obj);
					boolean isAdvertiser = false;
					Object obj = msg.obj;
					// The timeout carries the isPeripheral flag from startScanBlue; a missing or
					// non-Boolean value is treated as a normal scan.
					if (obj != null && obj.getClass().isAssignableFrom(Boolean.class)) {
						isAdvertiser = (Boolean) obj;
					}
					// An advertising timeout means the door did not answer in 3 s, so advertising
					// stops and the saved door is connected to with force.
					if (isAdvertiser) {
						stopAdvertiser();
						sendConnectMsg(true, mDeviceMAC, mDeviceAddress,
								mDeviceVerCode, 0L);
					} else {
						// Reports ERROR_NO_FIND_DEVICE_NOAUTHORIZE when a door name was seen but
						// none passed the checks, and ERROR_NO_FIND_DEVICE otherwise.
						QDAccessResult result = mHaveQDevice ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE
								: QDAccessResult.ERROR_NO_FIND_DEVICE;
						if (mBusinessHandler != null) {
							mBusinessHandler.onScanTimeout(result);
						}
					}

				}
					break;
				case MSG_CONNECT_AFTER_ADVERTISER_RESPONSE: {
					stopAdvertiser();
					sendConnectMsg(true, mDeviceMAC, mDeviceAddress,
							mDeviceVerCode, 0L);
					break;
				}
				case MSG_DELAY_WRITE_DATA: {
					log("writeCharacteristic delay");
					writeCharacteristic();
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				Logdeal.D(TAG, "mHandler...handleMessage...Exception:", e);
			}

		}
	};

	/**
	 * Runs scan starts, connections and service discovery on the main looper; every case is inside
	 * one try, so an exception only logs.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {

				case MSG_SCAN_DEVICE:
					startScanBlue(FILTER_UUIDS, false, true);
					break;
				case MSG_CONNECT_DEVICE: {
					Logdeal.D(TAG, " MSG_CONNECT_DEVICE...connect device");
					String mac = msg.getData().getString("mac");
					String address = msg.getData().getString("address");
					String version_code = msg.getData().getString(
							"version_code");
					boolean isForce = msg.getData().getBoolean("force_connect");
					Logdeal.D(TAG, "connect " + isForce);
					// A request missing the MAC or address, as when advertising was never saved,
					// is only logged.
					if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(address)) {
						connectBlue(isForce, mac, address, version_code);
					} else {
						Logdeal.D(TAG, "MSG_CONNECT_DEVICE" + " mac = " + mac
								+ "," + "address = " + address);
					}

					break;
				}
				case MSG_DISCONNECT_DEVICE: {

					Logdeal.D(TAG, " msg...disconnect device");

					closeBluetooth();
					break;
				}
				case MSG_DISCOVER_SERVICES: {
					onDiscoverService();
				}
					break;
				case MSG_SHOW_TIPS_TO_USER: {
					Toast.makeText(mContext, (String) msg.obj,
							Toast.LENGTH_LONG).show();
				}
					break;
				}
			} catch (Exception e) {
				Logdeal.D(TAG, "mMainHandler...Exception: ", e);
			}

		}

	};

	// ===============蓝牙广播事件==========================
	private final BroadcastReceiver mBluetoothReceiver = new BlueBroadcastReceiver() {

		// 获取手机广播信息
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent == null) {
				Logdeal.D(TAG, "intent == null == null");
			} else {
				String action = intent.getAction();

				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				int state = intent.getExtras().getInt(
						BluetoothAdapter.EXTRA_STATE);

				// mAction maps the broadcast action to the case codes below; the code follows the
				// comments on each case.
				int code = mAction.get(action);
				switch (code) {
				// 寻找设备
				case 1:
					Logdeal.D(TAG, device.getName() + " Device found");
					break;
				// 设备已经连接
				case 2:
					Logdeal.D(TAG, device.getName()
							+ " Device is now connected");
					break;
				// 设备准备要断开
				case 3:
					Logdeal.D(TAG, device.getName()
							+ " Device is about to disconnect");
					break;
				// 设备断开
				case 4:
					Logdeal.D(TAG, device.getName() + " Device is  disconnected");
					// An ACL drop of the connected door takes the same reconnect path as a GATT
					// disconnect.
					if (device != null && getBlueDevice() != null
							&& device.getAddress().equals(getBlueDevice().getAddress())) {
						doAclDisconnection(device);
					}
					break;
				// 扫描手机模块状态
				case 5:
					// STATE_ON rescans only when an open is running and autoConnect was requested,
					// which continues an initDevice that had to enable the adapter.
					if (state == BluetoothAdapter.STATE_ON) {

						Logdeal.D(TAG, " BluetoothAdapter.STATE_ON");
						if (mBusinessHandler != null
								&& mBusinessHandler.getOpenRunning()
								&& mAutoConnect) {
							sendScanBlueMsg();
						}
					} else if (state == BluetoothAdapter.STATE_OFF) {
						Logdeal.D(TAG, " BluetoothAdapter.STATE_OFF");
						if (mBusinessHandler != null) {
							mBusinessHandler
									.onErrorStatus(QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
						}

					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Must come before initDevice and scanning, because onInit, the door lookups and the
	 * advertiser's numeric id all use mUserID.
	 */
	@Override
	public void initUserInfo(String userId, String opendoorType) {
		this.mUserID = userId;
		mOpenDoorType = opendoorType;
	}

	/**
	 * Holds the session state as one integer with no locking of its own; callers that need
	 * check-then-set order hold mLock.
	 */
	public static class StatusManager {
		private static final String TAG = "StatusManager";
		private int mStatus;

		public StatusManager(int status) {
			mStatus = status;
		}

		/**
		 * Only reads the state; the scan callback's call does not change anything.
		 */
		public boolean isFound() {
			return mStatus >= 4;
		}

		public int getStatus() {
			return mStatus;
		}

		public void setStatus(int status) {
			Logdeal.D(TAG, "set status" + status);
			// Each call is logged, but the value changes only when it differs.
			if (mStatus != status) {
				mStatus = status;
			}

		}

		/**
		 * The ranges are read from the value alone: 2 to 12 counts as retryable, 13 and 14 as an
		 * open acknowledgement, 15 and above as success, and exactly 1 as idle.
		 */
		public boolean isRetry() {
			return mStatus > 1 && mStatus <= 12;
		}

		public boolean isOpenAck() {
			return mStatus > 12 && mStatus < 15;
		}

		public boolean isSuccessAck() {
			return mStatus >= 15;
		}

		public boolean isIdle() {
			return mStatus == 1;
		}

	}

	/**
	 * Callbacks from this helper to the business layer, which also owns the open-running flag that
	 * initDevice sets, disconnect clears and the receiver reads.
	 */
	public interface IBusinessHandler extends IQDAccessBusiness {
		boolean getOpenRunning();

		void setOpenRunning(boolean flag);

		void onInit(String szUserId);

		void onScanResult(String deviceMac);

		void onScanTimeout(QDAccessResult errorNoFindDevice);

		void onErrorStatus(QDAccessResult errorStatus);

		/**
		 * Receives the bytes that follow the MAC in a scanned Base64 name; its return value is not
		 * used by this class.
		 */
		boolean onResponseNotifyResult(byte[] data);

		void onStartSendData(Contants.DeviceEdition edition);

		void onSendDataFinish(QDAccessPacketInfo result);

		void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic);

		void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				int status);
	}
}
