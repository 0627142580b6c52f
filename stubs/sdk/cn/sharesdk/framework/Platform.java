// Stand-in for ShareSDK (not served by any registry here): a share target; share() records the content through
// ShareSDK and reports completion to the listener on the main thread, or, for an image share that has no image
// (no image data, URL or existing file), reports an error as the SDK does. Nothing leaves the machine.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> record = new HashMap<>(params.toMap());
        record.put("platform", getName());
        final boolean failed = Integer.valueOf(SHARE_IMAGE).equals(record.get("shareType")) && !hasImage(record);
        if (!failed) {
            ShareSDK.record(record);
        }
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (failed) {
                        l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("image share without an image"));
                    } else {
                        l.onComplete(Platform.this, ACTION_SHARE, record);
                    }
                }
            });
        }
    }

    private static boolean hasImage(HashMap<String, Object> share) {
        Object path = share.get("imagePath");
        Object url = share.get("imageUrl");
        return share.get("imageData") != null || url != null && !url.toString().isEmpty()
                || path != null && new File(path.toString()).isFile();
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        void set(String key, Object value) {
            values.put(key, value);
        }

        public HashMap<String, Object> toMap() {
            return values;
        }
    }
}
