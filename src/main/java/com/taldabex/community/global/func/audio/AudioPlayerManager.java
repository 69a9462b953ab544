package com.taldabex.community.global.func.audio;

import android.content.Context;

import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home board's audio play bar: keeps the play list, the current item and whether it plays,
 * and tells its listener of each change. The items carry no stream address (only a code, and the
 * streaming service that played a code is not in this tree), so no sound is output: the manager
 * keeps the state that the bar and the list show.
 */
public class AudioPlayerManager {

    public interface AudioPlayerListener {
        void onStart();

        void onComplete(boolean ended);

        void onFinish();

        void onPrepare();

        void onItemChanged(List<HomeFamilyFMItemBean> list, int position);

        void onPause();

        void onPlay();

        void onProgress(float progress);
    }

    private static AudioPlayerManager instance;

    private final List<HomeFamilyFMItemBean> playList = new ArrayList<>();
    private int index;
    private boolean playing;
    private AudioPlayerListener listener;

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public void setPlayerListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayList(Context context, List<HomeFamilyFMItemBean> list, int position) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        if (position < 0 || position >= playList.size()) {
            index = 0;
            stop();
            return;
        }
        playAt(position);
    }

    public void playAt(int position) {
        if (position < 0 || position >= playList.size()) {
            return;
        }
        index = position;
        if (listener != null) {
            listener.onPrepare();
            listener.onItemChanged(playList, index);
        }
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void play() {
        if (playList.isEmpty() || playing) {
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    public void stop() {
        boolean wasPlaying = playing;
        playing = false;
        if (wasPlaying && listener != null) {
            listener.onComplete(false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
