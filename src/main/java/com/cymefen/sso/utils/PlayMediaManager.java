/*
 * Holds one shared MediaPlayer plus the audio, sensor and power services used to play audio files
 * and report the end of playback to a WebView page. getInstance lazily creates the single
 * instance. init fills the service fields and must have run before setSpeakerphoneOn or
 * onDestroyManager can do anything, while playerMusic calls it itself when no player exists.
 * playerMusic resets and reuses the player for each source and tells the page through
 * stopPlay('success') on completion or stopPlay() on any error. isVoince is true from the start of
 * playerMusic until completion or an error.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import java.io.IOException;

public class PlayMediaManager {
    private static PlayMediaManager ourInstance;

    /**
     * Picks the stream in playerMusic: EARPIECE plays on the voice call stream, SPEAKER on the
     * music stream.
     */
    public enum AudioOutputType {
        EARPIECE,// 听筒
        SPEAKER
    }

    /**
     * 播放
     */
    public MediaPlayer _mediaPlayer = null;
    /**
     * 控制声音
     */
    public AudioManager audioManager = null;
    /**
     * 监听传感器
     */
    public SensorManager _sensorManager = null;
    /**
     * 传感器
     */
    public Sensor mProximiny = null;
    public float f_proximiny;
    /**
     * 电源管理
     */
    public PowerManager localPowerManager = null;
    public PowerManager.WakeLock localWakeLock = null;
    /**
     * 第一次设置
     */
    public boolean isFirstSetSpeaker = true;
    /**
     * 记录监听音频的路径
     */
    public String musicPath = "";

    public boolean isVoince;


    /**
     * Not synchronized; the first call creates the instance and later calls return the same one.
     */
    public static PlayMediaManager getInstance() {
        if (ourInstance == null)
            ourInstance = new PlayMediaManager();
        return ourInstance;
    }

    public void init(Activity activity) {
        _mediaPlayer = new MediaPlayer();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        _sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        localPowerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here; nothing in this class acquires it.
        localWakeLock = localPowerManager.newWakeLock(32, "MyPower");
    }

    /**
     * Needs init first, since audioManager is null until then. true routes to the speaker in
     * normal mode; false makes the volume keys control the call stream, routes to the earpiece,
     * switches to in-call mode and logs whether the speaker still reports on.
     */
    public synchronized void setSpeakerphoneOn(Activity activity, boolean on) {
        if (on) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            Log.i("mediamedia","麦克风");
        } else {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE,
                            AudioManager.ROUTE_ALL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if(audioManager.isSpeakerphoneOn()){
                Log.d("msetSpeakerphoneOn", "听筒设置失败");
            }else {
                Log.d("msetSpeakerphoneOn", "听筒设置成功");
            }
            Log.i("mediamedia","话筒");
        }
    }

    public void playerMusic(final String dataSource, final PlayMediaManager.AudioOutputType type,final Activity mActivity, final WebView webView) {
        Log.d("MediaUrl","播放音频地址:"+dataSource);
        if (_mediaPlayer == null) {
            init(mActivity);
        }
        isVoince = true;
        // reset() puts the reused player back into the idle state, which setDataSource requires.
        _mediaPlayer.reset();
        _mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                _mediaPlayer.reset();
                uiThreadNotificationJS(mActivity,webView);
                isVoince = false;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            _mediaPlayer.setDataSource(dataSource);

            // The stream type has to be set before prepare() to take effect.
            if (type == AudioOutputType.EARPIECE) {
                _mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                Log.i("mediamedia","听筒播放");
            } else {
                _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Log.i("mediamedia","外放播放");
            }
            _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        Log.d("MediaPlayer","播放完毕");
                        isVoince = false;
                        musicPath = null;
                        // The 'success' argument lets the page tell a normal end from the error
                        // path, which calls stopPlay() without one.
                        webView.loadUrl("javascript:stopPlay('success')");
                        Log.d("MediaPlayer","上报完毕");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // prepare() is synchronous and blocks the calling thread until the source is ready,
            // network URLs included.
            _mediaPlayer.prepare();
            _mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            uiThreadNotificationJS(mActivity, webView);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            uiThreadNotificationJS(mActivity, webView);
            e.printStackTrace();
        } catch (IOException e) {
            uiThreadNotificationJS(mActivity, webView);
            e.printStackTrace();
        }
    }

    /**
     * Calls loadUrl directly on the calling thread and clears isVoince on the shared instance.
     */
    public void uiThreadNotificationJS(Activity mActivity,final WebView webView) {
        try {
            getInstance().isVoince = false;
            webView.loadUrl("javascript:stopPlay()");
            Log.d("MediaPlayer","错误播放上报完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayerMusic() {
        try {
            // Before init _mediaPlayer is null, and the NullPointerException is caught below. A
            // player that is not playing is left as it is; musicPath is cleared either way.
            if (_mediaPlayer.isPlaying()) {
                _mediaPlayer.reset();
            }
            musicPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放唤醒锁
     */
    public void onDestroyManager(){
        try {
            // _sensorManager is set by init, so before init nothing happens; the MediaPlayer
            // itself is not released here.
            if(_sensorManager !=null){
                if (localWakeLock.isHeld()) {
                    localWakeLock.release();
                }
                localWakeLock = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
