/*
 * Checks the installed app version against the server's latest version. Both public methods
 * request version data through BrickService, parse it into an UpdateBean and compare the two
 * versions with compareVersion. checkForceUpdate then shows a forced or optional prompt and steers
 * the caller through callbacks, while checkLastVersion only reports the outcome. The static dialog
 * is shared by every prompt across calls.
 */
package com.taldabex.community.global.business.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import org.json.JSONException;

public class UpdateUtil {
    /**
     * Last prompt opened by checkForceUpdate. The forced prompt's buttons reset it to null so that
     * a later check can open a new one.
     */
    private  static Dialog dialog = null;

    /**
     * Only the sign of the result matters, because it returns length or character differences.
     * Components are compared as digit strings, so values of any length work without parsing them
     * to int.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Keeps only the leading digits and drops leading zeros. A missing component becomes
            // empty, so "1.0" equals "1", and "2.3-beta" compares as "2.3".
            String p = i < x.length ? x[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            // A longer digit string is the larger number. For "1.10" against "1.9", the parts "10"
            // and "9" give 2 - 1 = 1, so 1.10 is newer. Equal lengths fall back to character
            // order, which matches numeric order.
            if (p.length() != q.length()) return p.length() - q.length();
            int c = p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * onForceUpdate runs when the forced prompt is accepted, and onNoNeedForceUpdate runs when the
     * optional prompt is accepted.
     */
    public interface ForceUpdateCallback {
        void onForceUpdate(UpdateBean updateBean);

        void onNoNeedForceUpdate(UpdateBean updateBean);
    }

    /**
     * Result of checkLastVersion; only onUpdate receives the bean.
     */
    public interface NeedUpdateCallback {
        void onIsLastVersion();

        void onUpdate(UpdateBean updateBean);
    }

    /**
     * Forced and outdated shows a blocking prompt. Otherwise an optional prompt may appear, then
     * afterCheckUpdateCallback runs, as it does on a JSON failure. A server error calls no callback.
     */
    public static final void checkForceUpdate(final Activity mContext,
                                              final ForceUpdateCallback forceUpdateCallback, final MainActivity.AfterCheckUpdateCallback afterCheckUpdateCallback) {
        BrickService brickService = new BrickService(mContext);
        brickService.checkAppVersion(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String json) {
                QDBaseParser<UpdateBean> baseParser = new QDBaseParser<UpdateBean>(
                        UpdateBean.class) {
                };
                try {
                    final UpdateBean updateBean = baseParser.parseJsonEntity(json);
                    if (baseParser.isSuccess()) {
                        String currentVersion = updateBean.getCurrentVersion();
                        final String lateversion = updateBean.getLatestVersion();//当前服务器版本
                        // Numeric comparison of each dot-separated component.
                        if (compareVersion(currentVersion, lateversion) < 0 && updateBean.isForceUpdate()) {// 强制更新到<=lateversion的版本
                            // Skips opening a second forced prompt while one is still showing.
                            if(dialog==null || !dialog.isShowing()){
                                // The dialog is stored before either button can run, so both
                                // listeners dismiss it through the static field and reset it.
                                dialog = DialogUtil.showConfirm(mContext, "亲，您的版本过低，需要更新至" + "最新版本" + "，否则无法使用！现在是否更新？", new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog colorDialog) {
                                        if(dialog!=null)
                                        {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        // Called after the reset, so a new check started from this
                                        // callback is not blocked by this dialog.
                                        forceUpdateCallback.onForceUpdate(updateBean);
                                    }
                                }, new ColorDialog.OnNegativeListener() {
                                    @Override
                                    public void onClick(ColorDialog colorDialog) {
                                        if(dialog!=null)
                                        {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        // Declining a forced update closes the calling activity.
                                        // afterCheckUpdateCallback is never called on this branch.
                                        mContext.finish();
                                    }
                                });
                            }
                        } else {
                            // Reaching this check with an outdated version means the update is not
                            // forced.
                            if (compareVersion(currentVersion, lateversion) < 0) {
                                // The optional prompt appears once per latest version. The cache
                                // is written before the dialog is shown, so a later check
                                // reporting the same version skips it.
                                if (!updateBean.getLatestVersion().equals(APPCommonCacheManager.getInstance().getLastVersion())) {
                                    APPCommonCacheManager.getInstance().setLastVersion(updateBean.getLatestVersion());
                                    // Also kept in the static field, so a forced prompt will not
                                    // open while this one is showing.
                                    dialog = DialogUtil.showConfirm(mContext, "亲，千丁有新版本，升级将带来更好的体验哦！现在是否更新？", new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog colorDialog) {
                                            forceUpdateCallback.onNoNeedForceUpdate(updateBean);
                                        }
                                    });
                                }
                            }
                            // Runs right after the optional prompt is shown, not when it is
                            // answered, and also when the version is current.
                            afterCheckUpdateCallback.onAfterCheckUpdate();
                        }
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure lets the caller continue as if no update exists.
                    afterCheckUpdateCallback.onAfterCheckUpdate();
                }

            }
        });
    }



    /**
     * Uses the same version comparison as checkForceUpdate but only reports outdated or current. It
     * shows no dialog and does not touch the cached version.
     */
    public static final void checkLastVersion(final Context mContext,
                                              final NeedUpdateCallback needUpdateCallback) {
        BrickService brickService = new BrickService(mContext);
        brickService.checkAppVersion(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String json) {
                QDBaseParser<UpdateBean> baseParser = new QDBaseParser<UpdateBean>(
                        UpdateBean.class) {
                };
                try {
                    final UpdateBean updateBean = baseParser.parseJsonEntity(json);
                    if (baseParser.isSuccess()) {
                        String currentVersion = updateBean.getCurrentVersion();
                        final String lateversion = updateBean.getLatestVersion();
                        // An equal or newer installed version reports onIsLastVersion.
                        if (compareVersion(currentVersion, lateversion) < 0) {
                            needUpdateCallback.onUpdate(updateBean);
                        } else {
                            needUpdateCallback.onIsLastVersion();
                        }
                    } else {
                        // Neither callback runs on a server error or, through the empty catch, on
                        // a parse failure, so a caller cannot rely on a reply.
                        Toast.makeText(mContext, baseParser.getErrMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }

            }
        });
    }


}
