/*
 * Opens the video player through PageNavigator with a title and either an empty or a local
 * address. An empty address must show a toast and finish the player. A given address must become
 * the url and title of the static current player, move it out of the normal state and hide its
 * start button, with the activity staying open.
 */
package com.taldabex.community.global.func.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.global.func.videoplayer.base.Jzvd;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The video player opened from a post: it plays the video it was given at once, hiding its start
 * button; a post without a video address closes the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Jzvd keeps the current player in a static field, so every video is released after each test.
     */
    @After
    public void stop() {
        Jzvd.releaseAllVideos();
    }

    private static VideoPlayerActivity open(String url) {
        return AppRig.open(VideoPlayerActivity.class, host -> PageNavigator.openVideoPlayer(host, url, "", "小区运动会"));
    }

    @Test
    public void theGivenVideoStartsPlayingAndNoAddressClosesThePlayer() {
        VideoPlayerActivity empty = open("");
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        VideoPlayerActivity player = open("http://127.0.0.1:9/video/sports.mp4");
        // Advances the main looper by 200 ms so pending main-thread work runs before the player's
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Jzvd view = Jzvd.currentJzvd;
        assertEquals("http://127.0.0.1:9/video/sports.mp4", view.url);
        assertEquals("小区运动会", view.title);
        // Any state other than STATE_NORMAL passes, so the check does not depend on the video
        // actually loading.
        assertNotEquals(Jzvd.STATE_NORMAL, view.currentState);
        assertEquals(View.GONE, ((QDJzvdStd) view).startButton.getVisibility());
        assertTrue(!player.isFinishing());
    }
}
