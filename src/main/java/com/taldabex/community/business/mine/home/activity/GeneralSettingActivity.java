/*
 * Builds the general settings screen: a switch for playing audio over mobile data, cloud intercom
 * pause and cloud alarm end entries, cache size display and clearing, an update check, feedback
 * and logout. The two cloud entries stay hidden until their server checks report them enabled.
 * Clicks go through onClick, which runs the action and, for every handled item except logout, logs
 * an analytics event carrying the item title. Reading and clearing the cache are gated on storage
 * permissions under request codes 151 and 152, and onRequestPermissionsResult re-runs the matching
 * step once granted. Clearing runs in ClearCacheTask off the main thread, with the loading
 * indicator shown before it starts and hidden in onPostExecute.
 */
package com.taldabex.community.business.mine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.home.bean.CheckCloudIntercomBean;
import com.taldabex.community.business.mine.home.bean.MineCheckCloudAlarmBean;
import com.taldabex.community.constant.CacheKeys;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.cache.AppCacheManager;
import com.taldabex.community.common.util.file.CacheUtil;
import com.taldabex.community.common.util.file.FileCacheHelper;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.home.model.CloudIntercomCheckRequest;
import com.taldabex.community.mine.request.CloudAlarmCheckModel;
import com.taldabex.community.mine.request.RawResponseModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.updateapp.DownloadSoftService;
import com.taldabex.community.global.business.updateapp.UpdateManager;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.HashMap;
import java.util.Map;

public class GeneralSettingActivity extends QDBaseTitleActivity implements View.OnClickListener{
	
	private AppCacheManager userConfig;
	/**
	 * Created once in onQdCreated and reused by loadCloudAlarmState, so that request needs
	 * onQdCreated to have run; intercomModel, by contrast, is rebuilt on every
	 * loadCloudIntercomState call.
	 */
	private CloudAlarmCheckModel alarmModel;
	private CloudIntercomCheckRequest intercomModel;

	private LinearLayout wifiPlayLayout;//流量播放按钮组
	private CheckBox audioToggle;//声音播放开关
	private QdSingleList cloudTalkItem;//云对讲暂停按钮
	private View cloudTalkView;// 云对讲布局
	private QdSingleList cloudPoliceItem;//云报警结束按钮
	private View cloudPoliceView;// 云报警布局
	private QdSingleList cleanCacheItem;//清理缓存按钮
	private QdSingleList checkUpdateItem;//检查更新
	private QdSingleList suggestItem;//问题反馈按钮
	private QdSingleList logoutItem;//登出按钮

	// 强制更新
	private boolean forceUpdateRequired = false;

