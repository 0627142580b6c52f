/*
 * Starts the system video camera with its output pointed at a new MediaStore video entry, and maps
 * a returned content URI back to a file path. startVideoCapture inserts a row titled with a
 * timestamp and passes its URI as EXTRA_OUTPUT, and the caller's activity receives the result
 * under REQUEST_VIDEO_CAPTURE. getVideoPath reads the DATA column of such a URI. createVideoFile
 * makes a uniquely named .mp4 file in the app's movies directory.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OnlyVideoUtils {

    private Activity activity;
    private Uri videoUri;

    /**
     * Request code that the activity's onActivityResult must match to pick up the capture result.
     */
    public static final int REQUEST_VIDEO_CAPTURE = 10001;

    public OnlyVideoUtils(Activity activity) {
        this.activity = activity;
    }

    public void startVideoCapture() {
        try {
            ContentValues values = new ContentValues();
            // The pattern has second resolution, so two captures in the same second get the same
            // title.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "VIDEO_" + timeStamp + "_";
            values.put(MediaStore.Video.Media.TITLE, imageFileName+".mp4");
            values.put(MediaStore.Video.Media.DESCRIPTION, timeStamp);
            Uri uri = activity.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The capture screen opens only when some app resolves the intent; otherwise nothing
            // starts and no message is shown.
            if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a refused insert, is shown to the user as its exception
            // message.
            ToastUtil.showText(activity, e.getMessage());
        }

    }

    /**
     * Maps a content URI to a file path through the DATA column, reading only the first row.
     * Returns null when the query gives no cursor or no rows.
     */
    public String getVideoPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // Throws IllegalArgumentException if the provider has no DATA column, and this method
            // does not catch it.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = null;
            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();
            return path;
        }
        return null;
    }

    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VIDEO_" + timeStamp + "_";
        // Can be null when external storage is unavailable; createTempFile then uses the default
        // temporary directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // createTempFile puts a generated string between prefix and suffix and creates a new empty
        // file on each call.
        File image = File.createTempFile(
                imageFileName,
                ".mp4",
                storageDir
        );
        return image;
    }
}
