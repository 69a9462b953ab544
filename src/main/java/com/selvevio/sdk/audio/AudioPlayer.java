/*
 * Plays one sound at a time through MediaPlayer, from either a raw resource id or a file path
 * fixed at construction. Each play call releases any earlier player, then creates, wires and
 * starts a new one. When playback ends, onCompletion releases it and notifies the callback. If
 * creation or start throws, the catch releases the player and still notifies the caller's
 * callback, so a waiting caller is not left hanging.
 */
package com.selvevio.sdk.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Audio wrapper: play once, 铃声播放器.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {
	private MediaPlayer player;

	private Context context;
	private int rawResId;
	private String filePath;
	/**
	 * Stored only when play picks a source, and read later by onCompletion, which has no other way
	 * to reach the caller.
	 */
	private CompletionCallback callback;

	public AudioPlayer(Context context, int rawResId) {
		this.context = context;
		this.rawResId = rawResId;
		filePath = null;
	}

	public AudioPlayer(Context context, String filePath) {
		this.context = context;
		this.filePath = filePath;
		rawResId = 0;
	}

	/**
	 * Releases the current player without a completion callback.
	 */
	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Play audio.
	 *
	 * @param callback the callback
	 */
	public void play(CompletionCallback callback) {
		try {
			// Releasing first keeps one active player per instance; the old player's completion
			// never fires, so its callback is dropped.
			if (player != null) {
				player.release();
				player = null;
			}
			// A nonzero rawResId wins over filePath; with neither set, nothing plays and the
			// callback is never called.
			if (rawResId != 0) {
				this.callback = callback;
				player = MediaPlayer.create(context, rawResId);
				player.setOnCompletionListener(this);
				player.start();
			} else if (!TextUtils.isEmpty(filePath)) {
				this.callback = callback;
				Uri file = Uri.fromFile(new File(filePath));
				player = MediaPlayer.create(context, file);
				player.setOnCompletionListener(this);
				player.start();
			}
		} catch (Exception e) {
			if (player != null) {
				player.release();
			}
			// This is the parameter, so it is notified even when the failure came before the field
			// was assigned.
			if (callback != null) {
				callback.onFinished();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mp.release();
			player = null;
		} catch (Exception e) {
			// the callback below is still notified
		} finally {
			// In finally so the callback fires even if release throws.
			if (callback != null) {
				callback.onFinished();
			}
		}

	}

	/**
	 * The type Play result.
	 */
	public static class PlayResult {
		/**
		 * The constant OPEN_SUCCESS.
		 */
		public static final String OPEN_SUCCESS = "opne_success";

		/**
		 * The constant OPEN_FAILURE.
		 */
		public static final String OPEN_FAILURE = "open_failure";
	}

	/**
	 * The interface Completion callback.
	 */
	public interface CompletionCallback {
		/**
		 * On finished.
		 */
		void onFinished();
	}
}
