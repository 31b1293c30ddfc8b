/*
 * A lazily created single instance that holds at most one MediaPlayer. Each call to player
 * releases the previous player before preparing the next.
 */
package com.belvovia.soundtouch.utils;

import android.media.MediaPlayer;

import com.tc.library.utils.DebugLogUtil;

/**
 * 全局唯一的播放器：新的播放会停掉上一个
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil mediaPlayerUtil;
    private MediaPlayer mediaPlayer;

    /**
     * synchronized so that two threads calling this for the first time at once still get the same
     * instance.
     */
    public static synchronized MediaPlayerUtil getMediaPlayer() {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }
        return mediaPlayerUtil;
    }

    /**
     * 播放本地路径或网络地址，播完回调 listener（可为 null）
     */
    public void player(String url, MediaPlayer.OnCompletionListener listener) {
        stopPlay();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(listener);
            // prepareAsync returns at once and playback starts from the prepared callback, so
            // player does not block while a network source loads.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            DebugLogUtil.e("play failed: " + url + " " + e.getMessage());
            // Any failure during setup releases the half-built player and leaves mediaPlayer null.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            // A released MediaPlayer cannot be used again; setting the field to null makes a
            // second stopPlay do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
