/*
 * Bridges the open-door screens to OpenDoorBlueToothManager and to two server requests. OpenDoor
 * runs on a new thread and picks QR-code, door-list or Bluetooth opening from the type string; the
 * door-list path needs setDoorDetail first. getAccessAnimationForService syncs the locally
 * extracted door animation with the server's current one through the current and deleted codes in
 * OpenDoorCache. It downloads and unzips only when neither code matches, and isZiping keeps
 * downloads from overlapping. getEntranceGuardTask sorts the server's dialog task into the three
 * IEntranceGuardTask outcomes.
 */
package com.taldabex.community.global.opendoor.model;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.bean.AccessAniBean;
import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.transfer.DownloadManager;
import com.selvevio.sdk.util.ZipUtils;

import java.io.File;
import java.io.IOException;

public class OpenDoorModel implements IOpenDoorModel {
    private Context mContext;
    /**
     * Only a status equal to this keeps or installs an animation; a null status or any other value
     * removes the current one.
     */
    private final String OPEN_DOOR_HAS_ANI_STATUS = "1";//has ani status
    private AccessAnimationModel accessAnimationModel;//门禁动图model
    /**
     * True from just before a download starts until its unzip ends or fails, and while it is set a
     * further sync skips downloading. Each exit path of the download callbacks clears it.
     */
    private boolean isZiping = false;
    /**
     * Door used when OpenDoor gets type "108". It is read on the worker thread when that thread
     * runs, so the value set at that moment is the one used.
     */
    private DoorDetailBean doorDetail;


    public OpenDoorModel(Context context) {
        mContext = context;
        accessAnimationModel = new AccessAnimationModel();
    }
    public OpenDoorModel(Context context,String des) {
        mContext = context;
        accessAnimationModel = new AccessAnimationModel();
    }

