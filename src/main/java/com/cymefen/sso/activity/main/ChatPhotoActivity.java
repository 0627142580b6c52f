/*
 * Offers camera or album and hands the chosen picture back to the caller using custom result codes
 * instead of RESULT_OK. The camera path asks for the CAMERA runtime permission first, then resumes
 * in onRequestPermissionsResult. photoFile links the start of a capture to its result and is saved
 * in the instance state, so it survives recreation. Back and cancel finish with RESULT_CANCELED. A
 * picker that returns anything other than OK leaves this screen open.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.ToastUtil;

import java.io.File;

/**
 * Picks one picture for a web page's file input: "拍照" returns result 81 with the photo's file
 * path in "url", "相册" returns result 82 with the chosen image's Uri as the data.
 */
public class ChatPhotoActivity extends IBaseActivity implements View.OnClickListener {

    /**
     * These differ from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the source
     * apart by result code alone.
     */
    public static final int RESULT_CAMERA = 81;
    public static final int RESULT_ALBUM = 82;
    /**
     * Request codes used only inside this activity to match onActivityResult and the permission
     * answer to their source.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    /**
     * The file the camera is told to write to. It is set just before capture starts and read when
     * the result returns, possibly in a recreated instance.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_photo);
        ((TextView) findViewById(R.id.text_top_name)).setText("选择图片");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        findViewById(R.id.chat_photo_camera_tv).setOnClickListener(this);
        findViewById(R.id.chat_photo_album_tv).setOnClickListener(this);
        findViewById(R.id.chat_photo_cancel_tv).setOnClickListener(this);
        // Restores the capture target if the activity was recreated while the camera app was in
        // front, so the result can still find the file.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photoFile = new File(savedInstanceState.getString("photo"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_photo_camera_tv:
                // Without the permission, the camera is opened later from
                // onRequestPermissionsResult, and only if the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } else {
                    openCamera();
                }
                break;
            case R.id.chat_photo_album_tv:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_ALBUM);
                break;
            case R.id.rl_top_back:
            case R.id.chat_photo_cancel_tv:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        // Falls back to the internal cache when getExternalCacheDir returns null; the timestamp in
        // the name keeps each capture from overwriting the last.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        photoFile = new File(dir, "chat_photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.cymefen.sso.FileProvider", photoFile)
                : Uri.fromFile(photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to, and read, the Uri it was given.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checks that some app can handle the capture intent; if none can, only a toast is shown
        // and nothing starts.
        if (capture.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showText(this, "未找到可用的相机");
            return;
        }
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.showText(this, MainConstant.cameraStr);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without calling finish, so the user can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The exists check keeps an OK result that wrote no file from being reported as a photo.
        if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
            Intent result = new Intent();
            result.putExtra("url", photoFile.getAbsolutePath());
            setResult(RESULT_CAMERA, result);
            finish();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            Intent result = new Intent();
            result.setData(data.getData());
            setResult(RESULT_ALBUM, result);
            finish();
        }
    }
}
