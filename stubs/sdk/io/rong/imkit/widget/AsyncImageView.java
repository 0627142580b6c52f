// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for RongCloud IM (imkit): an ImageView that loads a portrait Uri, remote ones through Glide.
 */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            Glide.with(this).load(uri).into(this);
        } else {
            setImageURI(uri);
        }
    }
}
