/*
 * Builds the account settings screen with rows for cloud intercom, cloud alarm, app update, cache
 * clearing, about and logout, plus a splash-reminder switch and a 4G audio toggle. updateView
 * fetches the splash preference. For a logged-in user it also checks alarm and intercom
 * availability, revealing those rows only on a positive flag, and then shows the cache size. The
 * splash switch and the server share one state: user toggles go out through updateHobbyConfig, and
 * server answers come back through setSplashSwitch, which keeps the status field and
 * HobbyConfigCache in step. Cache reading and clearing go through storage-permission requests
 * whose results re-enter the same methods via onRequestPermissionsResult.
 */
package com.taldabex.community.business.mine.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.home.bean.CheckCloudIntercomBean;
import com.taldabex.community.business.mine.home.bean.MineCheckCloudAlarmBean;
import com.taldabex.community.business.mine.home.bean.MineHobbyConfigBean;
import com.taldabex.community.business.mine.home.bean.MineUpdateHobbyConfigBean;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.cache.AppCacheManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.HobbyConfigCache;
import com.taldabex.community.common.util.file.CacheUtil;
import com.taldabex.community.common.util.file.FileCacheHelper;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.CacheKeys;
import com.taldabex.community.home.model.CloudIntercomCheckRequest;
import com.taldabex.community.mine.request.CloudAlarmCheckModel;
import com.taldabex.community.mine.request.HobbyConfigModel;
import com.taldabex.community.mine.request.RawResponseModel;
import com.taldabex.community.mine.request.UpdateHobbyConfigRequest;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.updateapp.DownloadSoftService;
import com.taldabex.community.global.business.updateapp.UpdateManager;
import com.taldabex.community.global.business.updateapp.UpdateManager.UpdateCheckListener;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.prompt.QDDialog.CancelClickListener;
import com.taldabex.qddialog.prompt.QDDialog.DialogClickListener;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.util.NetworkUtils;

public class MineSettingActivity extends QDBaseTitleActivity implements OnClickListener {

    /**
     * Set to this in onQdCreated and used as the Context for dialogs, toasts, intents and the
     * clear task.
     */
    private Activity activity;


    //登出
    private TextView logout;


    //清除缓存
    private QdSingleList clearCache;

    private AppCacheManager appCacheManager;

    private String cacheSize;

    //关于
    private QdSingleList about;

    //检测升级
    private QdSingleList version;

    /**
     * Built once in onQdCreated and reused by every loadCloudAlarm call.
     */
    private CloudAlarmCheckModel updateRequest;

    /**
     * Replaced with a new request each time loadCloudIntercom runs.
     */
    private CloudIntercomCheckRequest intercomRequest;

    /**
     * 开屏页红点switch
     */
    private CheckBox splash_switch;

    /**
     * 开屏页红点文字提框
     */
    private TextView splash_rediline_tv;

    /**
     * 开屏页检测整个布局
     */
    private RelativeLayout splash_detection_rl;
    /**
     * Divider under the splash row, hidden together with it in initView.
     */
    private View splash_detection_rl_line;


    /**
     * Mirrors the 4G audio-play preference; its changes are written straight to AppPreferences
     * with no server call.
     */
    private CheckBox homeAudioToggle;

    /**
     * Rebuilt on each loadHobbyConfig call.
     */
    private HobbyConfigModel hobbyConfigRequest;


    /**
     * Raised by onHasNewVersion when the update is mandatory; the cancel handler then finishes
     * this activity and calls removeAllAct.
     */
    boolean force = false;

    //当前开启状态
    private Integer status = 0;
    // True while setSplashSwitch changes the switch from code
    private boolean updatingSplashSwitch = false;
    private QdSingleList cloudTalk;
    private QdSingleList cloudPolice;
    private View cloudTalkLine;
    private View cloudPoliceLine;

