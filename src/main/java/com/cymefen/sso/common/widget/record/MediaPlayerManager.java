/*
 * Keeps one static MediaPlayer for all callers, so starting a sound stops whichever one was
 * playing. playSound builds, prepares synchronously and starts a fresh player, and release stops
 * it, frees it and clears the reference.
 */
package com.cymefen.sso.common.widget.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player of recorded audio: playSound starts a file, release stops and frees it.
 */
public class MediaPlayerManager {

    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) throws IOException {
        // Frees any earlier player first, so two sounds never overlap and the old player's
        // resources are released before a new one is made.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(onCompletion);
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
