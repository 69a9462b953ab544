/*
 * Plays one raw audio resource through a fresh MediaPlayer per play call, releases the player when
 * playback ends, then notifies an optional listener. If starting playback throws, the listener is
 * called at once, so a caller waiting on it is also released on failure.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.welvetec.opendoor.Logdeal;

public class PlayMusic implements MediaPlayer.OnCompletionListener{
	private static final String TAG = "QC202/PlayMusic";
	
	public static class PlayToneType {
		// 开门失败
		public static final String OPEN_FAILURE = "open_failure";
		// 开门成功
		public static final String OPEN_SUCCESS = "opne_success";
	}
	

	private Context context;
	private int source;
	private MediaPlayer mMediaPlayer;
	private OnCompleteListener mOnCompleteListener;
	public PlayMusic(Context context, int resource) {
		super();
		this.context = context;
		this.source = resource;
	}

	public void play(){
		play(null);
	}
	
	public void play(OnCompleteListener listener){
		try {
			//如果还有播放器实例就清理,只有一个播放所以正常不存在
			if(mMediaPlayer != null){
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			//正常播放
			if(source != 0){
				// Reached only for a nonzero resource id. With 0, nothing plays and the listener
				// is never called.
				mOnCompleteListener = listener;
				// MediaPlayer.create returns an already prepared player, so start can follow
				// directly. If create returns null, the next line throws and the catch path runs.
				mMediaPlayer = MediaPlayer.create(context,source);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.start();
			}
		} catch (Exception e) {
			//异常时手动清理
			if(mMediaPlayer != null){
				mMediaPlayer.release();
			}
			//异常时执行回调
			if(listener != null){
				listener.onCompletion();
			}
			Logdeal.D(TAG, "play...Exception:", e);
		}
		
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		try {
			player.release();
			mMediaPlayer = null;
		} catch (Exception e) {
			Logdeal.D(TAG, "onCompletion...Exception:", e);
		}finally{
			// This runs from finally, so the listener is notified even when release throws.
			if(mOnCompleteListener != null){
				mOnCompleteListener.onCompletion();
			}
		}
		
	}
	
	public interface OnCompleteListener{
		public void onCompletion();
	}

}
