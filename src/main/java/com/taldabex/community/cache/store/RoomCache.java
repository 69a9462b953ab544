/*
 * Stores the user's default room and full room list in CacheManager2 under two fixed keys. Reads
 * return whatever was last saved. clearAllRooms removes only the room list and leaves the default
 * room in place.
 */
package com.taldabex.community.cache.store;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.selvevio.sdk.cache.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class RoomCache {
    private static final String _DefaultRoom = "qd_user_default_room";
	private static final String _UserRoom = "qd_user_all_room";
	private static RoomCache instance;

	public static synchronized RoomCache getInstance(){
		if(instance == null){
			instance = new RoomCache();
		}
		return instance;
	}
	
	
	// ============== 房屋
	
	/**
	 * 获取默认房屋
	 */
	public BrickBindingRoomBean getDefaultRoom() {
        return CacheManager2.getTypedCache(BrickBindingRoomBean.class).get( _DefaultRoom);
    }

	/**
	 * 获取用户的所有房屋
	 */
	public List<MineProjectRoomsBean> getAllRooms() {
	    // The list is read through the raw ArrayList typed cache, so element types are not checked
	    // here. It holds MineProjectRoomsBean only because saveAllRooms takes that type.
	    return  CacheManager2.getTypedCache(ArrayList.class).get(_UserRoom);
    }

	/**
	 * 清除所有的房屋数据
	 */
    public void clearAllRooms() {
        CacheManager2.getTypedCache(ArrayList.class).remove(_UserRoom);
    }
    
    public void saveDefaultRoom(BrickBindingRoomBean defaultRoom){
        CacheManager2.getTypedCache(BrickBindingRoomBean.class).put(
                _DefaultRoom, defaultRoom);
    }

    public void saveAllRooms(ArrayList<MineProjectRoomsBean> roomList) {
        CacheManager2.getTypedCache(ArrayList.class).put(_UserRoom, roomList);
    }
}