    @Override
    public void OpenDoor(final String type, final String qrCode, final IOpenDoorCallback callback) {
        // The account id is read on the calling thread before the worker thread starts.
        final String uid = UserCache.getAccountId2();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before every branch, so any open request raises the manager's flag whatever
                // its type.
                OpenDoorBlueToothManager.closeShaking = true;
                if ("107".equals(type)){//扫二维码开启
                    OpenDoorBlueToothManager.getInstance().onQRCodeOpenDoor(mContext,uid,qrCode, callback );
                }else if("108".equals(type) && doorDetail != null){//门禁列表开启
                    OpenDoorBlueToothManager.getInstance().onDoorListOpenDoor(mContext,uid,doorDetail, callback);
                }else {
                    // Any other type lands here, including "108" when setDoorDetail was never
                    // called.
                    OpenDoorBlueToothManager.getInstance().onBlueOpenDoor(mContext,uid,type, callback);
                }
            }
        }).start();
    }

    /**
     * 获取服务端门禁动画url
     */
    public void getAccessAnimationForService() {
        accessAnimationModel.setProjectId(UserCache.getProjectId2());
        accessAnimationModel.Settings().setCustomError(true);
        accessAnimationModel.request(new QDHttpParserCallback<AccessAniBean>() {
            @Override
            public void onSuccess(QDResponse<AccessAniBean> response) {
                try {
                    final AccessAniBean mData = response.getData();
                    if (response.isSuccess() && mData != null) {
                        // With no animation on the server, the current code becomes "-1" and the
                        // extracted files are removed. The code that was in use is saved as the
                        // deleted code, so a later sync naming it can restore it.
                        if (mData.getStatus() == null || !mData.getStatus().equals(OPEN_DOOR_HAS_ANI_STATUS)) {//删除
                            String oldcodeId = OpenDoorCache.getInstance().getOpenDoorCode();
                            OpenDoorCache.getInstance().setOpenDoorCode("-1");
                            OpenDoorBlueToothManager.getInstance().delExtractFinder();
                            OpenDoorCache.getInstance().setDelOpenDoorCode(oldcodeId);
                            return;
                        }
                        final String oldcodeId = OpenDoorCache.getInstance().getOpenDoorCode();
                        // The server already names the animation in use, so nothing changes.
                        if (oldcodeId.equals(mData.getCachCode())) {//当前使用的动画
                            return;
                        }
                        final String rootPath = OpenDoorBlueToothManager.getInstance().getOpenDoorAniRootPath();
                        // Without a root folder there is nowhere to download to, so the sync stops
                        // here.
                        if (rootPath == null) {
                            return;
                        }
                        String defaultCode = OpenDoorCache.getInstance().getDelOpenDoorCode();
                        // Example: the current code is A, the deleted code is B and the server
                        // says B. The two codes swap, leaving current B and deleted A, and nothing
                        // is downloaded.
                        if (defaultCode.equals(mData.getCachCode())) {//与之前替换掉的动画相同,还原数据即可
                            OpenDoorCache.getInstance().setOpenDoorCode(defaultCode);
                            OpenDoorCache.getInstance().setDelOpenDoorCode(oldcodeId);
                            return;
                        }
                        //下载
                        if (!isZiping) {
                            final String zipName = mData.getCachCode() + ".zip";
                            final File zipFile = new File(rootPath + File.separator + zipName);
                            // The zip name comes from the server's cache code, so the resolved
                            // path is checked to stay inside rootPath before anything is written.
                            if (!isInsideFolder(new File(rootPath + File.separator), zipFile)) {
                                return;
                            }
                            isZiping = true;
                            DownloadManager.getInstance().startDownload(mData.getZipUrl(), rootPath, zipName, new QDHttpDownLoadFileCallback() {
                                @Override
                                public void onSuccess(QDResponse<File> response) {
                                    if (zipFile.exists()) {
                                        // Unzipping runs on its own thread, off the download
                                        // callback.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String filePath = OpenDoorBlueToothManager.getInstance().getOpenDoorAniPath(mData.getCachCode());
                                                    // The cache codes change only after a successful
                                                    // unzip into the animation folder. With an empty
                                                    // folder path, the zip is kept and the codes stay as
                                                    // they were.
                                                    if (!TextUtils.isEmpty(filePath)) {
                                                        ZipUtils.unzip(zipFile, filePath);
                                                        zipFile.delete();
                                                        OpenDoorCache.getInstance().setOpenDoorCode(mData.getCachCode());
                                                        // The code that was current becomes the deleted
                                                        // code, so a later sync can swap back to it without
                                                        // downloading.
                                                        OpenDoorCache.getInstance().setDelOpenDoorCode(oldcodeId);
                                                    }
                                                    isZiping = false;
                                                } catch (IOException e) {
                                                    isZiping = false;
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    } else {
                                        isZiping = false;
                                    }
                                }

                                @Override
                                public void onError(QDResponseError error, String msg) {
                                    isZiping = false;
                                }
                            });
                        }
                    } else if (response.isSuccess() && mData == null) {
                        String oldcodeId = OpenDoorCache.getInstance().getOpenDoorCode();
                        OpenDoorCache.getInstance().setOpenDoorCode("-1");
                        OpenDoorBlueToothManager.getInstance().delExtractFinder();
                        OpenDoorCache.getInstance().setDelOpenDoorCode(oldcodeId);
                    }
                } catch (Exception e) {
                    // Any exception in the sync, including an IOException from isInsideFolder, is
                    // printed and the sync ends.
                    e.printStackTrace();
                }
            }

            // A failed request leaves the cache and the files unchanged.
            @Override
            public void onError(QDResponseError error, String msg) {
            }
        });
    }

    /**
     * Asks the server for the entrance guard task. A notice (type 1) or activity (type 2) task is
     * one to show; a task of another type has nothing to show; no task, a failed response or an
     * error is a failure.
     */
    public void getEntranceGuardTask(Context context, final IEntranceGuardTask callback) {
        new EntranceGuardTaskModel().request(new QDHttpParserCallback<EntranceGuardTaskBean>() {
            @Override
            public void onSuccess(QDResponse<EntranceGuardTaskBean> response) {
                // A failed response, missing data or a missing dialog entity all give a null task,
                // which leads to the failure callback with the response message.
                EntranceGuardDialogTaskBean task = response.isSuccess() && response.getData() != null
                        ? response.getData().getDialogEntity() : null;
                if (task == null) {
                    callback.onGuardTaskFail(response.getMsg());
                } else if (task.getType() == 1 || task.getType() == 2) {
                    callback.onGuardTaskSucc(task);
                } else {
                    callback.onGuardTaskSuccNoPage(task);
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                callback.onGuardTaskFail(msg);
            }
        });
    }

    /**
     * Must be called before OpenDoor with type "108"; the bean is kept by reference.
     */
    public void setDoorDetail(DoorDetailBean doorDetail) {
        this.doorDetail = doorDetail;
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * added to the base so that a sibling folder does not pass as inside. For example, a folder of
     * /a/ani gives the base "/a/ani/", which "/a/ani/x.zip" starts with and "/a/anix/x.zip" does
     * not.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }


}
