/*
 * Shared request constants and helpers for the door-access server API. It supplies endpoint paths
 * to append to a host URL, the parameter and JSON key names used in request and response bodies,
 * and the Host enum that picks the base URL. getMacString and getMacAddress convert between a
 * colon-separated MAC and its bare 12-character form. SOCKET_TIMEOUT and HOST are mutable statics,
 * so a change is seen by every user in the process.
 */
package com.welvetec.opendoor;

 	public class BaseRequest {
	public final static String TAG = "QC202/BaseRequest";

	public static int SOCKET_TIMEOUT = 30000;

	/**
	 * Starts as the production entry. Its base URL comes from Host.getUrl, which a system property
	 * can override.
	 */
	protected static Host HOST = Host.API;		// 服务请求host地址

	// URL及配置
	// ---------
	
	 /**
	  * 检查蓝牙固件版本号
	  */
	public static final String CHECK_BRAKE_FIRMWARE_VERSION = "/basedata_api/Basedata_Bj_App_User_Api/check_brake_firmware_version/";

	/**
	  * 设置蓝牙固件版本号
	  */
	public static final String SET_BRAKE_FIRMWARE_VERSION = "/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/";
	/**
	 * 获取门禁序列号
	 */
	public static final String GET_USER_DOOR_INFO = "/brake_api/Brake_Machine_Api/get_can_pass_brake_list/";

	/**
	 * 获取门禁序列号v2
	 */
	public static final String GET_USER_DOOR_INFO_V2 = "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/";
	
	 /**
	  * 获取用户黑白卡列表的接口api
	  */
	public static final String GET_BLACK_AND_WHITE_LIST_OF_CARD = "/brake_api/Brake_Card_Api/get_black_and_white_list/";
	
	/**
	 * 请求 提交开门数据给后台
	 */
	public static final String SUBMIT_USER_BLUETOOTH_PASSLOG = "/brake_api/Brake_Pass_Api/set_user_pass_list/";
	
	
	/**
	 * 获取APPUserID
	 */
	public static final String GET_TRANSFORM_APP_USER_ID = "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/";
	
	/**
	 * 
	 * 提交错误日志列表
	 */
	public static final String SUBMIT_USER_FAILURELOG_LIST ="/brake_api/Brake_Log_Api/add_err_log/";
	
	/**
	 * 同步即冻结或激活的卡列表
	 */
	public static final String SYNC_CANCELED_OR_OPENED_CARDS_STATE ="/brake_api/Brake_Card_Api/clear_or_add_open_door_list/";

	/**
	 * 查询项目的门禁类型
	 */
	public static final String GET_PROJECT_TYPE = "/basedata_api/Basedata_Project_Api/get_project_type/";
	
	
	//----------------------------------------------------------------------------
	
	public static String getMacString(String mac){
		// A length of 17 fits six two-character groups plus five colons. Only the length and the
		// presence of a colon are checked, so any other text of that shape passes. Null, a wrong
		// length or no colon at all yields null.
		if(mac == null || mac.length() != 17 || !mac.contains(":")){
			return null;
		}
		// Removes every colon, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", with the case kept
		// as given.
		String macString = mac.replace(":", "");
		return macString;
	}
	

	// 请求参数Keys------------------------------------------------------------------
	public static class ParamsKey {
		public static final String DEVICE_MAC = "mac";
		public static final String USER_PHONE_NAME = "device_name";
		public static final String PASS_TYPE = "pass_type";
		public static final String WIFI_RSSI = "wifi_rssi";
		public static final String BLUETOOTH_RSSI = "bluetooth_rssi";
		public static final String USER_LOCATION_INFO  ="user_location_info";
		public static final String USER_PASS_LIST  ="user_pass_list";
		public static final String ROOM_ID = "room_id";
		public static final String DOOR_LIST = "door_list";
		public static final String BRAKE_MAC = "brake_mac";
		public static final String PASS_METHOD = "pass_metod";
		public final static String TIMESTAMP = "created_time";
		public final static String ERR_LOG_LIST = "err_log_list";
		public final static String APP_USER_ID = "app_user_id";
		public final static String APPUSERID = "app_user_id";
		public final static String OUTER_APPUSERID = "outer_app_user_id";
		public final static String CARD_TIMESTAMP = "card_timestamp";
		public final static String CARD_STATE = "card_state";
		public final static String OPERATE_LIST = "operate_list";
		public final static String CARD_NO_LIST = "card_no_list";
		public final static String WHITE_CARD_LIST = "white_list";
		public final static String BLACK_CARD_LIST = "black_list";
		public final static String USER_BRAKE_LIST = "brake_list";
		public final static String MAC_LIST = "mac_list";
		public final static String PROJECT = "project";
		public final static String COMMUNITY = "community";
		public final static String PROJECT_GROUP_BUILD_UNIT_ID = "project_group_build_unit_id";
		public final static String GROUP = "group";
		public final static String BUILD = "build";
		public final static String UNIT = "unit";
		public final static String FLOOR = "floor";
		public final static String ROOM = "room";
		public final static String GATE = "gate";
		public final static String PROJECTID = "project_id";
		public final static String ROOMID = "room_id";
		public final static String DESCRIPTION = "description";
		public final static String REASON = "reason";
		public final static String SERVER_ID = "server_id";
		public final static String TIMER = "open_time";
		public final static String PHONE = "phone";
		public final static String MAC = "mac";
		public final static String PROVINCE = "province";
		public final static String CITY = "city";
		public final static String CARD_NO = "card_no";
		public final static String TYPE = "brake_type";
		public final static String PASSWORD_NUM ="password_num";
		public final static String PHONE_INFO = "phone_info";
		public final static String DATA = "data";
		public final static String BRAKE_TYPE = "brake_type";
		public final static String VERSION = "version";
		/**
		 * 楼栋的房屋信息
		 */
		public final static String ROOM_INFO = "room_info";
		public final static String OCCUR_TIME = "occur_time";
	}

	/**
	 * Key names read from JSON responses, such as the version and download URI for a firmware
	 * check.
	 */
	public static class JsonKeys {
		public final static String CONFIG  = "config";
		public final static String DATA = "data";

		public final static String VERSION = "version";

		public final static String DOWN_URL = "file_uri";

		public final static String MATCH = "match";
	}

	public static enum Host {
		API("https://api.opendoor.example"),
		DEV("http://dev.opendoor.example"),
		QA("https://qa.opendoor.example");

		private String url;

		/**
		 * Stores the built-in base URL for this host. It is used only when the override property
		 * is absent.
		 */
		Host(String u) {
			this.url = u;
		}

		/**
		 * The system property "welvetec.opendoor.host", when set, points every host at another
		 * server (such as a local test server).
		 */
		public String getUrl() {
			// The property is read on every call and not cached, so setting it at run time affects
			// the next URL built. Because the same property is read for every constant, setting it
			// makes API, DEV and QA all return the same URL.
			return System.getProperty("welvetec.opendoor.host", this.url);
		}
	}

	/**
	 * 功能: ------------------------------------:mac地址
	 */
	public String getMacAddress(String addressStr) {
		// Requires exactly 12 characters. The content is not checked, so any characters are split
		// into pairs. The method is the reverse of getMacString.
		if (addressStr == null || addressStr.length() != 12) {
			return null;
		}
		String address = null;
		String[] array = new String[6];
		// Pair i covers characters 2i to 2i+1. For example, i = 3 takes the substring from 6 to 8,
		// the fourth pair.
		for (int i = 0; i <= 5; i++) {
			array[i] = addressStr.substring(i * 2, i * 2 + 2);
		}
		address = array[0];
		// Appends the remaining five pairs, each after a colon, giving the 17-character form that
		// getMacString accepts.
		for (int i = 1; i < array.length; i++) {
			address += ":" + array[i];
		}
		return address;
		// aabbccddeeff
		// aa:bb:cc:dd:ee:ff
	}
}
