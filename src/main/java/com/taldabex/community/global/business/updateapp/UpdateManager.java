/*
 * Asks the server for version information and compares the installed version with the latest one,
 * segment by segment. checkUpdate drives the UI itself: a forced update shows a blocking confirm
 * dialog whose cancel finishes the activity, and an optional update prompts at most once per
 * calendar day, with the date recorded in AppPreferences. checkUpdateResult only tells its
 * listener whether a newer version exists and leaves the UI to the caller. Both methods share
 * compareVersion, and the forced and optional prompts share the static updateDialog field.
 */
package com.taldabex.community.global.business.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.taldabex.community.brick.request.UpdateAppModel;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.utils.DateUtils;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 检测更新信息
 */
public class UpdateManager {
    //升级弹出框
    private static Dialog updateDialog;
    /**
     * Reports how checkUpdate ended. The forced path never calls onUpdateChecked, so a caller
     * waiting on it hears back only for non-forced results.
     */
    public interface UpdateCallback {
        /**非强制升级流程结束的回调*/
        void onUpdateChecked();
        /**强制升级回调，data是服务端下发的信息，下载要用地址*/
        void onForceUpdate(UpdateBean data);
        /**非强制升级的升级回调*/
        void onOptionalUpdate(UpdateBean data);
    }

    public static final void checkUpdate(final Activity activity, final UpdateCallback callback) {
        new UpdateAppModel().request(new QDHttpParserCallback<UpdateBean>() {
            @Override
            public void onSuccess(QDResponse<UpdateBean> callresponse) {
                // An unsuccessful response or a request error reaches no callback method, so the
                // caller hears nothing in those cases.
                if(callresponse.isSuccess()) {
                    final UpdateBean data = callresponse.getData();
                    String currentVersion = data.getCurrentVersion();
                    String latestVersion = data.getLatestVersion();
                    // A negative value means the installed version is older than the latest one.
                    int compResult = compareVersion(currentVersion, latestVersion);
                    //强制升级
                    if(compResult < 0 && data.isForceUpdate()) {
                        // The static field stops a second forced prompt from stacking on one that
                        // is still showing.
                        if (updateDialog == null || !updateDialog.isShowing()) {
                            updateDialog = DialogUtils.showConfirmCancelDialog(activity, "亲，您的版本过低，需要更新至最新版本，否则无法使用！现在是否更新？", new  QDDialog.DialogClickListener() {
                                @Override
                                public void onClick(QDDialog dialog) {
                                    if (updateDialog != null) {
                                        updateDialog.dismiss();
                                        updateDialog = null;
                                    }
                                    if(callback != null) {
                                        callback.onForceUpdate(data);
                                    }
                                }
                            }, new  QDDialog.CancelClickListener() {
                                @Override
                                public void onClick(QDDialog dialog) {
                                    if (updateDialog != null) {
                                        updateDialog.dismiss();
                                        updateDialog = null;
                                    }
                                    activity.finish();
                                }
                            });
                            // With outside touches disabled, the user has to pick update or
                            // cancel, and cancel finishes the activity.
                            updateDialog.setCanceledOnTouchOutside(false);
                        }
                    }
                    //非强制升级
                    else {
                        String todayTime = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                        // Prompts only when three things hold: the installed version is older, the
                        // saved date differs from today's yyyy-MM-dd string, and the server asks
                        // for an alert. The date is saved before the dialog shows, so this prompt
                        // appears at most once a day.
                        if(!(compResult >= 0 || todayTime.equals(AppPreferences.getInstance().getLastPopTime()) || !data.isUpdateAlert())) {
                            AppPreferences.getInstance().setLastPopTime(todayTime);
                            updateDialog = DialogUtils.showConfirmDialog(activity, "亲，千丁有新版本，升级将带来更好的体验哦！现在是否更新？", new  QDDialog.DialogClickListener() {
                                @Override
                                public void onClick(QDDialog qdDialog) {
                                    if (updateDialog != null) {
                                        updateDialog.dismiss();
                                        updateDialog = null;
                                    }
                                    if(callback != null) {
                                        callback.onOptionalUpdate(data);
                                    }
                                }
                            });
                        }

                        // Runs whenever this branch is reached, including when the app is already
                        // up to date and right after an optional prompt is shown, before the user
                        // answers it.
                        if(callback != null) {
                            callback.onUpdateChecked();
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {

            }
        });
    }



    public static final void checkUpdateResult(final Context context, final UpdateCheckListener listener) {
        new UpdateAppModel().request(new QDHttpParserCallback<UpdateBean>() {
            @Override
            public void onSuccess(QDResponse<UpdateBean> callresponse) {
                if(callresponse.isSuccess()) {
                    final UpdateBean data = callresponse.getData();
                    String currentVersion = data.getCurrentVersion();
                    String latestVersion = data.getLatestVersion();
                    int compResult = compareVersion(currentVersion, latestVersion);
                    // Only a strictly older installed version counts as new; an equal or newer one
                    // reports none.
                    if(compResult < 0) {
                        listener.onHasNewVersion(data);
                    } else {
                        listener.onNoNewVersion();
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {
                // Errors show up only as a toast, and the listener gets neither callback.
                ToastUtils2.showToast(context, errorMsg);
            }
        });
    }

    /**
     * Returns a negative, zero or positive number, and only its sign carries meaning. Missing
     * segments count as 0, so 1.0 equals 1. All-digit segments drop leading zeros and then the
     * longer one wins: in 1.10 against 1.9 the second segment gives 2 - 1 = 1, so 1.10 is newer,
     * and 1.02 equals 1.2. Any other segment falls back to String.compareTo.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                // The lookahead keeps one digit, so 000 becomes 0 rather than an empty string.
                x = x.replaceFirst("^0+(?=\\d)", "");
                y = y.replaceFirst("^0+(?=\\d)", "");
                c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public interface UpdateCheckListener {
        /**升级回调，data是服务端下发的信息，下载要用地址*/
        void onHasNewVersion(UpdateBean data);
        /**不升级回调*/
        void onNoNewVersion();
    }

}
