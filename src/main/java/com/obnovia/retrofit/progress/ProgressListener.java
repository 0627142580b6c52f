/*
 * Callback reporting bytes transferred, total size and completion for an OkHttp request's download
 * or upload.
 */
package com.obnovia.retrofit.progress;

import okhttp3.Request;

public interface ProgressListener {
    void onDownload(Request request, long currentSize, long totalSize, boolean done);

    void onUpload(Request request, long hasSize, long totalSize, boolean done);
}
