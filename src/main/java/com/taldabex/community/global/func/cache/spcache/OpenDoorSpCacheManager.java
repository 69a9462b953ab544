/*
 * Persists door-opening data in three SPUtil stores: a per-member store for the open-door log list
 * and the member's rooms, a store for two animation cache codes, and a shared "project" store for
 * shortcut and notification flags. getInstance creates one instance lazily, and every caller
 * shares it. Reads and writes to the per-member store go through logInfoSp, so they land in the
 * store of whoever is the current member at call time.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

public class OpenDoorSpCacheManager {
    public static final String SP_KEY_OPENDOOR_DELCACHCODE = "del_openDoor_cachCode";
    public static final String SP_KEY_OPENDOOR_CACHCODE = "openDoor_cachCode";
    public static final String SP_KEY_OPENDOORINFOLIST = "openDoorInfoCacheList";
    public static final String SP_KEY_USER_ALLROOM = "cacheRooms";
    public static final String SP_KEY_HASSHORTCUT = "hasShortCut";
    public static final String SP_KEY_ISNOTIFY = "isNotifi";

    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static OpenDoorSpCacheManager instance;
    private SPUtil openDoorLogInfoSp;
    private SPUtil openAniSp;
    private SPUtil openDoorCommonAttrSp;
    /**
     * Member id that the current openDoorLogInfoSp was opened for; logInfoSp compares the current
     * id against it to decide whether to reopen.
     */
    private String logInfoMemberId;

    public static OpenDoorSpCacheManager getInstance() {
        if (instance == null) {
            instance = new OpenDoorSpCacheManager();
        }
        return instance;
    }

    private OpenDoorSpCacheManager() {
        // The member id is read again on each use of this file, so it follows the current member.
        logInfoMemberId = String.valueOf(UserInfoUtil.getMemberId());
        openDoorLogInfoSp = new SPUtil(QDApplicationUtil.getContext(),
                "openDoor" + logInfoMemberId);
        openAniSp = new SPUtil(QDApplicationUtil.getContext(),
                "openDoorAni");
        openDoorCommonAttrSp = new SPUtil(
                QDApplicationUtil.getContext(),
                "project");
    }

    /**
     * Returns the log-info store for the current member and reopens it when the id has changed.
     * For example, a cached id of 12 and a current id of 34 replace the "openDoor12" store with
     * "openDoor34". A null member id becomes the text "null" through String.valueOf, so it gets
     * its own store.
     */
    private SPUtil logInfoSp() {
        String memberId = String.valueOf(UserInfoUtil.getMemberId());
        if (!memberId.equals(logInfoMemberId)) {
            openDoorLogInfoSp = new SPUtil(QDApplicationUtil.getContext(), "openDoor" + memberId);
            logInfoMemberId = memberId;
        }
        return openDoorLogInfoSp;
    }

    public String getDelOpenDoorAniCode() {
        // Returns "-1" when no code has been stored yet; the other animation code uses the same
        // default.
        return openAniSp.getValue(SP_KEY_OPENDOOR_DELCACHCODE, "-1");
    }

    public void setDelOpenDoorAniCode(String delCode) {
        openAniSp.setValue(SP_KEY_OPENDOOR_DELCACHCODE, delCode);
    }

    public String getOpenDoorAniCode() {
        return openAniSp.getValue(SP_KEY_OPENDOOR_CACHCODE, "-1");
    }

    public void setOpenDoorAniCode(String code) {
        openAniSp.setValue(SP_KEY_OPENDOOR_CACHCODE, code);
    }

    public String getOpenDoorLogInfo() {
        // Returns an empty string when the current member has no stored log list.
        return logInfoSp().getValue(SP_KEY_OPENDOORINFOLIST, "");
    }

    public void setOpenDoorLogInfo(String logs) {
        logInfoSp().setValue(SP_KEY_OPENDOORINFOLIST, logs);
    }

    public String getUserAllRoom() {
        return logInfoSp().getValue(SP_KEY_USER_ALLROOM, "");
    }

    public void setUserAllRoom(String rooms) {
         logInfoSp().setValue(SP_KEY_USER_ALLROOM, rooms);
    }

    public void removeOpenDoorLogInfo() {
        // Removes only the log list; the member's room list in the same store stays.
        logInfoSp().remove(SP_KEY_OPENDOORINFOLIST);
    }

    public void setShortCut(boolean hasShortCut) {
        openDoorCommonAttrSp.setValue(SP_KEY_HASSHORTCUT, hasShortCut);
    }

    public boolean getShortCut() {
        // Both flags in the shared store default to false and are not tied to any member.
        return openDoorCommonAttrSp.getValue(SP_KEY_HASSHORTCUT, false);
    }

    public void setNotifyDialog(boolean hasShortCut) {
        openDoorCommonAttrSp.setValue(SP_KEY_ISNOTIFY, hasShortCut);
    }

    public boolean getNotifyDialog() {
        return openDoorCommonAttrSp.getValue(SP_KEY_ISNOTIFY, false);
    }
}
