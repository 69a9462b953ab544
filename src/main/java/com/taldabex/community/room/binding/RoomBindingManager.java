/*
 * Keeps one lazily created, process-wide copy of the user's bound rooms, taken from RoomCache and
 * refreshed from the network. Every query goes through filterRooms, which reads the current list
 * via getRooms and filters it by project, audit status and relation type. The two fetch methods
 * replace the shared rooms field, then write it to RoomCache and UserCache. The loading flag is
 * shared by both fetches: fetchRooms skips while it is set, while fetchRoomsWithCallback cancels
 * the pending request instead.
 */
package com.taldabex.community.room.binding;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.cache.store.RoomCache;
import com.taldabex.community.mine.house.member.ProjectRoomsModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋绑定统一管理
 */
public class RoomBindingManager {
	/**
	 * volatile is needed for the double-checked locking in getInstance, so that other threads
	 * never see a partly built instance.
	 */
	private static volatile RoomBindingManager instance = null;
	private ProjectRoomsModel client;
	private List<MineProjectRoomsBean> rooms;
	/**
	 * Set in onBefore and cleared in onAfter, so it is true only while a request is running.
	 */
	private boolean loading = false;

	/**
	 * Because construction happens on the first getInstance call, that first call also starts a
	 * network fetch when the user is logged in.
	 */
	private RoomBindingManager() {
		client = new ProjectRoomsModel();
		initRooms();
	}

	/**
	 * 获取已认证房屋列表
	 */
	public List<BrickBindingRoomBean> getAuditedRooms(List<Integer> permissions) {
		// Audit status 1 is the value that every "audited" or "approved" method in this class
		// filters on.
		return filterRooms(null, 1, permissions);
	}

	public List<String> getAuditedRoomIds(List<Integer> permissions) {
		return filterRoomIds(null, 1, permissions);
	}

	/**
	 * 获取已认证房屋权限列表
	 */
	public List<Integer> getAuditedHkIdentities() {
		// Returns null rather than an empty list when there are no status-1 rooms. Otherwise it
		// returns distinct identities in first-seen order.
		List<Integer> authHkIdentities = null;
		List<BrickBindingRoomBean> rooms = filterRooms(null, 1, null);
		if (rooms == null || rooms.size() == 0) {
			return null;
		}
		authHkIdentities = new ArrayList<>();
		for (BrickBindingRoomBean room : rooms) {
			if (!authHkIdentities.contains(room.getHkIndentity())) {
				authHkIdentities.add(room.getHkIndentity());
			}
		}
		return authHkIdentities;
	}

	/**
	 * Works on the caller's list instead of the shared one. A null or empty input gives null,
	 * while a non-empty input with no status-1 rooms gives an empty list.
	 */
	public static final List<Integer> getApprovedHkIdentities(List<BrickBindingRoomBean> rooms) {
		if (rooms == null || rooms.size() == 0) {
			return null;
		}
		List<Integer> authHkIdentities = new ArrayList<>();
		List<BrickBindingRoomBean> roomList = new ArrayList<>();
		for (BrickBindingRoomBean room : rooms) {
			if (room.getAuditStatus().equals(1)) {
				roomList.add(room);
			}
		}
		for (BrickBindingRoomBean room : roomList) {
			if (!authHkIdentities.contains(room.getHkIndentity())) {
				authHkIdentities.add(room.getHkIndentity());
			}
		}
		return authHkIdentities;
	}

