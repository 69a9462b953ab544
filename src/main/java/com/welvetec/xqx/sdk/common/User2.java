/*
 * Process-wide user profile that is persisted as JSON. getIns deserializes it with Gson from the
 * USER-OBJ preference on first use, and save writes it back. It holds the login identity, the
 * houses and their alarm gateways, alarm and call settings, and a map from notification category
 * to notification ids. setHouseAlarmStatus regroups gateways under their houses and derives each
 * house's protection state. logout resets the session, persists the cleared profile and closes
 * every tracked activity.
 */
package com.welvetec.xqx.sdk.common;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.bean.Alarm;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.AlarmNoticeSettings;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.listener.LogoutNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User2 {

	/**
	 * Loaded lazily by getIns, which needs SessionManager to return a context, either from init or
	 * from a provider.
	 */
	private static User2 user;
	private String curMemberId;
	private String loginToken;
	private String domain;
	private String name;
	private String id;
	private String avatar;

	private String justalkToken;
	private long updateTime;
	private List<House> houses = new ArrayList<House>();
	private AlarmNoticeSettings settings = new AlarmNoticeSettings();
	private QTalkSettings mQTalkSettings;
	/** 通知集合 */
	private Map<Integer, List<Integer>> notificationMap = new HashMap<Integer, List<Integer>>();

	public static synchronized User2 getIns() {
		if (user == null) {
			// With nothing saved, the default "{}" leaves every field as the private no-arg
			// constructor sets it, because Gson uses a no-arg constructor when one exists.
			user = new Gson().fromJson(SessionManager.getInstance().getString3(SessionManager.USER_OBJ_KEY, "{}"), User2.class);
		}

		return user;
	}

	private User2() {
		houses = new ArrayList<House>();
		settings = new AlarmNoticeSettings();
		mQTalkSettings = new QTalkSettings();
		notificationMap = new HashMap<Integer, List<Integer>>();
	}

	/**
	 * Updates every house with a matching id, not just the first. If none matches, nothing
	 * changes.
	 */
	public void changeHouseMaster(String aptmId, String userId) {
		for (House h : houses) {
			if (h.getId().equals(aptmId)) {
				h.setMaster(userId);
			}
		}
	}

	/** 清除报警通知 */
	public void clearAlarmNotification() {
		// Reads category key 1 of the singleton's map, cancels each stored id, then empties the
		// list but leaves it in the map.
		List<Integer> alarmNotifications = User2.getIns().getNotificationMap().get(1);
		if (alarmNotifications != null) {
			for (Integer i : alarmNotifications) {
				NotificationHelper.cancelNotification(SessionManager.getInstance().getContext(), i);
			}
			alarmNotifications.clear();
		}
	}

	/**
	 * Returns the alarm areas of the first gateway whose id equals alarm_gateway_id, searching
	 * houses in order, or null if none matches.
	 */
	public List<Alarm> getAlarms(String aptmId, String alarm_gateway_id) {
		for (House h : houses) {
			for (AlarmGateWay gw : h.getAlarmGateWays()) {
				if (gw.getId().equals(alarm_gateway_id)) {
					return gw.getAlarm_areas();
				}
			}
		}
		return null;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCurMemberId() {
		return curMemberId;
	}

	public String getDomain() {
		return domain;
	}

	public List<House> getHouses() {
		return houses;
	}

	public String getId() {
		return id;
	}

	public String getJustalkToken() {
		return justalkToken;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getName() {
		return name;
	}

	public Map<Integer, List<Integer>> getNotificationMap() {
		return notificationMap;
	}

	public QTalkSettings getQTalkSettings() {
		return mQTalkSettings;
	}

	public AlarmNoticeSettings getSettings() {
		return settings;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * 初始化
	 */
	public void init(String curMemberId, String loginToken, String domain) {
		this.curMemberId = curMemberId;
		this.loginToken = loginToken;
		this.domain = domain;
	}

	public void logout(Context ctx) {
		logout(ctx, null);
	}

	/**
	 * Writes the whole profile, including houses and the notification map, as JSON under USER-OBJ.
	 * getIns reads it back when the process starts again.
	 */
	public synchronized void save() {
		SessionManager.getInstance().putString(SessionManager.USER_OBJ_KEY, new Gson().toJson(User2.getIns()));
	}

	public void setAvatar(String avatarUrl) {
		avatar = avatarUrl;
	}

	public void setCurMemberId(String curMemberId) {
		this.curMemberId = curMemberId;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * For each house, resets the protection state and empties the house's gateway list, then adds
	 * every incoming gateway whose aptm id equals the house id.
	 */
	public void setHouseAlarmStatus(List<AlarmGateWay> alarmGateWays) {
		for (House h : houses) {
			h.setProtecting(false);
			h.setProtectedAlarmNumber(0);
			List<AlarmGateWay> houseGWs = h.getAlarmGateWays();
			h.getAlarmGateWays().clear();
			for (AlarmGateWay gw : alarmGateWays) {
				if (h.getId().equals(gw.getAptm_id())) {
					houseGWs.add(gw);
				}
			}
			for (AlarmGateWay gw : houseGWs) {
				for (Alarm a : gw.getAlarm_areas()) {
					if (a.isEnable()) {
						// Each enabled area with an order below 4 marks the house as protecting
						// and adds one to its count. For example, enabled areas with orders 1, 3
						// and 5 give protecting true and a count of 2.
						if (a.getOrder() < 4) {
							h.setProtecting(true);
							h.setProtectedAlarmNumber(h.getProtectedAlarmNumber() + 1);
						}
					}
				}
				// Sorts each gateway's areas by their natural ordering after the counting.
				Collections.sort(gw.getAlarm_areas());
			}
		}
	}

	public void setHouses(List<House> houses) {
		this.houses = houses;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJustalkToken(String token) {
		justalkToken = token;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotificationMap(Map<Integer, List<Integer>> notificationMap) {
		this.notificationMap = notificationMap;
	}

	public void setQTalkSettings(QTalkSettings settings) {
		mQTalkSettings = settings;
	}

	public void setSettings(AlarmNoticeSettings settings) {
		this.settings = settings;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Clears the saved password, notification count and notifications, and empties the login
	 * token. It then optionally starts the given activity, resets houses and settings, and clears
	 * the three session flags. Next it persists the profile, finishes every tracked activity and
	 * notifies logout listeners.
	 */
	public void logout(Context ctx, Intent activityIntent) {
		SessionManager.getInstance().putString(SessionManager.PASSWORD_KEY, "");
		SessionManager.getInstance().putIntWithContext(SessionManager.NOTIFICATION_NUMBER_KEY, 0, ctx);
		NotificationHelper.cancelAll2(ctx);
		User2.getIns().setLoginToken("");
		if (activityIntent != null) {
			ctx.startActivity(activityIntent);
		}
		// Clears the existing list in place, so any caller still holding the result of getHouses
		// sees it empty.
		houses.clear();
		settings = new AlarmNoticeSettings();
		mQTalkSettings = new QTalkSettings();
		SessionManager.getInstance().setLoginFlag(false);
		SessionManager.getInstance().setTestMode(false);
		SessionManager.getInstance().setReady(false);
		// Saved after the resets, so the next getIns load after a restart gets the reset profile.
		save();
		ActivityStack.getInstance().finishAll();
		LogoutNotifier.getInstance().logoutAll();
	}

}
