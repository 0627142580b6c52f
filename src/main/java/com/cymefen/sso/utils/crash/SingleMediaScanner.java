/*
 * Asks the system media scanner to index a file and reports back when scanning is done. The
 * constructor queues the file and connects. onMediaScannerConnected scans the head of the queue,
 * and each onScanCompleted drops that head, then either scans the next file or disconnects and
 * calls the listener.
 */
package com.cymefen.sso.utils.crash;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>通知系统媒体库扫描文件的工具类</p>
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private List<File> mFileList;
    private MediaScannerConnection mMs;
    private ScanListener listener;
    private File mFile;

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, File file, ScanListener listener) {
        if (mFileList == null) {
            this.mFileList = new ArrayList<File>();
        }

        this.listener = listener;
        this.mFileList.add(file);
        mMs = new MediaScannerConnection(context, this);
        if (!mMs.isConnected()) {
            mMs.connect();
        }
    }

    public void onMediaScannerConnected() {
        if (mFileList.size() > 0) {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMs.scanFile(mFileList.get(0).getAbsolutePath(), null);
        }
    }

    public void onScanCompleted(String path, Uri uri) {
        if (mFileList.size() > 0) {
            mFileList.remove(0);
        }

        if (mFileList.size() > 0) {
            mMs.scanFile(mFileList.get(0).getAbsolutePath(), null);
        } else {
            mMs.disconnect();
            // The listener is called without a null check, so the constructor needs a non-null
            // one.
            listener.onScanFinish();
        }
    }
}
