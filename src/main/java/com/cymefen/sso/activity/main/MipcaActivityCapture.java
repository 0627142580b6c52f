/*
 * Runs a barcode scan screen: the camera preview is drawn into a SurfaceView, and one preview
 * frame at a time is handed to a background HandlerThread, where zxing's MultiFormatReader tries
 * to read it. The main thread owns the camera and the decoding and finished flags. A failed frame
 * asks for the next one-shot frame, and a successful one closes the camera and finishes with the
 * text as the result. The camera opens only once both a surface exists and CAMERA permission is
 * granted, whichever happens last, and onPause or surfaceDestroyed release it.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;

/**
 * Scan screen for QR codes and bar codes. Camera preview frames are decoded with zxing; the first
 * decoded text is returned with result code 55 under the extra "url" (and, for the web pages that
 * look the code up under its own text, under that text as well). Without a camera or its
 * permission the screen shows a message and stays.
 */
public class MipcaActivityCapture extends IBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Result code passed to setResult when a code was read; callers compare the returned result
     * code against it.
     */
    public static final int RESULT_SCAN = 55;
    /**
     * Request code for the CAMERA permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 120;

    private SurfaceView surfaceView;
    private TextView tipTv;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera is only attempted while it
     * holds, because setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface;
    /**
     * True while one frame is being decoded on the background thread, so further preview frames
     * are dropped; it is set and cleared only on the main thread.
     */
    private boolean decoding;
    /**
     * Set once the first code is decoded; after that openCamera, requestFrame and onPreviewFrame
     * do nothing, so a second result cannot be delivered.
     */
    private boolean finished;
    /**
     * Remembers a denied permission so that onResume shows the tip instead of prompting again on
     * every resume.
     */
    private boolean permissionDenied;
    /**
     * Single decoder used from the decode thread; decode resets it after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    /**
     * Posts decode jobs to decodeThread; it is null between onPause and the next onResume, which
     * onPreviewFrame checks.
     */
    private Handler decodeHandler;
    /**
     * Carries decode results back to the UI thread, where the flags and the camera are touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.text_top_name)).setText("扫一扫");
        findViewById(R.id.rl_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surfaceView = findViewById(R.id.preview_view);
        tipTv = findViewById(R.id.capture_tip_tv);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh decode thread is made on each resume because onPause quits the previous one; it
        // is created before the camera and permission checks, so it exists whenever the camera can
        // open.
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (!hasCamera()) {
            showTip("未检测到可用的摄像头，无法扫码");
            return;
        }
        // Without permission nothing opens here; once permission is granted,
        // onRequestPermissionsResult opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionDenied) {
                showTip(MainConstant.cameraStr);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        showTip("将二维码/条码放入框内，即可自动扫描");
        // If the surface is not ready yet, surfaceCreated opens the camera instead.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the decode thread is quit; quit drops decode jobs that
        // have not yet started.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array, which means the request was interrupted, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showTip("将二维码/条码放入框内，即可自动扫描");
            if (hasSurface) {
                openCamera(surfaceView.getHolder());
            }
        } else {
            permissionDenied = true;
            showTip(MainConstant.cameraStr);
        }
    }

    private boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    private void showTip(String text) {
        tipTv.setText(text);
        tipTv.setVisibility(View.VISIBLE);
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach here, and
        // against reopening after a result.
        if (camera != null || finished) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none, which is handled just below.
            camera = Camera.open();
            if (camera == null) {
                showTip("未检测到可用的摄像头，无法扫码");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is set only when the device lists it; otherwise the default
            // focus mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview for portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Starts the frame loop: each decode attempt ends by asking for exactly one more
            // frame.
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            showTip("相机打开失败，请检查相机权限");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // The callback is cleared before stopPreview so that no frame arrives during
                // teardown; release still runs if stopping throws.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        // Reset so that a reopened camera is not blocked by a decode that was in progress when the
        // camera closed.
        decoding = false;
    }

    private void requestFrame() {
        if (camera != null && !finished) {
            // One-shot: the camera delivers a single frame and then forgets the callback, so
            // frames only arrive when asked for.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames are dropped while a decode runs, after a result, after the decode thread is gone,
        // or once the camera is closed.
        if (data == null || decoding || finished || decodeHandler == null || camera == null) {
            return;
        }
        // The preview size is read here on the main thread, while the camera is known to be open,
        // and is captured for the background job.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the decode thread; only the text result crosses back to the main thread.
                final String text = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread before either branch, so the next requested
                        // frame is accepted.
                        decoding = false;
                        if (text != null) {
                            onDecoded(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /** Decodes one NV21 preview frame; null when it holds no readable code. */
    String decode(byte[] data, int width, int height) {
        // Luminance source over the full frame with no crop and no mirroring; only the leading
        // luminance plane of the NV21 bytes is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // ReaderException covers every failure to find or read a code, and each one is treated
            // as no code in this frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure, so every frame starts from a cleared reader.
            reader.reset();
        }
    }

    /**
     * Sets finished before anything else, so later frames or a repeated call return at once. It
     * then releases the camera and returns the text in an Intent with RESULT_SCAN.
     */
    void onDecoded(String text) {
        if (finished) {
            return;
        }
        finished = true;
        closeCamera();
        Intent data = new Intent();
        data.putExtra("url", text);
        data.putExtra(text, text);
        setResult(RESULT_SCAN, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated after a destroy acts; camera presence and permission are
        // checked again because onResume may have stopped early.
        if (!hasSurface) {
            hasSurface = true;
            if (hasCamera() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera closes together with its surface; the next surfaceCreated reopens it if
        // permission still holds.
        hasSurface = false;
        closeCamera();
    }
}
