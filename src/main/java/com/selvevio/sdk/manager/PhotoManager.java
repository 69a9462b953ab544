package com.selvevio.sdk.manager;

import android.net.Uri;

/**
 * Photo-taking contract of CameraUtils: the folder photos go to, the error messages and the
 * callback of one capture.
 */
public class PhotoManager {

    /** Sub-folder of DCIM that photos are saved in. */
    public static String cameraFolder = "camera";

    public static final String MSG_SDCARD_FAIL = "SD卡不可用";
    public static final String MSG_MKDIRS_FAIL = "创建目录失败";
    public static final String MSG_CAMERA_FAIL = "相机不可用";

    public interface CameraNotify {
        void onLoading();

        void onSuccess(Uri fileUri);

        void onError(String msg);
    }
}
