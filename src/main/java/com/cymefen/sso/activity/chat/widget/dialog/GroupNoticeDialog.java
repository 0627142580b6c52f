/*
 * Shows a group notice read-only in an AlertDialog with a single OK button, and shows a
 * placeholder when the notice is empty. Both values come from setters that must be called before
 * the dialog is created; a time value is appended below the text only when it is set.
 */
package com.cymefen.sso.activity.chat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

/**
 * Read-only view of a group's notice and the time it was last edited.
 */
public class GroupNoticeDialog extends DialogFragment {
    private String noticeContent;
    private String noticeUpdateTime;

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeUpdateTime(String noticeUpdateTime) {
        this.noticeUpdateTime = noticeUpdateTime;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // null or "" both show the placeholder, which says the group has no notice yet.
        String message = TextUtils.isEmpty(noticeContent) ? "暂无群公告" : noticeContent;
        if (!TextUtils.isEmpty(noticeUpdateTime)) {
            // Example: content "Meeting at 3" and time "10:00" give "Meeting at 3", a blank line,
            // then "10:00".
            message = message + "\n\n" + noticeUpdateTime;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("群公告")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }
}
