// Stand-in for ViewCapture (com.hd, not served by any registry here): the entry point that captures a view.
package com.hd.viewcapture;

import android.view.View;

public class ViewCapture {
    public static CaptureManager with(View view) {
        return new CaptureManager(view);
    }
}
