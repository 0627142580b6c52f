/*
 * Converts a PCM audio file to AMR on a background thread through AmrEncoder. It reports the
 * outcome through TransferCallback, which runs on this worker thread.
 */
package com.cymefen.sso.common.widget.media;

import android.content.Context;

public class TransferThread extends Thread {

    private TransferCallback callback;

    private String pcmPath;

    private String destinationPath;

    private Context context;

    public TransferThread(Context context, String pcmPath, String destinationPath, TransferCallback callback) {
        this.callback = callback;
        this.context = context;
        this.pcmPath = pcmPath;
        this.destinationPath = destinationPath;
    }

    @Override
    public void run() {
        transfer();
    }


    /**
     * 转码
     */
    private void transfer() {
        try {
            // onSuccess runs only if the encoder returns normally; any Exception leads to
            // onFailed.
            AmrEncoder.pcm2Amr(pcmPath, destinationPath);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailed();
            e.printStackTrace();
        }
    }

    /**
     * 转码完成回调
     */
    public interface TransferCallback {
        void onSuccess();

        void onFailed();
    }

}
