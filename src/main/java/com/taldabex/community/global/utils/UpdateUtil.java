/*
 * Checks the installed app version against the server and prompts the user to update. It also
 * builds intents that open a downloaded APK for installation, and switches the app between three
 * sets of server endpoints. Both check methods call BrickService.checkAppVersion, parse the reply
 * into an UpdateBean, and compare its current and latest versions with compareVersion. Each
 * environment setter writes its endpoints to UserSP, so the choice persists, and to static fields
 * of QdApplication, so it takes effect at once. The static dialog field is shared by every prompt
 * this class shows.
 */
package com.taldabex.community.global.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.welvetec.opendoor.BaseRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import java.io.File;

import org.json.JSONException;

public class UpdateUtil {
	/**
	 * Production endpoints, applied by setBossEnv under the env value "api".
	 */
	public static final String apiBaseUrl = "http://api.service.example";
	public static final String apiBaseShortUrl = "http://st.assets.example";
	public static final String apiStaticBaseURL = "http://m2.assets.example";
	public static final String apiPushIp = "203.0.113.10";
	public static final String apiWashingUrl = "http://boss.service.example";
	
//QA环境
   public static final String qaBaseUrl = "http://qaapi.service.example";
	public static final String qaBaseShortUrl = "http://qast.assets.example";
	public static final String qaStaticBaseURL = "http://qam.assets.example"; 
	public static final String qaPushIp = "10.37.253.67";
	public static final String qaWashingUrl = "http://qaboss.service.example";
 
	/**
	 * Development endpoints, applied by setDevEnv; here the push address is a host name rather
	 * than an IP literal.
	 */
	public static final String devBaseUrl = "http://devboss.service.example";
	public static final String devBaseShortUrl = "http://devst.assets.example";
	public static final String devStaticBaseURL = "http://devm.assets.example";
	public static final String devPushIp = "devboss.service.example";
	public static final String devWashingUrl = "http://devboss.service.example";


	private static Intent installIntent;
	private static Integer notificationID;
	private static Dialog downloadDialog = null;
	/**
	 * Holds the update prompt currently shown, and each button handler dismisses it and sets it
	 * back to null. The forced branch skips opening a new prompt while this one is still showing.
	 */
	private static Dialog dialog = null;
	private static TextView tvMsg;

