/*
 * Saves a bitmap as a PNG file and uploads an image read from a content Uri. Each call returns a
 * LiveData at once holding a loading Resource, which is later replaced by a success or error
 * Resource. Saving runs entirely on the ThreadManager worker thread. Uploading reads the bytes
 * there, then hands them to a Retrofit GroupService whose callback sets the final value.
 * picturesDir chooses where saves go, and uploadedUrl pulls the link out of the server reply.
 */
package com.cymefen.sso.activity.chat.file;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.activity.chat.model.Resource;
import com.cymefen.sso.activity.chat.service.GroupService;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.Callback2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Files of the chat part: saves a bitmap to the pictures folder and uploads an image, each on a worker
 * thread, reporting through LiveData<Resource<String>> (the saved path / the uploaded URL).
 */
public class FileManager {
    private static final String BASE_URL = "http://im.example/";

    /**
     * Holds the application context when there is one, so a manager that outlives a screen does
     * not keep that screen's context alive.
     */
    private final Context context;

    public FileManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LiveData<Resource<String>> saveBitmapToPictures(final Bitmap bitmap) {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<>();
        // postValue replaces a value that has not yet been delivered, so if the worker posts
        // quickly an observer may see only the result and never loading.
        result.postValue(Resource.<String>loading(null));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    result.postValue(Resource.<String>error("no bitmap", null));
                    return;
                }
                File dir = picturesDir();
                if (dir == null) {
                    result.postValue(Resource.<String>error("no pictures directory", null));
                    return;
                }
                // The name is IMG_ plus the current time in milliseconds, for example IMG_1500.png
                // at 1500 ms.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect. A false return is
                    // turned into an IOException so it reaches the same cleanup as a write
                    // failure.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("compress failed");
                    }
                    out.flush();
                    result.postValue(Resource.success(file.getAbsolutePath()));
                } catch (IOException e) {
                    // Deletes the partly written file. The error text is the exception's message,
                    // which may be null.
                    file.delete();
                    result.postValue(Resource.<String>error(e.getMessage(), null));
                } finally {
                    closeQuietly(out);
                }
            }
        });
        return result;
    }

    public LiveData<Resource<String>> uploadImage(final Uri uri) {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<>();
        result.postValue(Resource.<String>loading(null));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes;
                try {
                    // RuntimeException is caught as well, so a SecurityException from the content
                    // resolver becomes an error value instead of ending the worker.
                    bytes = readAll(uri);
                } catch (IOException | RuntimeException e) {
                    result.postValue(Resource.<String>error(e.getMessage(), null));
                    return;
                }
                // Only the Uri's last path segment is sent as the file name; a Uri with no path
                // gets image.png.
                String name = uri.getLastPathSegment();
                if (TextUtils.isEmpty(name)) {
                    name = "image.png";
                }
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", name,
                        RequestBody.create(MediaType.parse("image/*"), bytes));
                GroupService service = RetrofitFactory.create(BASE_URL, GroupService.class);
                service.uploadImage(part).enqueue(FileManager.this.hashCode(), new Callback2<String>() {
                    @Override
                    public void onStart(Call2<String> call) {
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String response) {
                        String url = uploadedUrl(response);
                        // A reply that parses but carries no link is reported as an error, not as
                        // a success with an empty URL.
                        if (TextUtils.isEmpty(url)) {
                            result.setValue(Resource.<String>error("no url in reply", null));
                        } else {
                            result.setValue(Resource.success(url));
                        }
                    }

                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        result.setValue(Resource.<String>error(error == null ? null : error.msg, null));
                    }

                    @Override
                    public void onFinish(Call2<String> call) {
                    }
                });
            }
        });
        return result;
    }

    private File picturesDir() {
        // First tries the shared Pictures folder, created if missing and used only if writable.
        // Otherwise it falls back to the app's own external Pictures folder, which is not checked
        // for write access. Returns null if neither folder exists or can be made.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            return dir;
        }
        return null;
    }

    /**
     * Copies the whole stream into memory 8 KB at a time. A null stream from openInputStream
     * becomes an IOException, and the input is closed on every path.
     */
    private byte[] readAll(Uri uri) throws IOException {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The file's URL in an upload reply: top-level url or headImg, or data.imgUrl.
     */
    private static String uploadedUrl(String reply) {
        // Stops at the first non-empty key. For {"url":"","data":{"imgUrl":"x"}}, the empty url
        // and the missing headImg fall through to data, giving x. An empty reply, an unparsable
        // one, or one that is not a JSON object gives null.
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        JSONObject object;
        try {
            object = JSON.parseObject(reply);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        String url = object.getString("url");
        if (TextUtils.isEmpty(url)) {
            url = object.getString("headImg");
        }
        if (TextUtils.isEmpty(url) && object.get("data") instanceof JSONObject) {
            url = object.getJSONObject("data").getString("imgUrl");
        }
        return url;
    }

    /**
     * Swallows close failures so they cannot replace a result already posted or an exception
     * already thrown.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
