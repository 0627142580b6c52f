// Stand-in for PictureSelector 2.x (not served by any registry here): opens the system picker or camera for a
// request code and turns the result intent (data / clipData / camera file) into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static String sCameraPath;
    static String sCameraMime;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    /** Shows medias.get(position) in the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String path = !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri,
                media.getMimeType() != null ? media.getMimeType() : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    Activity getActivity() {
        return activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Picked items come from the clip data, or else the single data uri. A file uri keeps its
     * path, and its sandbox path is set only on Android Q and above. A content uri is copied into
     * the cache, and that copy becomes the sandbox path on every version. The copy is null when
     * the stream can't be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = app();
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // No uris means a camera return: the remembered shot is used only if it has bytes, and the
        // path is cleared either way.
        if (uris.isEmpty() && sCameraPath != null) {
            File shot = new File(sCameraPath);
            if (shot.length() > 0) {
                result.add(new LocalMedia(shot.getAbsolutePath(), qPath(shot.getAbsolutePath()), sCameraMime));
            }
            sCameraPath = null;
            return result;
        }
        for (Uri uri : uris) {
            String mime = context.getContentResolver().getType(uri);
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                String path = uri.getPath();
                result.add(new LocalMedia(path, qPath(path), mime != null ? mime : mimeOf(path)));
            } else {
                String copy = copyToSandbox(context, uri);
                result.add(new LocalMedia(uri.toString(), copy, mime != null ? mime : mimeOf(copy)));
            }
        }
        return result;
    }

    private static String qPath(String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? path : "";
    }

    private static String mimeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // An unknown or missing extension is reported as image/jpeg.
        return mime != null ? mime : "image/jpeg";
    }

    /** Copies a content uri into the app's cache (the Android Q sandbox path); null when it can't be read. */
    private static String copyToSandbox(Context context, Uri uri) {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "_" + uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    static Context app() {
        try {
            // The application is found through the hidden ActivityThread.currentApplication by
            // reflection, so this fails outside a running app process.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
