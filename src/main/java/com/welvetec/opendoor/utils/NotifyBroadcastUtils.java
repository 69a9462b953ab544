/*
 * Sends ordered broadcasts about door-opening results and successful pass records, limited to
 * receivers that hold the app's permission. It also plays a sound and vibration cue for success or
 * failure. Every method reads the application context from ODApplicationData, so that must be set
 * first. The cue runs on the background pool: it raises the music stream to the ring volume, plays
 * the clip, waits for it to end, then restores the volume.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.thread.BackgroundExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广播action管理，目前包括
 * 	1.后台操作出门结果广播
 * 	2.用户开门成功记录广播
 * 	3.开门失败，开门成功提示音
 */
public class NotifyBroadcastUtils {
	private static final String TAG = "QC202/NotifyBroadcastUtils";

	/**
	 * 开门结果广播
	 */
	public static final String NOTIFICATION_QD_ACCESS_CTRL_ACTION = "com.welvetec.opendoor.result";
	/**
	 * 用户开门记录广播
	 */
	public static final String NOTIFICATION_QD_ACCESS_PASSLOG_ACTION = "com.welvetec.opendoor.passlog";
	/**
	 * 公共
	 */
	public static final String	NOTIFICATION_QD_OPENDOOR_BROADCAST = "com.welvetec.opendoor.broadcast";
	public static final String OPENDOOR_BROADCAST_PERMISSION = "com.welvetec.opendoor.permission";
	
	/**
	 * 开门结果广播信息
	 */
	public static class ResultKey {
		public static final String RESULT = "openDoorResult";
		public static final String TYPE = "type";
		public static final String ERROR = "error";
	}

	/**
	 * 开门记录信息
	 */
	public static class PasslogKey {
		public static final String  GATE_LOCATION = "gate_location";
		public static final String  CREATE_TIME= "create_time";
		public static final String  PASS_MODE = "pass_mode";
	}
	
	/**
	 * 目前为开门结果广播
	 * @param result
	 * @param error
	 */
	public static void sendOpenDoorResultBroadcast(String result, String type, String error) {
		// 开门结果广播
		Intent intent = new Intent(NOTIFICATION_QD_OPENDOOR_BROADCAST);
		// The action given to the constructor is replaced here, so the broadcast carries the
		// result action only. FLAG_INCLUDE_STOPPED_PACKAGES lets apps that are in the stopped
		// state receive it as well.
		intent.setAction(NOTIFICATION_QD_ACCESS_CTRL_ACTION);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// These literal extra keys are the same strings as ResultKey.RESULT, TYPE and ERROR.
		intent.putExtra("openDoorResult", result);
		intent.putExtra("type", type);
		intent.putExtra("error", error);
		// Ordered delivery hands the intent to one receiver at a time, and only to receivers that
		// hold the required permission.
		ODApplicationData.mContext.sendOrderedBroadcast(intent, OPENDOOR_BROADCAST_PERMISSION);
	}
	
	/**
	 * 用户开门记录广播，成功记录
	 * @param gate_location	设备名
	 * @param pass_mode		开门方式
	 */
	public static void sendUserPasslogBroadcast(String gate_location,String create_time, String pass_mode) {
		Intent intent = new Intent(NOTIFICATION_QD_OPENDOOR_BROADCAST);
		intent.setAction(NOTIFICATION_QD_ACCESS_PASSLOG_ACTION);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra(PasslogKey.GATE_LOCATION, gate_location);
		intent.putExtra(PasslogKey.CREATE_TIME, create_time);
		intent.putExtra(PasslogKey.PASS_MODE, pass_mode);
		ODApplicationData.mContext.sendOrderedBroadcast(intent, OPENDOOR_BROADCAST_PERMISSION);
	}

	public static void playWaringTone(final String playTone) {
		BackgroundExecutor.obtain().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Context mContext = ODApplicationData.mContext;
					final AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
					final int current_music_value = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
					final int current_ring_value = audio.getStreamVolume(AudioManager.STREAM_RING);
			        // This only ever raises the music stream. For example, music 3 with ring 6
			        // sets music to 6, while music 8 with ring 6 leaves it at 8.
			        if (current_music_value < current_ring_value) {
				        audio.setStreamVolume(AudioManager.STREAM_MUSIC, current_ring_value, 0);//设置成和铃声相同的音量
		        	}
					PlayMusic playMusic = null;
					// A tone string matching neither type leaves playMusic null, so only the
					// vibration below happens.
					if (PlayMusic.PlayToneType.OPEN_SUCCESS.equals(playTone)){
						int identifier = mContext.getResources().getIdentifier("pleasecome", "raw", mContext.getPackageName());
						playMusic = new PlayMusic(mContext,identifier);
					}else if(PlayMusic.PlayToneType.OPEN_FAILURE.equals(playTone)){
						int identifier = mContext.getResources().getIdentifier("pleasetry", "raw", mContext.getPackageName());
						playMusic = new PlayMusic(mContext,identifier);
					}
					
					//震动
					VibratorUtils.vibrate(mContext, 200L);
					
					if(playMusic != null){
						// 异步播放语音，等待播放结束
						final AtomicBoolean finish = new AtomicBoolean();
						playMusic.play(new PlayMusic.OnCompleteListener() {
							@Override
							public void onCompletion() {
								finish.set(true);
								//stream音量恢复
								audio.setStreamVolume(AudioManager.STREAM_MUSIC, current_music_value, 0);
							}
						});
						
						// Spins until the callback sets the flag, keeping this pool thread busy
						// for the length of the clip. The volume is restored in the callback, not
						// here.
						while (!finish.get()) {
							
						};
					}
				} catch (Exception e) {
					// Any failure, including a null context or a missing audio service, is only
					// logged.
					Logdeal.D(TAG, "playWaringTone...Exception:", e);
				}
			}

		});

	}

}
