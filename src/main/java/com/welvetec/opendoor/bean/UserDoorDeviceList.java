/*
 * Keeps one process-wide, in-memory list of door devices for a single app user, mirrored in the
 * database through UserDoorDeviceInfoManager. The constructor loads the list for the user id
 * stored in shared preferences, addList replaces both copies, and lookups match by user id and a
 * MAC substring under a lock that also guards replacement.
 */
package com.welvetec.opendoor.bean;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;

import java.util.ArrayList;
import java.util.Iterator;

public class UserDoorDeviceList {
	private final static String TAG = "QC202/UserBluetoothDeviceList";
	/**
	 * Replaced wholesale by addList, so all entries are expected to share one app_user_id;
	 * getCount relies on this by checking only the first entry.
	 */
	private ArrayList<UserDoorDeviceInfo> devicelist;
	private ArrayList<String> roomidlist = new ArrayList<String>();
	/**
	 * Guards devicelist in addList and in lookups, so a search never iterates while the list is
	 * being cleared and refilled.
	 */
	private Object mLock = new Object();

	private UserDoorDeviceList() {
		devicelist = new ArrayList<UserDoorDeviceInfo>();
		// With no stored user id the list stays empty until addList is called.
		String out_app_user_id = SharedPreTools.getInstance().getString("outer_app_user_id", null);
		if(out_app_user_id != null) {
			devicelist = UserDoorDeviceInfoManager.getInstance().getUserDoorDeviceInfo(out_app_user_id);
		}
	}

	/**
	 * The holder class is initialized on the first getInstance call, so the constructor's database
	 * read runs lazily and once, under the JVM's class-initialization locking.
	 */
	private static class UserDoorDeviceListInner {
		public static final UserDoorDeviceList inner = new UserDoorDeviceList();
	}

	public static UserDoorDeviceList getInstance() {
		return UserDoorDeviceListInner.inner;
	}
	
	public ArrayList<String> getUserRoomIDList() {
		// Returns the singleton's own list object, not a copy.
		return roomidlist;
	}

	public int getCount(String outer_app_user_id) {
		int count = devicelist.size();
		if(count > 0) {
			// Example: three entries for user "u1" give 3 for "u1" and 0 for "u2".
			if(devicelist.get(0).app_user_id.equals(outer_app_user_id) != true) {
				count = 0;
			}
		}
		return count;
	}

	public void addList(String outer_app_user_id, ArrayList<UserDoorDeviceInfo> lists) {
		Logdeal.D(TAG, " addList ");
		synchronized (mLock) {
			// The in-memory list is cleared entirely, while the database delete removes only this
			// user's rows; a null or empty list leaves this user with no devices.
			devicelist.clear();
			UserDoorDeviceInfoManager.getInstance().deleteUserDoorDeviceInfoByAppUserId(outer_app_user_id);
			if(lists != null && lists.size()>0) {
				devicelist.addAll(lists);
				UserDoorDeviceInfoManager.getInstance().batchInsertUserDoorDeviceInfo(lists);
			}
		}
	}

	private UserDoorDeviceInfo searchUserDoorDeviceInfo(String outer_app_user_id, String mac) {
		if(mac == null || outer_app_user_id == null) {
			return null;
		}
		synchronized (mLock) {
			Iterator<UserDoorDeviceInfo> iterator = devicelist.iterator();
			while (iterator.hasNext()) {
				UserDoorDeviceInfo doorDeviceInfo = iterator.next();
				if (outer_app_user_id.equals(doorDeviceInfo.app_user_id)) {
					// The stored devicemac only has to be contained in the given mac, so a longer
					// input string still matches; the first matching entry wins.
					if (mac.contains(doorDeviceInfo.devicemac)) {
						return doorDeviceInfo;
					}
				}
			}
		}
		return null;
	}

	public String searchDoorDeviceMac(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		// Returns the stored devicemac, which may be shorter than the mac passed in; this and the
		// getters below return null when either argument is null or nothing matches.
		return ((uddi!=null)?uddi.devicemac:null);
	}

	public String getDoorDeviceType(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.type:null);
	}

	public String getDoorDeviceTimer(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.timer:null);
	}

	public String getDoorDeviceDescription(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.description:null);
	}

	public String getDoorDeviceWifiRssi(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.wifi_rssi:null);
	}

	public String getDoorDeviceBluetoothRssi(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.bluetooth_rssi:null);
	}

	public String getDoorDeviceVersion(String outer_app_user_id, String mac) {
		UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
		return ((uddi!=null)?uddi.version:null);
	}
}