	/**
	 * 获取唯一实例
	 */
	public static RoomBindingManager getInstance() {
		if (instance == null) {
			synchronized (RoomBindingManager.class) {
				if (instance == null) {
					instance = new RoomBindingManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化房屋列表
	 */
	private void initRooms() {
		rooms = RoomCache.getInstance().getAllRooms();
		fetchRooms();
	}

	/**
	 * Empties the list in place and clears the cache, so the next getRooms reload also finds
	 * nothing until a fetch succeeds.
	 */
	public void clearRooms() {
		if(rooms != null)
			rooms.clear();
		RoomCache.getInstance().clearAllRooms();
	}

	/**
	 * 获取房屋列表
	 */
	public List<BrickBindingRoomBean> getRooms() {
		// An empty in-memory list is reloaded from RoomCache before the raw beans are turned into
		// binding rooms.
		if (rooms == null || rooms.isEmpty()) {
			rooms = RoomCache.getInstance().getAllRooms();
		}
		return MineProjectRoomsBean.getRoomList(rooms);
	}

	/**
	 * Returns null when logged out. It prefers the cached default room when its room id matches
	 * one of the current project's status-1 rooms that pass permissions; otherwise it uses the
	 * first such room. For example, with matching rooms [A, B] and a cached default of B, it
	 * returns the cached B; with a cached default of C, it returns A.
	 */
	public BrickBindingRoomBean getDefaultRoom(List<Integer> permissions) {
		BrickBindingRoomBean bindingRoomBean = null;
		if (!UserCache.isLoggedIn()) {
			return bindingRoomBean;
		}
		List<BrickBindingRoomBean> authedRooms = filterRooms(UserCache.getProjectId2(), 1, permissions);
		if (authedRooms != null && authedRooms.size() > 0) {
			BrickBindingRoomBean lastRoom = RoomCache.getInstance().getDefaultRoom();
			if (lastRoom != null) {
				BrickRoomBean lastRoomBrick = lastRoom.getRoom();
				if (lastRoomBrick != null) {
					int authedRoomsSize = authedRooms.size();
					for (int i = 0; i < authedRoomsSize; i++) {
						BrickBindingRoomBean roomBindingData = authedRooms.get(i);
						BrickRoomBean roomBrick = roomBindingData.getRoom();
						if (lastRoomBrick.getId().equals(roomBrick.getId())) {
							bindingRoomBean = lastRoom;
							break;
						}
					}
				}
			}
			if (bindingRoomBean == null) {
				bindingRoomBean = authedRooms.get(0);
			}
		} else if ((authedRooms = getAuditedRooms(PermissionConstants.STANDARD_PERMISSIONS)) != null && authedRooms.size() > 0) {
			bindingRoomBean = authedRooms.get(0);
		}
		return bindingRoomBean;
	}

	/**
	 * Moves the current project's rooms to the front while keeping their relative order. For
	 * example, [A(p2), B(p1), C(p1)] with current project p1 becomes [B, C, A]. This relies on
	 * filterRooms returning a fresh list that is safe to modify.
	 */
	public List<BrickBindingRoomBean> sortRoomsByCurrentProject(List<Integer> permissions) {
		if (!UserCache.isLoggedIn()) {
			return null;
		}
		List<BrickBindingRoomBean> roomDataList = filterRooms(null, 1, permissions);
		List<BrickBindingRoomBean> currentProjectReaderRooms = new ArrayList<>();
		for (BrickBindingRoomBean room : roomDataList) {
			if (room.getRoom().getProjectId().equals(UserCache.getProjectId2())) {
				currentProjectReaderRooms.add(room);
			}
		}
		roomDataList.removeAll(currentProjectReaderRooms);
		roomDataList.addAll(0, currentProjectReaderRooms);
		return roomDataList;
	}

	/**
	 * Unlike getCurrentProjectRooms, this does not check the login state first.
	 */
	public List<Integer> getCurrentProjectHkIdentities() {
		List<Integer> authHkIdentities = null;
		List<BrickBindingRoomBean> rooms = filterRooms(UserCache.getProjectId2(), 1, null);
		if (rooms == null || rooms.size() == 0) {
			return null;
		}
		authHkIdentities = new ArrayList<>();
		for (BrickBindingRoomBean room : rooms) {
			if (!authHkIdentities.contains(room.getHkIndentity())) {
				authHkIdentities.add(room.getHkIndentity());
			}
		}
		return authHkIdentities;
	}

	public List<BrickBindingRoomBean> getCurrentProjectRooms(List<Integer> permissions) {
		List<BrickBindingRoomBean> rooms = null;
		if (UserCache.isLoggedIn()) {
			rooms = filterRooms(UserCache.getProjectId2(), 1, permissions);
		}
		return rooms;
	}

	public boolean hasCurrentProjectRooms() {
		if (UserCache.isLoggedIn()) {
			return hasRoomsInProject(UserCache.getProjectId2());
		}
		return false;
	}

	/**
	 * A null projectId counts status-1 rooms across all projects.
	 */
	public boolean hasRoomsInProject(String projectId) {
		List<BrickBindingRoomBean> roomDataList = filterRooms(projectId, 1, null);
		return (roomDataList != null) && (roomDataList.size() > 0);
	}

	public List<String> getProjectIds(List<Integer> permissions) {
		List<String> projectIds = null;
		List<BrickBindingRoomBean> roomDataList = filterRooms(null, 1, permissions);
		// Never null: no matching rooms gives an empty list of distinct project ids in first-seen
		// order.
		projectIds = new ArrayList<>();
		for (BrickBindingRoomBean roomData : roomDataList) {
			if (!projectIds.contains(roomData.getRoom().getProjectId())) {
				projectIds.add(roomData.getRoom().getProjectId());
			}
		}
		return projectIds;
	}

	public List<String> filterRoomIds(String projectId, Integer auditStatus, List<Integer> permissions) {
		List<BrickBindingRoomBean> roomDataList = filterRooms(projectId, auditStatus,
				permissions);
		List<String> roomIds = new ArrayList<>();
		for (BrickBindingRoomBean roomData : roomDataList) {
			roomIds.add(roomData.getRoom().getId());
		}
		return roomIds;
	}

	/**
	 * 根据项目Id,审核状态,权限过滤房屋
	 * 
	 * @param projectId
	 *            null-忽略
	 */
	public List<BrickBindingRoomBean> filterRooms(String projectId,
			Integer auditStatus, List<Integer> permissions) {
		// Each filter is skipped when its argument is null, and the permission filter is also
		// skipped when the list is empty. A room passes only if it satisfies every active filter.
		// The result is a new list in getRooms order.
		List<BrickBindingRoomBean> roomDataList = new ArrayList<>();
		List<BrickBindingRoomBean> rooms = getRooms();
		for (BrickBindingRoomBean room : rooms) {
			if (projectId != null
					&& !room.getRoom().getProjectId().equals(projectId)) {
				continue;
			}
			if (auditStatus != null
					&& !room.getAuditStatus().equals(auditStatus)) {
				continue;
			}
			if (permissions != null && permissions.size() != 0
					&& !permissions.contains(room.getHkIndentity())) {
				continue;
			}
			roomDataList.add(room);
		}
		return roomDataList;
	}

	/**
	 * 获取房屋列表
	 */
	public void fetchRooms() {
		// Silently does nothing while another fetch is running or when no user is logged in.
		if (loading || !UserCache.isLoggedIn()) {
			return;
		}
		client.Settings().setCustomError(true);
		client.request(new QDHttpParserCallback<List<MineProjectRoomsBean>>() {
			@Override
			public void onBefore(BaseRequest request) {
				loading = true;
			}

			@Override
			public void onSuccess(QDResponse<List<MineProjectRoomsBean>> response) {
				if (response.isSuccess()) {
					// On success the rooms are replaced wholesale, persisted, and then copied into
					// UserCache. Running in this order means getRooms sees the new list.
					rooms = response.getData();
					RoomCache.getInstance().saveAllRooms((ArrayList) rooms);
					// the older screens (UserInfoUtil) read the rooms from the session
					UserCache.getInstance().setRoomList(getRooms());
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				loading = false;
			}
		});
	}

	/**
	 * 获取房屋列表
	 */
	public void fetchRoomsWithCallback(final RoomListCallback callback) {
		// Unlike fetchRooms, this ignores loading and the login state. It cancels any pending
		// request so that this call's callback is the one that receives the result.
		client.cancelRequest();
		client.Settings().setCustomError(true);
		client.request(new QDHttpParserCallback<List<MineProjectRoomsBean>>() {
			@Override
			public void onBefore(BaseRequest request) {
				loading = true;
				// Callback events arrive in this order: onStart, then onSuccess or onFail, then
				// onFinish. A null callback only skips the notifications.
				if (callback != null) {
					callback.onStart();
				}
			}

			@Override
			public void onSuccess(QDResponse<List<MineProjectRoomsBean>> response) {
				if (response.isSuccess()) {
					rooms = response.getData();
					RoomCache.getInstance().saveAllRooms((ArrayList) rooms);
					// the older screens (UserInfoUtil) read the rooms from the session
					UserCache.getInstance().setRoomList(getRooms());
					if (callback != null)
						callback.onSuccess(rooms);
				} else {
					// A response that arrives but is not marked successful leaves rooms and both
					// caches unchanged.
					if (callback != null)
						callback.onFail("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				loading = false;
				if (callback != null) {
					callback.onFinish();
				}
			}

			// Transport errors are reported with a different message from unsuccessful responses.
			@Override
			public void onError(QDResponseError e, String errMsg) {
				if (callback != null) {
					callback.onFail("\u8bf7\u6c42\u7f51\u7edc\u5931\u8d25");
				}
			}
		});
	}

	/**
	 * Receives the raw beans from the server, not the filtered binding rooms.
	 */
	public interface RoomListCallback {
		void onStart();

		void onFinish();

		void onFail(String msgStr);

		void onSuccess(List<MineProjectRoomsBean> result);
	}

}
