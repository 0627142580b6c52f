// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.LinkedHashMap;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for RongCloud IM (imkit): picks images with the system picker and hands them to the
 * conversation's onImageResult, which sends them.
 */
public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private static final int MEDIA_IMAGE = 1;

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || extension == null
                || extension.getExtensionClickListener() == null) {
            return;
        }
        LinkedHashMap<String, Integer> images = new LinkedHashMap<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    images.put(clip.getItemAt(i).getUri().toString(), MEDIA_IMAGE);
                }
            }
        } else if (data.getData() != null) {
            images.put(data.getData().toString(), MEDIA_IMAGE);
        }
        if (!images.isEmpty()) {
            extension.getExtensionClickListener().onImageResult(images, false);
        }
    }
}