    /**
     * Binds views and reads the audio preference. The splash row and its divider start hidden and
     * nothing in this class shows them again, while the switch inside them is still driven by
     * setSplashSwitch.
     */
    @Override
    protected void initView() {
        cloudTalk = (QdSingleList) findViewById(R.id.cloud_talkback);
        cloudPolice = (QdSingleList) findViewById(R.id.cloud_police);
        clearCache = (QdSingleList) findViewById(R.id.clean_cache);
        about = (QdSingleList) findViewById(R.id.about);
        version = (QdSingleList) findViewById(R.id.check_version);
        logout = (TextView) findViewById(R.id.logout_btn);
        cloudTalkLine = findViewById(R.id.cloud_talk_line);
        cloudPoliceLine = findViewById(R.id.cloud_police_line);
        splash_switch = (CheckBox) findViewById(R.id.splash_detection_switch);
        splash_rediline_tv = (TextView) findViewById(R.id.splash_redmine_tv);
        splash_detection_rl = (RelativeLayout) findViewById(R.id.splash_detection_rl);
        splash_detection_rl_line = findViewById(R.id.splash_detection_rl_line);
        splash_detection_rl.setVisibility(View.GONE);
        splash_detection_rl_line.setVisibility(View.GONE);
        homeAudioToggle = findViewById(R.id.home_audio_toggle);
        homeAudioToggle.setChecked(AppPreferences.getInstance().isSettingAudioPlay4g());
    }

