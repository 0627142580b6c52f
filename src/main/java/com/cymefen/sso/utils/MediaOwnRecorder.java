/*
 * Records microphone audio to an AMR-NB file and, while recording, counts elapsed time on a
 * background thread so the page in the WebView can be told when the limit is passed.
 * onRecord(true) resets the time, starts the timer thread and then the MediaRecorder.
 * onRecord(false) clears the flag and stops and releases the recorder. The volatile fields
 * isRecording, mTime and mTimerThread are shared between the caller's thread and the timer thread.
 * Timer ticks go through mHandler, which moves to the activity's UI thread before calling the
 * page's overTimeVoice() script and showing a toast.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import java.io.IOException;

/**
 * @description：自己封装录音
 */

public class MediaOwnRecorder {

    private static final int MSG_VOICE_CHANGED=0x111;
    private static final int MSG_DIALOG_DIMISS=0x112;

    /**
     * Seconds counted by the timer thread in steps of 0.1; reset to 0 on each start and on a
     * failed start.
     */
    private volatile float mTime;
    private volatile boolean isRecording;
    /**
     * The current timer thread; any thread that is no longer this one stops looping, so a restart
     * leaves one active counter.
     */
    private volatile Thread mTimerThread;
    private MediaRecorder mRecorder=null;
    private Activity mActivity;
    private WebView webView;
    public MediaOwnRecorder(WebView webView, Activity mActivity) {
        super();
        this.webView=webView;
        this.mActivity=mActivity;
    }

    public boolean onRecord(boolean isRecording,String fileName) {
        if(isRecording){
            this.isRecording=isRecording;
            mTime=0;
            // The timer starts before the recorder; if startRecording fails, the flag reset below
            // makes the thread exit after its next 100 ms sleep.
            mTimerThread = new Thread(mGetVoiceLevelRunnable);
            mTimerThread.start();
            boolean isSuc= startRecording(fileName);
            if (!isSuc){
                this.isRecording=false;
                mTime=0;
            }
            return isSuc;
        }else{
            this.isRecording=isRecording;
            return  stopRecording();
        }
    }

    /**
     * 开始录音 使用amr格式
     */
    private boolean startRecording(String path) {
        boolean isSuc=false;
        // MediaRecorder needs the source set before the output format, and the format before the
        // output file and encoder, all before prepare(); prepare() must succeed before start().
        if (mRecorder == null){
            mRecorder =new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                mRecorder.prepare();
                mRecorder.start();
                isSuc = true;
            }
            catch (IllegalStateException e) {
                System.out.print(e.getMessage());
            }
            catch (IOException e) {
                System.out.print(e.getMessage());
            }
        } else {
            // An existing recorder, including one left over from a failed start, is stopped and
            // released before a fresh one is configured the same way.
            stopRecording();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                mRecorder.prepare();
                mRecorder.start();
                isSuc = true;
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * 停止录音
     */
    private boolean stopRecording() {
        // Stays true when there is no recorder to stop.
        boolean isSuc=true;
        if (mRecorder != null) {
            try {
                // stop() throws a RuntimeException when no valid audio was captured, for example
                // right after start(); the recorder is still released and false is returned.
                mRecorder.stop();
            } catch (RuntimeException ex) {
                isSuc=false;
            }
            mRecorder.release();
            mRecorder=null;
        }
        return isSuc;
    }


    /**
     * 释放录音资源
     */
    public void release(){
        // Releases without stop() and leaves isRecording untouched, so a running timer thread
        // keeps counting until onRecord(false).
        if(mRecorder!=null){
            mRecorder.release();
            mRecorder=null;
        }

    }

    private Runnable mGetVoiceLevelRunnable =new Runnable() {
        @Override
        public void run() {
            // Ticks every 100 ms; the flag and thread identity are checked again after the sleep
            // so a stop or restart during the sleep adds no extra tick.
            while (isRecording && Thread.currentThread() == mTimerThread){
                try {
                    Thread.sleep(100);
                    if (!isRecording || Thread.currentThread() != mTimerThread) {
                        break;
                    }
                    mTime +=0.1f;
                    // At 0.1 per tick the total passes 50 after about 500 ticks, roughly 50
                    // seconds; from then on every further tick posts a message until recording
                    // stops.
                    if (mTime >50) {
                        mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop goes on while its conditions hold.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread must have one.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VOICE_CHANGED ) {
                // The WebView call and the toast are run on the activity's UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:overTimeVoice()");
                        Log.d("MediaPlayer","超过60秒结束录音");
                        ToastUtil.showText(mActivity,"超过60秒录音结束");
                    }
                });
            }
            super.handleMessage(msg);
        }
    };
}
