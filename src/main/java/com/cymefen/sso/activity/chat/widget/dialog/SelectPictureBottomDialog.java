/*
 * Picture-source chooser shown as a list AlertDialog pinned to the bottom of the screen. The
 * Builder sets the listener, and a tap on either row reports SELECT_CAMERA or SELECT_GALLERY.
 * Cancel reports nothing.
 */
package com.cymefen.sso.activity.chat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;

/**
 * Bottom sheet asking where a picture comes from: the camera (0) or the gallery (1).
 */
public class SelectPictureBottomDialog extends DialogFragment {
    public static final int SELECT_CAMERA = 0;
    public static final int SELECT_GALLERY = 1;

    private OnSelectPictureListener listener;

    public interface OnSelectPictureListener {
        void onSelectPicture(int select);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // Row 0 (take photo) maps to SELECT_CAMERA; any other row maps to
                            // SELECT_GALLERY; the list dialog then closes itself.
                            listener.onSelectPicture(which == 0 ? SELECT_CAMERA : SELECT_GALLERY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The window can be null before attachment, so gravity is set only when it exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    public static class Builder {
        private OnSelectPictureListener listener;

        public Builder setOnSelectPictureListener(OnSelectPictureListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is set on the instance directly, so it has to be set again if the fragment
         * is recreated.
         */
        public SelectPictureBottomDialog build() {
            SelectPictureBottomDialog dialog = new SelectPictureBottomDialog();
            dialog.listener = listener;
            return dialog;
        }
    }
}
