/*
 * Single-line text dialog in three modes set by setInputHint. The positive button's handler is
 * installed after show, so the listener decides whether the dialog closes. The EditText is built
 * in every mode but added to the dialog only outside mode 2, and it is still passed to the
 * listener.
 */
package com.cymefen.sso.activity.chat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

/**
 * One-line input dialog. Mode 0 edits the group name, 1 the own group nickname; mode 2 has no input
 * and only confirms clearing the chat history. The listener's onConfirmClicked returns true to close.
 */
public class SimpleInputDialog extends DialogFragment {
    private String inputHint;
    private int mode;
    private String input;
    private InputDialogListener inputDialogListener;

    public interface InputDialogListener {
        boolean onConfirmClicked(EditText input);
    }

    /**
     * Mode is set together with the hint; any mode other than 0 and 2 shows the nickname title.
     */
    public void setInputHint(String inputHint, int mode) {
        this.inputHint = inputHint;
        this.mode = mode;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setInputDialogListener(InputDialogListener inputDialogListener) {
        this.inputDialogListener = inputDialogListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setHint(inputHint);
        if (input != null) {
            editText.setText(input);
            // Moves the cursor to the end of the prefilled text, so typing appends rather than
            // inserts at the start.
            editText.setSelection(editText.getText().length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null);
        // In confirm mode the EditText is never shown, so the listener receives an empty field.
        if (mode == 2) {
            builder.setMessage("确定要清除聊天记录吗？");
        } else {
            builder.setTitle(mode == 0 ? "修改群名称" : "修改我的群昵称");
            builder.setView(editText);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the dialog simply closes; a listener returning false
                        // keeps it open, for example to reject empty input.
                        if (inputDialogListener == null || inputDialogListener.onConfirmClicked(editText)) {
                            dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