    @Override
    protected void setListener() {

        cloudTalk.setOnClickListener(this);
        cloudPolice.setOnClickListener(this);
        version.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        about.setOnClickListener(this);
        logout.setOnClickListener(this);
        splash_switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setSplashSwitch raises this flag around its own setChecked calls; without the
                // check, each server result applied to the switch would send a fresh update
                // request.
                if (updatingSplashSwitch) {
                    return;
                }
                if (NetworkUtils.isNetworkConnected(activity)) {
                    // Checked means status 0 and unchecked means 1, the same mapping
                    // setSplashSwitch reads back.
                    Integer newStatus = isChecked ? 0 : 1;
                    updateHobbyConfig(newStatus);
                } else {
                    // Offline, the switch keeps the user's new position, but no request is sent
                    // and status is unchanged.
                    Toast.makeText(activity, "请检查网络！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        homeAudioToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setSettingAudioPlay4g(isChecked);
            }
        });
    }

    @Override
    protected void getData() {
        // All network loads and the cache-size display go through updateView.
        updateView();
    }

    /**
     * 更新处理
     */
    private void checkAppUpdate() {
        UpdateManager.checkUpdateResult(activity, new UpdateCheckListener() {
            @Override
            public void onNoNewVersion() {
                DialogUtils.showMessageDialog(activity, "已经是最新版本了！");
            }

            @Override
            public void onHasNewVersion(final UpdateBean updateBean) {
                // force is raised only when the two versions differ and the server marks the
                // update as forced.
                if (!updateBean.getCurrentVersion().equals(updateBean.getLatestVersion())) {
                    if (updateBean.isForceUpdate()) {
                        force = true;
                    }
                }

                // The confirm dialog is shown for any reported new version; its confirm button
                // hands the download URL and version to DownloadSoftService with auto-install on.
                DialogUtils.showConfirmCancelDialog(activity, "当前版本不是最新版本，是否更新？", new DialogClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        //启动下载服务
                        Intent downSoftIntent = new Intent(activity, DownloadSoftService.class);
                        downSoftIntent.putExtra("web_url", updateBean.getDownloadUrl());
                        downSoftIntent.putExtra("mVersion", updateBean.getLatestVersion());
                        downSoftIntent.putExtra("isAutoInstall", true);
                        activity.startService(downSoftIntent);
                    }
                }, new CancelClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        // Cancelling a forced update closes this screen and calls removeAllAct;
                        // cancelling an optional one only dismisses the dialog.
                        if (force) {
                            finish();
                            QDApplicationUtil.getInstance().removeAllAct(); // 全部退出
                        }
                    }
                });
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        startClearCache();
    }

    /**
     * 确认退出登录
     */
    private void confirmLogout() {
        // Logout runs only after the user confirms.
        DialogUtils.showConfirmDialog(activity, "确认退出登录", new DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                logout();
            }
        });
    }

    private void loadCloudAlarm() {

        // A loading indicator is shown in onBefore and hidden in onAfter around this request.
        updateRequest.request(new QDHttpParserCallback<MineCheckCloudAlarmBean>() {
            @Override
            public void onAfter(QDResponse qdResponse, Exception requestError) {
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<MineCheckCloudAlarmBean> qdResponse) {
                // The alarm row and its divider are only ever made visible here; a failed, empty
                // or false response leaves them as the layout set them.
                if (qdResponse.isSuccess() && qdResponse.getData() != null && qdResponse.getData().isAlarmFlag()) {
                    cloudPolice.setVisibility(View.VISIBLE);
                    cloudPoliceLine.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void loadCloudIntercom() {
        intercomRequest = new CloudIntercomCheckRequest();
        // Custom error handling is switched on for this request, and unlike the alarm check it
        // shows no loading indicator.
        intercomRequest.Settings().setCustomError(true);
        intercomRequest.request(new QDHttpParserCallback<CheckCloudIntercomBean>() {
            @Override
            public void onSuccess(QDResponse<CheckCloudIntercomBean> qdResponse) {
                if (qdResponse.isSuccess() && qdResponse.getData() != null) {
                    if (qdResponse.getData().isIntercomFlag()) {
                        cloudTalk.setVisibility(View.VISIBLE);
                        cloudTalkLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * s is the requested status (0 on, 1 off), while the field status still holds the last
     * confirmed value, which the failure paths restore.
     */
    private void updateHobbyConfig(Integer s) {
        UpdateHobbyConfigRequest request = new UpdateHobbyConfigRequest();
        request.setStatus(s);
        request.request(new QDHttpParserCallback<MineUpdateHobbyConfigBean>() {
            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<MineUpdateHobbyConfigBean> qdResponse) {
                // On success the switch takes the requested value and the server's tip text, which
                // is shown only if that value is non-zero.
                if (qdResponse.isSuccess()) {
                    String title = qdResponse.getData().getTipInfo();
                    setSplashSwitch(s, title);
                } else {
                    // Example: status is 0 and the user unchecks, sending 1; a non-success reply
                    // calls setSplashSwitch(0, ...), which re-checks the switch and hides the tip.
                    setSplashSwitch(status, "您可能错过重要信息通知，点击开启");
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String msg) {
                // An error reply reverts the switch the same way as a non-success reply.
                setSplashSwitch(status, "您可能错过重要信息通知，点击开启");
            }
        });
    }

    /**
     * 刷新缓存信息
     */
    private void refreshCacheSize() {
        // 151 is the request code onRequestPermissionsResult matches to call this method again
        // once read access is granted; the size label is set only when this call returns true.
        if (MaterialPermissions.requestActivityPermission(MineSettingActivity.this, 151,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Renders the size in parentheses; if getCacheSize failed, it shows empty parentheses.
            clearCache.showDescWithColor("(" + getCacheSize() + ")", R.color.c4);
        }
    }

    /**
     * 开始清理缓存
     */
    private void startClearCache() {
        // 152 pairs with onRequestPermissionsResult, which restarts the clear once write access is
        // granted.
        if (MaterialPermissions.requestActivityPermission(MineSettingActivity.this, 152,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 清除音频缓存文件
            CacheUtil.clearDirectory(CacheKeys.AUDIO_CACHE_DIR);
            // Audio files are cleared on the calling thread before the indicator appears; the rest
            // of the cache is cleared by ClearCacheTask, whose onPostExecute hides the indicator.
            showLoading();
            new ClearCacheTask(activity).execute();
        }

    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        // Stays empty if reading the cache directory size throws.
        String size = "";
        try {
            size = CacheUtil.getDirectorySize(activity.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清理缓存
     */
    public class ClearCacheTask extends AsyncTask<Object, Void, String> {
        private Context context;

        public ClearCacheTask(Context contexts) {
            this.context = contexts;
        }


        @Override
        protected String doInBackground(Object... params) {
            try {
                // A fixed one-second pause runs before clearing; an interrupt is only logged, and
                // the clearing still happens.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs on the background thread; the null result is not used by onPostExecute.
            FileCacheHelper.clearAllCache(context);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Toast.makeText(context, "清理缓存成功", Toast.LENGTH_SHORT).show();
            // Back on the main thread this hides the indicator started in startClearCache and
            // re-reads the size, which may again go through the 151 permission request.
            hideLoading();
            refreshCacheSize();
        }
    }

    private void loadHobbyConfig() {
        hobbyConfigRequest = new HobbyConfigModel();
        hobbyConfigRequest.request(new QDHttpParserCallback<MineHobbyConfigBean>() {
            @Override
            public void onSuccess(QDResponse<MineHobbyConfigBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    // This local shadows the field, and setSplashSwitch stores it into the field
                    // and the cache. The default tip text is passed because this reply supplies
                    // none.
                    Integer status = qdResponse.getData().getStatus();
                    setSplashSwitch(status, "您可能错过重要信息通知，点击开启");
                }
            }
        });
    }

    /**
     * The single place where the switch, the tip line, the status field and HobbyConfigCache are
     * updated together. Status 0 checks the switch and hides the tip; any other value unchecks it
     * and shows title.
     */
    public void setSplashSwitch(Integer status, String title) {
        // Raised so the change listener ignores the setChecked calls below; the finally block
        // lowers it even if a view call throws.
        updatingSplashSwitch = true;
        try {
            if (status == 0) {
                splash_switch.setChecked(true);
                splash_rediline_tv.setVisibility(View.GONE);
            } else {
                splash_switch.setChecked(false);
                splash_rediline_tv.setVisibility(View.VISIBLE);
                splash_rediline_tv.setText(title);
            }
        } finally {
            updatingSplashSwitch = false;
        }

        // Stored so that a later failed update can revert the switch to this value.
        this.status = status;
        HobbyConfigCache.getInstance().setHobbyConfig(status);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The logout request's reply is ignored, and the local logout below proceeds at once
        // without waiting for it.
        BaseDataModel<BaseBean> model = new RawResponseModel();
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> baseBeanQDResponse) {
            }
        });
        UserCache.logout();
        BrickProjectBean brickProjectBean = UserCache.getInstance().getProjectInfo();
        // A demo project gets project id "-1" and LogoutEvent(2); every other case, including
        // missing project info, posts LogoutEvent(1).
        if (brickProjectBean != null && brickProjectBean.getIsDemo() == 1) {
            UserCache.getInstance().setProjectId("-1");

            EventBusHelper.getInstance().post(new LogoutEvent(2));
        } else {
            EventBusHelper.getInstance().post(new LogoutEvent(1));
        }
        // Persists the cleared user state before the screen closes.
        UserCache.persistUser(activity);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //云对讲
            case R.id.cloud_talkback:
                // The intercom row pauses the talk and the alarm row stops it; neither opens a
                // screen.
                CloudIntercomHelper.getInstance().pauseTalk();
                break;
            //云监警
            case R.id.cloud_police:
                CloudIntercomHelper.getInstance().stopTalk();
                break;
            //检查更新
            case R.id.check_version:
                checkAppUpdate();
                break;
            //清除缓存
            case R.id.clean_cache:
                clearCache();
                break;
            //关于
            case R.id.about:
                Intent intent = new Intent();
                intent.setClass(activity, MineAboutActivity.class);
                activity.startActivity(intent);
                break;
            //退出登录
            case R.id.logout_btn:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // These fields are used by later steps: loadCloudAlarm reuses updateRequest, and most
        // callbacks use activity.
        activity = this;
        appCacheManager = new AppCacheManager();
        updateRequest = new CloudAlarmCheckModel();
    }

    @Override
    public void onResume() {
        // Page timing for the settings page starts here and ends in onPause.
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.setting);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.setting);
        super.onPause();
    }

    @Override
    protected void updateView() {
        // The splash config is fetched whether or not a user is logged in, while the alarm and
        // intercom checks run only for a logged-in user.
        loadHobbyConfig();
        boolean isLoggedIn = UserCache.isLoggedIn();

        if (isLoggedIn) {
            logout.setVisibility(View.VISIBLE);
            loadCloudAlarm();
            loadCloudIntercom();
        } else {
            logout.setVisibility(View.GONE);
        }
        refreshCacheSize();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_setting);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_commom_settings;
    }

    /**
     * 权限回调结果接收
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first result is read. An empty grantResults throws there and falls into the
        // catch, which shows the failure toast, and a denial does nothing.
        try {
            if (requestCode == 151) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshCacheSize();
                }
            } else if (requestCode == 152) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startClearCache();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
        }
    }
}
