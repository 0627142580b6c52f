/*
 * Plays one looping audio source from a path or URL and keeps a supplied ObjectAnimator in step
 * with it. startMediaPlayer builds and asynchronously prepares a MediaPlayer, or restarts one that
 * exists. changeMediaPlayer toggles pause and resume, and stopMediaPlayer releases the player and
 * gives up audio focus. The prepare flag is set by onPrepared and cleared on stop, error or focus
 * loss, and it gates resuming. The focus listener pauses, stops or resumes the player and animator
 * as audio focus is lost and regained.
 */
package com.cymefen.sso.utils.amap;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.orhanobut.logger.Logger;

public class MediaPlayerUtil {
    private Context mContext;
    private MediaPlayer mediaPlayer;
    private ObjectAnimator mAnimator;
    /**
     * True from onPrepared until a stop, an error or a permanent focus loss; changeMediaPlayer
     * resumes only while it holds.
     */
    private boolean prepare;
    /**
     * Last source passed to startMediaPlayer, kept so that a focus gain with no player can rebuild
     * it.
     */
    private String mId;
    private AudioManager am;

    public MediaPlayerUtil(Context context, ObjectAnimator mAnimator) {
        super();
        this.mContext = context;
        this.mAnimator = mAnimator;
        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * With no player this only builds one and starts preparing it, and sound begins on a later
     * changeMediaPlayer once prepared. With a player it starts that player directly, without
     * requesting focus or starting the animator.
     */
    public void startMediaPlayer(String id) {
        this.mId = id;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            initBeepSound(id);
        }
    }

    public void changeMediaPlayer() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mAnimator.pause();
                mediaPlayer.pause();
            } else {
                if (prepare) {
                    // Transient focus is requested before resuming; if it is refused, neither the
                    // player nor the animator starts.
                    int focus = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        mediaPlayer.start();
                        mAnimator.start();
                    }
                }

            }
        }
    }

    /**
     * 停止播放音乐
     */
    public void stopMediaPlayer() {
        // stop is called only while playing, but the player is released and cleared in both cases,
        // so the next startMediaPlayer builds a new one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepare = false;
        // 释放焦点
        am.abandonAudioFocus(afChangeListener);

    }

    /**
     * Reacts to focus changes following the request in changeMediaPlayer, keeping the animator in
     * step with the player.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Pause playback
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mAnimator.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback
                if (mediaPlayer == null) {
                    // stopMediaPlayer released the player, so it is rebuilt from mId; like
                    // startMediaPlayer, this only prepares and does not play.
                    initBeepSound(mId);
                } else if (!mediaPlayer.isPlaying()) {
                    mAnimator.start();
                    mediaPlayer.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Stop playback
                if (mediaPlayer.isPlaying()) {
                    // On permanent loss the player is stopped and prepared again, so prepare turns
                    // false now and back to true in onPrepared, letting changeMediaPlayer restart
                    // it; focus is then given up.
                    mediaPlayer.stop();
                    mAnimator.pause();
                    prepare = false;
                    mediaPlayer.prepareAsync();
                }
                am.abandonAudioFocus(afChangeListener);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mAnimator.pause();
                }
            } else if (focusChange == 0) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mAnimator.pause();
                }
            }
        }
    };

    /**
     * This does nothing while a player exists. An exception from setDataSource is printed and the
     * player is released and cleared, so the next startMediaPlayer builds a fresh one.
     */
    private void initBeepSound(String musiceId) {
        if (mediaPlayer == null) {
            try {

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 指定流媒体类型
                // With looping on, playback restarts at the end of the track instead of stopping.
                mediaPlayer.setLooping(true);// 循环播放
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Logger.d("音乐播放完成");
                    }
                });

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Logger.d("音乐缓冲成功");
                        prepare = true;
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        prepare = false;
                        mAnimator.pause();
                        // Returning false tells MediaPlayer the error was not handled, so it goes
                        // on to call the completion listener.
                        return false;
                    }
                });

                mediaPlayer.setDataSource(musiceId);
                // Preparation runs in the background, and onPrepared sets prepare when it is done.
                mediaPlayer.prepareAsync();// 缓冲播放
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }

    };

}
