/*
 * Plays one sound, taken either from a raw resource id or from a file path, and tells an optional
 * listener when playback ends. Each play call releases any earlier player before creating a new
 * one, so an instance plays at most one sound at a time. onCompletion releases the finished player
 * and then fires the listener stored by play.
 */
package com.taldabex.community.global.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.welvetec.opendoor.utils.PlayMusic;

import java.io.File;

public class QdPlayMusic implements MediaPlayer.OnCompletionListener {
	private Context context;
	private String audioPath;
	/**
	 * A value of 0 means there is no resource; the path constructor sets it to 0 so play takes the
	 * path branch.
	 */
	private int source;
	private MediaPlayer mMediaPlayer;
	private PlayMusic.OnCompleteListener mOnCompleteListener;

	public QdPlayMusic(Context context, int source) {
		this.context = context;
		this.source = source;
		this.audioPath = null;
	}

	public QdPlayMusic(Context context, String audioPath) {
		this.context = context;
		this.audioPath = audioPath;
		this.source = 0;
	}

	public void play() {
		play(null);
	}

	public void play(final PlayMusic.OnCompleteListener onCompleteListener) {
		try {
			if (null != mMediaPlayer) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			// The resource id wins over the path; with neither set, play starts nothing and never
			// calls the listener.
			if (source != 0) {
				mOnCompleteListener = onCompleteListener;
				mMediaPlayer = MediaPlayer.create(context, source);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.start();
			} else if (!TextUtils.isEmpty(audioPath)) {
				mOnCompleteListener = onCompleteListener;
				Uri uri = Uri.fromFile(new File(audioPath));
				mMediaPlayer = MediaPlayer.create(context, uri);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.start();
			}
		} catch (Exception e) {
			// MediaPlayer.create returns null on failure, which makes the next call throw and
			// lands here; the listener is still called so callers waiting for completion go on.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			if (null != onCompleteListener) {
				onCompleteListener.onCompletion();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mp.release();
			mMediaPlayer = null;
		}  catch (Exception e) {
			return;
		} finally{
			// Because this runs in finally, the listener fires even when release throws and the
			// catch returns.
			if (null != mOnCompleteListener) {
				mOnCompleteListener.onCompletion();
			}
		}
	}

	public interface OnCompleteListener {
		void onCompletion();
	}
	public static class PlayToneType{
		public static final String OPEN_SUCCESS = "opne_success";
		public static final String OPEN_FAILURE = "open_failure";
	}

}