	/**
	 * Compares dotted version strings segment by segment and returns negative, zero or positive,
	 * like compareTo. A missing segment counts as empty, so "1.2" equals "1.2.0". For "1.10.0"
	 * against "1.9.2" the second segments "10" and "9" differ in length, giving 1, so the first is
	 * newer.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Keeps only the leading digits and drops leading zeros, so "3beta" becomes "3" and
			// "007" becomes "7". An all-zero segment becomes empty and matches an absent one.
			String p = i < x.length ? x[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			String q = i < y.length ? y[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			// Once leading zeros are gone, a longer digit string is the larger number, so length
			// is checked before the text comparison. No parsing is done, so segments of any length
			// compare without overflow.
			if (p.length() != q.length()) return p.length() - q.length();
			int c = p.compareTo(q);
			if (c != 0) return c;
		}
		return 0;
	}

	public interface ForceUpdateCallback {
		public void onNoNeedForceUpdate(UpdateBean info);// 不需要强制更新

		public void onForceUpdate(UpdateBean info);// 需要强制更新
	}
	public interface NeedUpdateCallback {

		public void onUpdate(UpdateBean info); //需要更新
		
		/**
		 * Called when the current version is not older than the latest one.
		 */
		public void onIsLastVersion();
	}

	/**
	 * 检查强制更新
	 * @param mContext
	 * @param callback
	 * @param afterCheckUpdateCallback
	 */
	public static final void checkForceUpdate(final Activity mContext,
			final ForceUpdateCallback callback,final MainActivity.AfterCheckUpdateCallback afterCheckUpdateCallback) {
		// Nothing below runs until the response arrives, and only the success callback is
		// overridden.
		BrickService service = new BrickService(mContext);
		service.checkAppVersion(new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String arg0) {
				QDBaseParser<UpdateBean> parser = new QDBaseParser<UpdateBean>(
						UpdateBean.class) {
				};
				try {
					final UpdateBean info = parser.parseJsonEntity(arg0);
					if (parser.isSuccess()) {
						String currentVersion = info.getCurrentVersion();
						String lateversion = info.getLatestVersion();
						// A forced update needs both the server flag and an installed version that
						// is actually older.
						if (compareVersion(currentVersion, lateversion) < 0
								&& info.isForceUpdate()) {
							if(dialog==null || !dialog.isShowing()){
								dialog = AlertUtil
										.confirm(mContext,
												"亲，您的版本过低，需要更新至最新版本，否则无法使用！现在是否更新？",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														if (dialog != null) {
															dialog.dismiss();
															dialog = null;
														}
														// Confirming hands the update to the caller.
														callback.onForceUpdate(info);
													}
												},
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														if (dialog != null) {
															dialog.dismiss();
															dialog = null;
														}
														// Declining a forced update finishes the activity,
														// so the outdated version cannot be used.
														mContext.finish();
													}
												});
							}
						}else {
							// An optional update prompts only when the version is newer and
							// differs from the one last recorded under "lastVersion" (default
							// "1.00.000"). Each release is therefore offered at most once.
							if (compareVersion(currentVersion, lateversion) < 0
									&& !info.getLatestVersion().equals(UserSP.getString("lastVersion","1.00.000"))) {
								// The version is recorded before the dialog appears, so declining
								// still suppresses the prompt for this version on later checks.
								UserSP.putString("lastVersion", info.getLatestVersion());
								dialog = AlertUtil
										.confirm(mContext,
												"亲，乐居有新版本，升级将带来更好的体验哦！现在是否更新？",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														if (dialog != null) {
															dialog.dismiss();
															dialog = null;
														}
														callback.onNoNeedForceUpdate(info);
													}
												},
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														if (dialog != null) {
															dialog.dismiss();
															dialog = null;
														}
													}
												});
							}
							// Runs whether or not the optional prompt was shown, without waiting
							// for the user's answer. The forced branch and a failed parser result
							// do not reach it.
							afterCheckUpdateCallback.onAfterCheckUpdate();
						}
					} else {
						Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that fails to parse still lets the caller continue as if no update
					// were needed.
					afterCheckUpdateCallback.onAfterCheckUpdate();
				}
			}
		});
	}

	/**
	 * 检查是否需要更新
	 * @param mContext
	 * @param callback
	 */
	public static final void checkLastVersion(final Context mContext, final NeedUpdateCallback callback) {
		BrickService service = new BrickService(mContext);
		service.checkAppVersion(new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String arg0) {
				QDBaseParser<UpdateBean> parser = new QDBaseParser<UpdateBean>(
						UpdateBean.class) {
				};
				// If parsing throws, the exception is caught and neither callback is called. On a
				// server-reported error only a toast is shown.
				try {
					final UpdateBean info = parser.parseJsonEntity(arg0);
					if (parser.isSuccess()) {
						String currentVersion = info.getCurrentVersion();
						String lateversion = info.getLatestVersion();
						// An equal version after normalization, or a newer one, is reported as the
						// latest.
						if (compareVersion(currentVersion, lateversion) < 0) {
							callback.onUpdate(info);
						}else {
							callback.onIsLastVersion();
						}
					} else {
						Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {}

			}
		});
	}

	 /**
	  * Opens the file as an APK through UIHelper, which supplies the context. getInstallIntent
	  * builds the same intent for callers that start it themselves.
	  */
	 public static void install(String filepath) {
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(Uri.fromFile(new File(filepath)),
		 "application/vnd.android.package-archive");
		 UIHelper.startActivity(intent);
	 }

	public static Intent getInstallIntent(String filepath) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filepath)),
				"application/vnd.android.package-archive");
		return intent;
	}
	
	/**
	 * Persists the debug flag under "DEBUG", which each environment setter reads back with its own
	 * default.
	 */
	public static void setDebug(boolean isDebug){
		UserSP.putBoolean("DEBUG", isDebug);
	}
	
	/**
	 *  设置开发环境
	 */
	public static void setDevEnv() {

		UserSP.putString("baseUrl", devBaseUrl);
		UserSP.putString("baseShortUrl", devBaseShortUrl);
		UserSP.putString("StaticBaseURL", devStaticBaseURL);
		UserSP.putString("MPUSHIP", devPushIp);
		UserSP.putString("BaseUrlWashing", devWashingUrl);
		UserSP.putString("env", "dev");
		// With a default of true, an unset flag counts as debug and is written back as true. A
		// stored false leaves DEBUG false.
		if(UserSP.getBoolean("DEBUG", true)){
			setDebug(true);
			QdApplication.DEBUG = true;
		}else{
			QdApplication.DEBUG = UserSP.getBoolean("DEBUG", true);
		}
		// Points the door-opening Bluetooth manager at the host matching this environment.
		OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.DEV);

		QdApplication.BaseUrl = devBaseUrl;
		QdApplication.BaseShortURL = devBaseShortUrl;
		QdApplication.BaseURLWashing = devWashingUrl;
		QdApplication.MPUSHIP = devPushIp;
		QdApplication.StaticBaseURL = devStaticBaseURL;

	}
	
	/**
	 * 设置QA环境
	 */
	public static void setQaEnv() {

		UserSP.putString("baseUrl", qaBaseUrl);
		UserSP.putString("baseShortUrl", qaBaseShortUrl);
		UserSP.putString("StaticBaseURL", qaStaticBaseURL);
		UserSP.putString("MPUSHIP", qaPushIp);
		UserSP.putString("BaseUrlWashing", qaWashingUrl);
		UserSP.putString("env", "qa");
		if(UserSP.getBoolean("DEBUG", true)){
			setDebug(true);
			QdApplication.DEBUG = true;
		}else{
			QdApplication.DEBUG = UserSP.getBoolean("DEBUG", true);
		}
		// These two lines set debug on unconditionally, so after this method DEBUG is true
		// whatever the branch above chose.
		setDebug(true);
		QdApplication.DEBUG = true;
		QdApplication.BaseUrl = qaBaseUrl;
		QdApplication.BaseShortURL = qaBaseShortUrl;
		QdApplication.BaseURLWashing = qaWashingUrl;
		QdApplication.MPUSHIP = qaPushIp;
		QdApplication.StaticBaseURL = qaStaticBaseURL;
		OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.QA);

	}
	/**
	 * 设置线上环境
	 */
	public static void setBossEnv() {

		UserSP.putString("baseUrl", apiBaseUrl);
		UserSP.putString("baseShortUrl", apiBaseShortUrl);
		UserSP.putString("StaticBaseURL", apiStaticBaseURL);
		UserSP.putString("MPUSHIP", apiPushIp);
		UserSP.putString("BaseUrlWashing", apiWashingUrl);
		UserSP.putString("env", "api");
		QdApplication.BaseUrl = apiBaseUrl;
		QdApplication.BaseShortURL = apiBaseShortUrl;
		QdApplication.BaseURLWashing = apiWashingUrl;
		QdApplication.MPUSHIP = apiPushIp;
		QdApplication.StaticBaseURL = apiStaticBaseURL;
		// Production defaults to false. An unset flag is written as false, and only an explicitly
		// stored true keeps DEBUG on.
		if (UserSP.getBoolean("DEBUG", false)) {
			QdApplication.DEBUG = true;
			
		}else{
			setDebug(false);
			QdApplication.DEBUG = UserSP.getBoolean("DEBUG",false);
		}
		OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.API);
	}

}