	@Override
	protected int getQdContentView() {
		return R.layout.activity_general_setting;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.general_title);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		userConfig = new AppCacheManager();
		alarmModel = new CloudAlarmCheckModel();
	}

	@Override
	protected void initView() {
		findId();
		// Both cloud entries and their layouts start hidden; only the success callbacks of the two
		// state checks make them visible, and nothing here hides them again.
		cloudPoliceItem.setVisibility(View.GONE);
		cloudTalkItem.setVisibility(View.GONE);
		cloudPoliceView.setVisibility(View.GONE);
		cloudTalkView.setVisibility(View.GONE);
	}

	@Override
	protected void getData() {
		// Both server checks are asynchronous and only the alarm check drives the loading
		// indicator; the cache size is read straight away without waiting for either.
		loadCloudAlarmState();
		loadCloudIntercomState();
		loadCacheSize();

	}

	@Override
	protected void setListener() {
		audioToggle.setOnClickListener(this);
		cloudTalkItem.setOnClickListener(this);
		cloudPoliceItem.setOnClickListener(this);
		cleanCacheItem.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
		suggestItem.setOnClickListener(this);
		logoutItem.setOnClickListener(this);
		// audioToggle also gets the click listener above, but onClick has no case for it; its
		// preference changes only through this checked-change listener, which writes every new
		// state.
		audioToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setAudio4G(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Logout is the only handled item that is not tracked; ids with no case here, including
		// the audio toggle, do nothing.
		switch (v.getId()){
			case R.id.layout_cloud_talk://云对讲通话暂停
				pauseTalk();
				trackItemClick(cloudTalkItem.getTitleText());
				break;
			case R.id.layout_cloud_police://云报警通话结束
				stopTalk();
				trackItemClick(cloudPoliceItem.getTitleText());
				break;
			case R.id.layout_logout://退出登录
				confirmLogout();
				break;
			case R.id.layout_check_update://检查更新
				checkUpdate();
				trackItemClick(checkUpdateItem.getTitleText());
				break;
			case R.id.layout_clean_cache://清理缓存
				cleanCache();
				trackItemClick(cleanCacheItem.getTitleText());
				break;
			case R.id.layout_suggest://问题反馈
				PageNavigator.openSuggest(mContext);
				trackItemClick(suggestItem.getTitleText());
				break;
		}
	}

	/**
	 * Sends one event named event_general_item whose single title parameter is the item's
	 * displayed title, so renaming a list title changes the reported value.
	 */
	private void trackItemClick(String title) {
		Map<String, String> map = new HashMap<>();
		map.put("title", title);
		StatisticsManager.getInstance().logEventV32WithParams("event_general_item", map);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Index 0 is read because each request asks for one permission; an empty grantResults
		// array throws ArrayIndexOutOfBoundsException, which the catch turns into a failure toast.
		try{
			// 151 comes from loadCacheSize (read storage) and 152 from startCacheClear (write
			// storage); a grant re-runs the matching step and a denial does nothing.
			if(requestCode == 151){
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
					loadCacheSize();
				}
			}else if(requestCode == 152){
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
					startCacheClear();
				}
			}


		}catch (Exception e){
			Toast.makeText(GeneralSettingActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void findId(){
		wifiPlayLayout = (LinearLayout) findViewById(R.id.ll_wifi_play);
		audioToggle = (CheckBox) findViewById(R.id.home_audio_toggle);
		cloudTalkItem = (QdSingleList) findViewById(R.id.layout_cloud_talk);
		cloudTalkView = findViewById(R.id.view_cloud_talk);
		cloudPoliceItem = (QdSingleList) findViewById(R.id.layout_cloud_police);
		cloudPoliceView = findViewById(R.id.view_cloud_police);
		cleanCacheItem = (QdSingleList) findViewById(R.id.layout_clean_cache);
		checkUpdateItem = (QdSingleList) findViewById(R.id.layout_check_update);
		suggestItem = (QdSingleList) findViewById(R.id.layout_suggest);
		logoutItem = (QdSingleList) findViewById(R.id.layout_logout);
		// The switch starts from the stored preference, the same value setAudio4G writes.
		audioToggle.setChecked(AppPreferences.getInstance().isSettingAudioPlay4g());
	}

	/**
	 * 开始清理缓存
	 */
	private void startCacheClear(){
		// The task starts only when requestActivityPermission returns true; otherwise a grant for
		// code 152 calls this method again, which checks the permission once more before starting.
		if(MaterialPermissions.requestActivityPermission(this,152,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			showLoading();
			new ClearCacheTask(mContext).execute();
		}
	}

	/**
	 * 退出登录
	 */
	private void logout(){
		// Custom error handling is enabled for the logout request and its response is ignored; the
		// local session teardown below runs without waiting for the server.
		BaseDataModel<BaseBean> logoutModel = new RawResponseModel();
		logoutModel.Settings().setCustomError(true);
		logoutModel.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onSuccess(QDResponse<BaseBean> response) {

			}
		});
		// UserCache.logout runs before the project info is read. A demo project (isDemo == 1) gets
		// its id reset and posts LogoutEvent(2); any other project, or a null one, posts
		// LogoutEvent(1).
		UserCache.logout();
		BrickProjectBean projectBean = UserCache.getInstance().getProjectInfo();
		if(projectBean != null && projectBean.getIsDemo() == 1) {
			//当前为案例小区时，退出登录后重置项目ID
			UserCache.getInstance().setProjectId("-1");
			EventBusHelper.getInstance().post2(new LogoutEvent(2));
		} else {
			EventBusHelper.getInstance().post2(new LogoutEvent(1));
		}
		// Persisting comes after the project id reset, so the saved user includes it; the activity
		// then closes.
		UserCache.persistUser(mContext);
		mContext.finish();
	}


	/**
	 * Returns the formatted size of the app's internal cache directory, or an empty string if
	 * measuring throws, so the item shows a blank description.
	 */
	private String getCacheSize(){
		String rs = "";
		try {
			rs = CacheUtil.getDirSize(mContext.getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate(){
		UpdateManager.checkUpdateResult(mContext, new UpdateManager.UpdateCheckListener() {
			//不需要更新时执行
			@Override
			public void onNoNewVersion() {
				DialogUtils.showMessageDialog(mContext,"已经是最新版本了！");
			}
			//需要更新时执行
			@Override
			public void onHasNewVersion(final UpdateBean updateBean) {
				// The force flag is set only when the current and latest versions differ and the
				// update is marked forced; nothing here clears it, so every later cancel also
				// closes the app.
				if (!updateBean.getCurrentVersion().equals(updateBean.getLatestVersion())) {
					if(updateBean.isForceUpdate()){
						forceUpdateRequired = true;
					}
				}
				DialogUtils.showConfirmCancelDialog(mContext, "当前版本不是最新版本，是否更新？", new QDDialog.DialogClickListener() {
					@Override
					public void onClick(QDDialog dialog) {
						// Confirming passes the download URL and latest version to
						// DownloadSoftService with auto install set to true; the dialog itself
						// downloads nothing.
						Intent i = new Intent(mContext,DownloadSoftService.class);
						i.putExtra("web_url", updateBean.getDownloadUrl());
						i.putExtra("mVersion", updateBean.getLatestVersion());
						i.putExtra("isAutoInstall", true);
						mContext.startService(i);
					}
				}, new QDDialog.CancelClickListener() {

					@Override
					public void onClick(QDDialog dialog) {
						// With a forced update, cancelling finishes this activity and then removes
						// all activities that QDApplicationUtil tracks.
						if(forceUpdateRequired){
							//退出应用
							mContext.finish();
							QDApplicationUtil.getInstance().removeAllAct();
						}
					}
				});
			}
		});

	}

	/**
	 * 清理缓存处理
	 */
	private void cleanCache() {
		// startCacheClear can return before clearing begins, because of the async task or the
		// permission prompt, so loadCacheSize reads the size as it is then; the "0.00MB" text
		// comes later from ClearCacheTask.onPostExecute.
		startCacheClear();
		loadCacheSize();
	}


	private void loadCloudAlarmState() {
		// onBefore and onAfter wrap the request with the loading indicator; the alarm entry
		// appears only when the response succeeds, has data and its alarm flag is true.
		alarmModel.request(new QDHttpParserCallback<MineCheckCloudAlarmBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				showLoading();
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				hideLoading();
			}

			@Override
			public void onSuccess(QDResponse<MineCheckCloudAlarmBean> response) {
				if (response.isSuccess()) {
					if (response.getData() != null && response.getData().isAlarmFlag()) {
						cloudPoliceItem.setVisibility(View.VISIBLE);
						cloudPoliceView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void loadCloudIntercomState() {
		// Custom error handling is enabled as in logout, and no loading indicator is shown; the
		// intercom entry appears only on a successful response with non-null data whose intercom
		// flag is true.
		intercomModel = new CloudIntercomCheckRequest();
		intercomModel.Settings().setCustomError(true);
		intercomModel.request(new QDHttpParserCallback<CheckCloudIntercomBean>() {
			@Override
			public void onSuccess(QDResponse<CheckCloudIntercomBean> response) {
				if (response.isSuccess()) {
					if (response.getData() != null) {
						if (response.getData().isIntercomFlag()) {
							cloudTalkItem.setVisibility(View.VISIBLE);
							cloudTalkView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

	}

	private void loadCacheSize(){
		// The size is shown only when requestActivityPermission returns true; otherwise a grant
		// for code 151 calls this method again.
		if(MaterialPermissions.requestActivityPermission(this,151, Manifest.permission.READ_EXTERNAL_STORAGE)){
			cleanCacheItem.showDesc(getCacheSize());
		}
	}

	private void confirmLogout(){
		// Only the confirm listener calls logout, so leaving the dialog any other way keeps the
		// session.
		DialogUtils.showConfirmDialog(mContext, "确认注销账号？", new QDDialog.DialogClickListener() {

			@Override
			public void onClick(QDDialog dialog) {
				logout();
			}
		});
	}

	/**
	 * 设置流量播放
	 */
	private void setAudio4G(boolean flag) {
		// Called on every toggle by the checked-change listener; findId reads the same preference
		// back to set the switch's initial state.
		AppPreferences.getInstance().setSettingAudioPlay4g(flag);
	}

	/**
	 * 云对讲暂停按钮实现
	 */
	private void pauseTalk() {
		CloudIntercomHelper.getInstance().pauseTalk();
	}

	/**
	 * 云报警结束按钮实现
	 */
	private void stopTalk() {
		CloudIntercomHelper.getInstance().stopTalk();
	}

	/**
	 * A non-static inner class, so it can call the activity's getCacheDir, cleanCacheItem and
	 * hideLoading; the passed context is used for clearing the image cache and for the toast.
	 */
	public class ClearCacheTask extends AsyncTask<Object, Void, String>{
		private Context context;

		public ClearCacheTask(Context context){
			this.context = context;
		}

		@Override
		protected String doInBackground(Object... params) {
			// Clears the cloud intercom audio cache, then the image cache, then the internal cache
			// directory, passing false to deleteFolderFile. The 1.5 s sleep keeps the background
			// step, and with it the loading indicator, running at least that long; an interrupt is
			// only printed, and the result is always null.
			CacheUtil.deleteFiles(CacheKeys.AUDIO_CACHE_DIR);//云对讲缓存
			FileCacheHelper.clearImageCache(context);//图片缓存
			CacheUtil.deleteFolderFile(getCacheDir(), false);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(context,"清理缓存成功",Toast.LENGTH_SHORT).show();
			cleanCacheItem.showDesc("0.00MB");
			hideLoading();
		}
	}

}
