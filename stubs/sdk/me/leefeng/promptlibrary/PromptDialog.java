// Stand-in for Android-PromptDialog (not served by any registry here): shows an action sheet as an AlertDialog
// (first button = the cancel button, the others as coloured items) and calls the tapped button's listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class PromptDialog {
    private final Activity activity;
    private final Builder builder = new Builder();
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getAlertDefaultBuilder() {
        return builder;
    }

    public void showAlertSheet(String title, boolean cancelable, final PromptButton... buttons) {
        dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        CharSequence[] items = new CharSequence[Math.max(0, buttons.length - 1)];
        for (int i = 1; i < buttons.length; i++) {
            SpannableString text = new SpannableString(buttons[i].getText());
            text.setSpan(new ForegroundColorSpan(buttons[i].getTextColor()), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i - 1] = text;
        }
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                click(buttons[which + 1]);
            }
        });
        if (buttons.length > 0) {
            b.setNegativeButton(buttons[0].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    click(buttons[0]);
                }
            });
        }
        dialog = b.show();
    }

    private void click(PromptButton button) {
        if (button.getListener() != null) {
            button.getListener().onClick(button);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Look of the sheet: cell padding (dp) and corner radius (dp). */
    public static class Builder {
        /**
         * In this stub the padding and corner radius are only stored: showAlertSheet never reads
         * this builder and always shows a plain AlertDialog. The library itself draws its own
         * sheet and applies both values to it.
         */
        private float sheetCellPad;
        private float round;

        public Builder sheetCellPad(float pad) {
            sheetCellPad = pad;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }

        public float getSheetCellPad() {
            return sheetCellPad;
        }

        public float getRound() {
            return round;
        }
    }
}
