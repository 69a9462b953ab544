package com.taldabex.community.common.manager.sync;

import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;

/**
 * Keeps the signed-in user's community data current: sync fetches the rooms they have bound
 * again, and the app's settings, which getConfig hands out per module.
 */
public class CommunitySyncManager {

    private static final CommunitySyncManager instance = new CommunitySyncManager();

    private CommunitySyncManager() {
    }

    public static CommunitySyncManager getInstance() {
        return instance;
    }

    public void sync() {
        RoomBindingManager.getInstance().fetchRooms();
        AppDictionaryManager.getInstance().fetchDictionary();
    }

    /** The app's settings as last fetched, which hold the module's switches. */
    public QDAppDictionaryBean getConfig(String type) {
        return AppDictionaryManager.getInstance().getDictionary();
    }
}
