/*
 * View contract for the open-door screen: start and close a loading animation, close the page at
 * once or after a delay, and show the notice and no-permission dialogs. String constants name
 * audio states and result values. closeLoadingAni reports back through
 * IOpenDoorAniCallBack.onForward.
 */
package com.taldabex.community.global.opendoor.view;

import android.content.Context;

import com.taldabex.community.global.opendoor.bean.OpenDoorAniParamsBean;

public interface IOpenDoorView {

    /**
     * Marker annotations with no members; Type tags the type argument of closeLoadingAni.
     */
    @interface Type {}
    @interface AudioType {}

    String AUDIO_LOADING = "loading";
    String AUDIO_SUCCESS = "success";
    String AUDIO_FAIL = "failed";

    String SUCCESS = "1";
    String FAIL = "2";

    void ShowLoadingAni(OpenDoorAniParamsBean paramsBean);

    void closeLoadingAni(@Type String type, OpenDoorAniParamsBean paramsBean, IOpenDoorAniCallBack callBack);

    void closeNoAniOpenDoorPage();

    void closeOpenDoorPage();

    void closeOpenDoorPage(long delayTime);

    void closeOpenDoorSuccPage(long delayTime);

    void  OpenDoorNoticeDialog(Context context, IShortcutDialogListener iShortcutDialogListener);

    void showNoPermissionDialog();

    interface IOpenDoorAniCallBack{
        void onForward();
    }
}
