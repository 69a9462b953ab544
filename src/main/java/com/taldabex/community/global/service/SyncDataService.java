/*
 * IntentService that runs a full sync on request. It first clears the cached user data, then asks
 * managers to refresh addressees, the web allowlist, open-door animation and sound resources,
 * rooms, the SDK's room info and the data dictionary. Intents are handled one at a time on the
 * service's worker thread.
 */
package com.taldabex.community.global.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;

/**
 * 同步用户数据的后台服务
 */
public class SyncDataService extends IntentService {

    /**
     * Extra key read by onHandleIntent; SYNC_TYPE_FULL is the only type the service acts on.
     */
    public static final String SYNC_TYPE_KEY = "sync_type_key";
    public static final int SYNC_TYPE_FULL = 1;

    public SyncDataService() {
        super("SyncDataService");
    }

    public SyncDataService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing sync_type_key defaults to SYNC_TYPE_FULL, so a plain intent triggers a full
        // sync. Only a null intent or another type value is skipped.
        if (intent != null && intent.getIntExtra(SYNC_TYPE_KEY, SYNC_TYPE_FULL) == SYNC_TYPE_FULL) {
            // Account data is cleared before the app data refresh starts.
            syncAccountData();
            syncAppData();
        }
    }

    /**
     * 同步账户相关数据
     */
    private void syncAccountData() {
        UserCache.clearUserData();
    }

    /**
     * 同步App的其它数据
     */
    private void syncAppData() {
        //刷新收件人列表
        UserCache.refreshAddressees(this);



        //刷新H5白名单
        WebManager.cacheWhiteUrlFromServer();

        //刷新开门的动画和音效资源
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();

        //刷新房产信息
        RoomBindingManager.getInstance().fetchRooms();

        //更新房产信息到SDK
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(this);

        //刷新数据字典
        AppDictionaryManager.getInstance().fetchDictionary();
    }


}
