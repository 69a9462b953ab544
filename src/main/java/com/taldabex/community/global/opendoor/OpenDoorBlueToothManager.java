/*
 * Wraps a door-opening SDK in a lazily created singleton that keeps the SDK's device list in step
 * with the logged-in account's audited rooms. It opens doors by a chosen door, by letting the SDK
 * pick one, or by QR code, and uploads open-door log batches. getInstance creates the shared SDK
 * manager once and points it at Host.API. On each call, if the cached account id differs from the
 * current one, it resyncs devices using room ids filtered by the project's permission setting. Log
 * pushing merges new or cached entries into a batch of at most five, clears the cache when the
 * upload succeeds and writes the batch back when it fails. Door-opening animation files live in a
 * directory tree that prefers external storage and falls back to an internal files path.
 */
package com.taldabex.community.global.opendoor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.StickerFileManager;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.bean.OpenDoorLogBean;
import com.taldabex.community.global.opendoor.model.BatchBluetoothLogModel;
import com.taldabex.community.global.opendoor.model.OpenDoorModel;
import com.welvetec.opendoor.BaseRequest.Host;
import com.welvetec.opendoor.OpenDoorManager;
import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.welvetec.opendoor.callback.IGetOpenableDoorsCallback;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.SerializeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OpenDoorBlueToothManager implements IOpenDoorBlueToothManager {

    /**
     * Subdirectory name under the external download directory; getOpenDoorAniRootPath appends it
     * to form the animation root.
     */
    public final String OPENDOOR_ANIDIR_NAME = "openDoorAni";

    //是否关闭摇一摇功能
    public static boolean closeShaking;
    /**
     * Singleton instance, created inside the synchronized getInstance, so only one is ever built.
     */
    private static volatile OpenDoorBlueToothManager mOpenDoorBlueToothManager;
    /**
     * Account id the SDK devices were last synced for; getInstance compares it with UserCache to
     * detect a login or account switch and resync.
     */
    private static String currentAccountId;
    /**
     * Host the SDK currently targets: set to Host.API when the SDK is created, changed by
     * setBlueEnv, read back by getBlueEnv.
     */
    private static Host mHost;
    /**
     * Shared SDK manager created once in getInstance; every door, sync and version call in this
     * class goes through it.
     */
    public static OpenDoorManager mSdkManager;
    public static final String SUCCESSCODE = "0";

    //开门类型
    public static final String TYPE_SHORTCUTENTER = "1";
    public static final String TYPE_APPENTER = "2";
    public static final String OPENTYPE = "openType";
    public static final String OLD_OPENTYPE = "isShortCut";

    /**
     * Pass-mode codes stored on each log entry through setPassMode; the inline notes give the
     * entry point that the codes from 102 to 108 stand for.
     */
    public static final String PASSMODE_100 = "100";
    public static final String PASSMODE_101 = "101";
    public static final String OPEN_BY_SHAKE ="102";//102代表通过摇一摇开门记录
    public static final String OPEN_BY_QRCODE = "107";//107代表通过二维码方式开门记录
    public static final String OPEN_BY_SHORTCUT = "105";//105代表通过快捷方式开门记录
    public static final String OPEN_BY_SPLASH ="104"; //104代表通过开屏页开门记录
    public static final String OPEN_BY_BUTTON = "103";//103代表通过首页的打开按钮方式开门
    public static final String OPEN_BY_DOORLIST = "108";//108代表通过门列表记录


    //快捷方式名称
    public static String MSG_SHORTCUTNAME = "门禁钥匙";
    //您还没有登录，请先登录
    public static String MSG_NOTLOGIN = "您还没有登录，请先登录";

    /**
     * Upper bound on an upload batch: at most logMaxCount - 1 = 4 cached entries are taken, so a
     * batch with one new entry holds at most 5.
     */
    private int logMaxCount = 5;

    public static final String OPENQRCODE = "openQRCode";

    public static final String OPEN_DETAIL_DOOR = "openDetailDoor";

    /**
     * Reused across pushes; setList replaces its payload before each request.
     */
    private BatchBluetoothLogModel batchBluetoothLogModel = new BatchBluetoothLogModel();
    public OpenDoorModel openDoorModel;
    /**
     * Batch built by the latest push; each push reassigns it rather than clearing it.
     */
    public List<OpenDoorLogBean> list;

    /**
     * Loads locally stored project properties, which getOpenDoorIndentityList searches for the
     * PROJECT_TXZ entry.
     */
    private OpenDoorBlueToothManager() {
        ProjectPropertyManager.getInstance().loadLocalProperties();
    }

    /**
     * Each call also checks for an account change: if no account is cached or the cached id
     * differs from UserCache.getAccountId2, it computes the room list, stores the new id and syncs
     * devices. Example: cached "-1", current "abc" gives a sync for "abc"; a second call with
     * "abc" does nothing. A null current id stores null, so the check repeats on every call but
     * never syncs.
     */
    public static synchronized OpenDoorBlueToothManager getInstance() {
        if (null == mOpenDoorBlueToothManager) {
            mOpenDoorBlueToothManager = new OpenDoorBlueToothManager();
        }
        if (null == mSdkManager) {
            mSdkManager = new OpenDoorManager(QDApplicationUtil.getContext());
            mHost = Host.API;
            mSdkManager.setSDKHost(mHost);;
        }
        if (TextUtils.isEmpty(currentAccountId) || !currentAccountId.equals(UserCache.getAccountId2())) {
            ArrayList<String> roomList =getRoomIdList();
            currentAccountId = UserCache.getAccountId2();
            // "-1" is treated as no logged-in account, so no sync happens, but it is still cached
            // and stops repeat checks.
            if (currentAccountId != null && !currentAccountId.equals("-1")) {
                mSdkManager.syncDeviceFromServer(currentAccountId, roomList);
            }
        }
        return mOpenDoorBlueToothManager;
    }

    /**
     * Turns the numeric service description of the PROJECT_TXZ project property into a permission
     * list through PermissionConstants. If the property is absent or its description is empty, it
     * returns BASIC_PERMISSIONS. A non-numeric description makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public static ArrayList<Integer> getOpenDoorIndentityList() {
        ArrayList<Integer> indentityList;

        ManagerProjectPropertyServiceBean bean = ProjectPropertyManager.getInstance().findByContent("PROJECT_TXZ");
        if (null != bean) {

            String serviceDesc = bean.getServiceDesc();

            if (!TextUtils.isEmpty(serviceDesc)) {

                int permissionCode = Integer.parseInt(serviceDesc);

                indentityList = PermissionConstants.toPermissionList(permissionCode);

            } else {
                indentityList = PermissionConstants.BASIC_PERMISSIONS;
            }


        } else {
            indentityList = PermissionConstants.BASIC_PERMISSIONS;
        }


        return indentityList;
    }

    /**
     * Room ids the door SDK may open: audited rooms from RoomBindingManager, filtered by the
     * identities from getOpenDoorIndentityList.
     */
    public static ArrayList<String> getRoomIdList() {
        ArrayList<Integer> list = getOpenDoorIndentityList();
        ArrayList<String> roomList = (ArrayList<String>) RoomBindingManager.getInstance().getAuditedRoomIds(list);
        return roomList;
    }

    /**
     * Updates the cached host and the SDK together so that getBlueEnv reports the host in use.
     */
    public void setBlueEnv(Host host) {
        mHost = host;
        mSdkManager.setSDKHost(host);
    }

    public String getBlueEnv() {
        return mHost.toString();
    }

    public String getBuildCode() {
        return mSdkManager.getSDKBuildNo();
    }

    @Override
    public void checkProjectType(String projectId, ICheckProjectTypeCallback callback) {
        mSdkManager.checkProjectType(projectId, callback);
    }

    public void getDoorList(String projectAreaId, IGetOpenableDoorsCallback callback) {
        mSdkManager.getOpenableDoorsByProjectId(projectAreaId, callback);
    }

    /**
     * Prefers <external files>/download/openDoorAni and creates it if missing. When external
     * storage is not mounted or the path is empty, it returns StickerFileManager.getFilesDirPath()
     * itself, without an openDoorAni subdirectory. If mkdirs fails it falls through and returns
     * null. An exception on the external branch, such as getExternalFilesDir returning null, is
     * caught and also yields the internal path.
     */
    public String getOpenDoorAniRootPath(){
        boolean useExternal = true;
        try {
            if(StickerFileManager.isExternalStorageMounted()&&!TextUtils.isEmpty(QDApplicationUtil.getContext().getExternalFilesDir("/download").getAbsolutePath())){
                File filesDir = new File(QDApplicationUtil.getContext().getExternalFilesDir("/download").getAbsolutePath() + File.separator + OPENDOOR_ANIDIR_NAME);
                if (!filesDir.exists()) {
                    boolean isSucc = filesDir.mkdirs();
                    if (isSucc) {
                        return filesDir.getAbsolutePath();
                    }
                } else {
                    return filesDir.getAbsolutePath();
                }
            }else{
                useExternal = false;
                return StickerFileManager.getFilesDirPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // useExternal is only cleared just before the internal return, so this fallback covers
            // exceptions raised while building the external path.
            if (useExternal) {
                return StickerFileManager.getFilesDirPath();
            }
        }

        return null;
    }


    public  void getOpenDoorAniZip(){
    }

    /**
     * Returns <root>/name, creating it if needed. If creation fails it returns the root path
     * itself, and it returns null when the root is null, so callers must handle both.
     */
    public String getOpenDoorAniPath(String name){
        String path = getOpenDoorAniRootPath();
        String returnPath = path;
        if(path!=null){
            File filesDir = new File(path + File.separator + name);
            if (!filesDir.exists()) {
                boolean isSucc = filesDir.mkdirs();
                if (isSucc) {
                    returnPath = filesDir.getAbsolutePath();
                }
            } else {
                returnPath = filesDir.getAbsolutePath();
            }
        }
        return returnPath;

    }

    /**
     * Deletes the animation subdirectory whose name is stored as pending in OpenDoorCache, where
     * "-1" means none is pending. The marker is reset to "-1" only after an existing directory is
     * deleted, so a missing directory leaves the marker in place for the next call.
     */
    public void delExtractFinder(){
            String name = OpenDoorCache.getInstance().getDelOpenDoorCode();
            if(name.equals("-1")){
                return;
            }else{
                try {
                    String path = getOpenDoorAniRootPath();
                    File file =new File(path + File.separator + name);
                if(file.exists()){
                    deleteRecursively(file);
                    OpenDoorCache.getInstance().setDelOpenDoorCode("-1");
                }
                }catch (Exception e){
                    e.printStackTrace();
                }



            }


    }


    /**
     * Deletes the named subdirectory without reading or resetting the pending-delete marker in
     * OpenDoorCache.
     */
    public void delExtractFinder(String name){
        try{
            String path = getOpenDoorAniRootPath();
            File file =new File(path + File.separator + name);
            if(file.exists()){
                deleteRecursively(file);
            }


        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Depth-first delete: children go first because File.delete cannot remove a non-empty
     * directory. listFiles returns null for a plain file, so the file is deleted directly. Only
     * the top-level delete result is returned; the children's results are ignored.
     */
    private boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Opens one specific door from the door list. With an empty accountId it shows a login toast
     * instead. If the bean or its SDK door object is null, nothing is done and the callback is
     * never invoked.
     */
    public void onDoorListOpenDoor( Context mContext, String accountId, DoorDetailBean doorDetailBean, IOpenDoorCallback callback) {
        if (!TextUtils.isEmpty(accountId)) {


            if (null != doorDetailBean && null != doorDetailBean.getqDoor()) {
                mSdkManager.openDoor(doorDetailBean.getqDoor(), callback);
            }


        } else {
            // Toast and flag reset run on the UI thread; the toast needs a looper thread, and this
            // method may be reached from elsewhere. closeShaking is set back to false so shaking
            // is not left disabled after a failed attempt.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
                    closeShaking = false;
                }
            });

        }
    }




    /**
     * Resyncs devices for the given account before opening, so the SDK picks a door from the
     * current room list; openDoor(callback) lets the SDK choose the door.
     */
    @Override
    public void onBlueOpenDoor(final Context mContext,  String accountId,String shortCode, IOpenDoorCallback callback) {
        if (!TextUtils.isEmpty(accountId)) {

            ArrayList<String> list = getRoomIdList();
            mSdkManager.syncDeviceFromServer(accountId, list);
            mSdkManager.openDoor(callback);

        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
                    closeShaking = false;
                }
            });

        }
    }

    /**
     * Same sync-then-open order as onBlueOpenDoor, but the door comes from the scanned QR content.
     */
    @Override
    public void onQRCodeOpenDoor(final Context mContext, String accountId, String qrCode, IOpenDoorCallback callback) {
        if (!TextUtils.isEmpty(accountId)) {
            ArrayList<String> list = getRoomIdList();
            mSdkManager.syncDeviceFromServer(accountId, list);
            mSdkManager.openDoorByQRcode(qrCode, callback);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
                    closeShaking = false;
                }
            });

        }
    }

    /**
     * Uploads a batch headed by a new entry built from the current user, project, network type and
     * the given code, message, pass mode and time. It returns early without logging when there is
     * no login info or member. Cached entries are appended after the new one. Example: 6 cached
     * entries give the new one plus cached[0..3], 5 in all; 2 cached entries give 3.
     */
    @Override
    public void pushOpenDoorLog(final Context  context, final String code, final String msg, final String passMode, final String callTime) {
        try {
            if (UserCache.getInstance().getLoginInfo() == null || UserCache.getInstance().getLoginInfo().getMember() == null) {
                return;
            }

            // list is a field. The callbacks keep their own reference to this batch, so a push
            // started in the meantime does not change what they write to the cache.
            list=new ArrayList<>();
            OpenDoorLogBean openDoorLogBean=new OpenDoorLogBean();
            openDoorLogBean.setName(UserCache.getDisplayName());
            openDoorLogBean.setMobile(UserCache.getMemberMobile2());
            openDoorLogBean.setAccountId(UserCache.getAccountId2());
            openDoorLogBean.setMemberId(UserCache.getMemberIdString());
            openDoorLogBean.setProjectId(UserCache.getProjectId2());
            openDoorLogBean.setProjectName(UserCache.getProjectName2());
            openDoorLogBean.setCode(code);
            openDoorLogBean.setMessage(msg);
            openDoorLogBean.setPassMode(passMode);
            // Concatenating with "" turns the network type value into the String the bean stores.
            openDoorLogBean.setNetWork(""+AppVersion.getNetworkType(QDApplicationUtil.getContext()));
            openDoorLogBean.setCallTime(callTime);
            list.add(openDoorLogBean);

            //缓存读取list并集合
            String openDoorLogcache=OpenDoorCache.getInstance().getOpenDoorInfoCacheList();
            // An empty cache string skips merging, and the batch then holds only the new entry.
            if(!TextUtils.isEmpty(openDoorLogcache)) {
                List<OpenDoorLogBean> cacheList = SerializeUtils.deserialize(openDoorLogcache);
                if (null != cacheList && cacheList.size() > 0) {

                    // Entries past index 3 are dropped from the batch. Because a failed upload
                    // overwrites the cache with the batch, those dropped entries are lost from the
                    // cache as well.
                    if (cacheList.size() > logMaxCount - 1) {
                        List<OpenDoorLogBean> cacheSubList = new ArrayList<OpenDoorLogBean>();
                        //删除最后一条记录
                        for (int i = 0; i < logMaxCount - 1; i++) {
                            cacheSubList.add(cacheList.get(i));
                        }
                        list.addAll(cacheSubList);
                    } else {
                        list.addAll(cacheList);
                    }
                }
            }
                batchBluetoothLogModel.Settings().setCustomError(true);
            batchBluetoothLogModel.setList(list);
            final List<OpenDoorLogBean> sentList = list;
            batchBluetoothLogModel.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        // A response that arrives but is not successful is treated like a network
                        // error: the whole batch, new entry included, replaces the cache so a
                        // later push retries it.
                        if(!response.isSuccess()){
                            try {
                            String listJson= SerializeUtils.serialize(sentList);
                                if(!TextUtils.isEmpty(listJson)){
                                    OpenDoorCache.getInstance().setOpenDoorInfoCacheList(listJson);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            // A successful upload empties the whole cache, since the batch already
                            // held the entries it read from there.
                            OpenDoorCache.getInstance().clearOpenDoorInfoCacheList();
                        }
                    }
                    @Override
                    public void onError(QDResponseError error, String errorMsg) {
                        try {
                            String listJson=SerializeUtils.serialize(sentList);
                            if(!TextUtils.isEmpty(listJson)){
                                OpenDoorCache.getInstance().setOpenDoorInfoCacheList(listJson);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends only cached entries, without adding a new one, so a batch holds at most 4. Nothing
     * is sent when the cache is empty or unreadable. Example: 7 cached entries send cached[0..3];
     * on failure the cache becomes those 4, and on success it is cleared.
     */
    public void pushOpenDoorLogForService() {
        try {
            if(UserCache.getInstance().getLoginInfo() == null || UserCache.getInstance().getLoginInfo().getMember() == null){
                return;
            }
            list=new ArrayList<>();
            //缓存读取list并集合
            String openDoorLogcache=OpenDoorCache.getInstance().getOpenDoorInfoCacheList();
            if(!TextUtils.isEmpty(openDoorLogcache)){
                List<OpenDoorLogBean> cacheList= SerializeUtils.deserialize(openDoorLogcache);
                if(null!=cacheList&&cacheList.size()>0){
                    if (cacheList.size() > logMaxCount - 1) {
                        List<OpenDoorLogBean> cacheSubList = new ArrayList<OpenDoorLogBean>();
                        //删除最后一条记录
                        for (int i = 0; i < logMaxCount - 1; i++) {
                            cacheSubList.add(cacheList.get(i));
                        }
                        list.addAll(cacheSubList);
                    } else {
                        list.addAll(cacheList);
                    }

                    if(list.size()>0) {
                        batchBluetoothLogModel.setList(list);
                        batchBluetoothLogModel.Settings().setCustomError(true);
                        final List<OpenDoorLogBean> sentList = list;

                        batchBluetoothLogModel.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {
                                if (!response.isSuccess()) {
                                    try {
                                        String listJson = SerializeUtils.serialize(sentList);
                                        if (!TextUtils.isEmpty(listJson)) {
                                            OpenDoorCache.getInstance().setOpenDoorInfoCacheList(listJson);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    OpenDoorCache.getInstance().clearOpenDoorInfoCacheList();
                                }
                            }

                            @Override
                            public void onError(QDResponseError error, String errorMsg) {
                                try {
                                    String listJson = SerializeUtils.serialize(sentList);
                                    if (!TextUtils.isEmpty(listJson)) {
                                        OpenDoorCache.getInstance().setOpenDoorInfoCacheList(listJson);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**用户开门后历史数据记录接口*/
    @Override
    public void commitUserHistoryPassLog(Context context) {



    }

    /**
     * Fetches all the user's rooms from the server; once they are in, the door SDK gets the rooms
     * it may open (updataSDKRoomInfos). A failed fetch leaves the SDK as it was.
     */
    public void getUserAllRoomsForNet(final Context context) {
        RoomBindingManager.getInstance().fetchRoomsWithCallback(new RoomBindingManager.RoomListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String msgStr) {
            }

            // The fetched list is not read; updataSDKRoomInfos computes room ids again through
            // getRoomIdList.
            @Override
            public void onSuccess(List<MineProjectRoomsBean> result) {
                updataSDKRoomInfos(context);
            }
        });
    }

    /**
     * Syncs the SDK only while logged in, using the current account id directly. It does not
     * update currentAccountId, so a later getInstance still compares against its own cached id.
     */
    @Override
    public void updataSDKRoomInfos(Context context) {
        if (UserCache.isLoggedIn()) {
            ArrayList<String> roomList = getRoomIdList();
            // 同步设备及其相关房间信息
            mSdkManager.syncDeviceFromServer(UserCache.getAccountId2(), roomList);
        }


    }





    public String getSDKVersion(){
        return mSdkManager.getSDKVersion();
    }



}
