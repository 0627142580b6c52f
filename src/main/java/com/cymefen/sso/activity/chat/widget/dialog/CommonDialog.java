/*
 * Confirm dialog fragment whose fields are set only by Builder.build, not through fragment
 * arguments. onCreateDialog wraps onCreateContentView in an AlertDialog. It swaps in its own
 * button handlers once the dialog is shown, so each click first reports to the listener and then
 * dismisses the fragment. Subclasses extend Builder, override getCurrentDialog to return their own
 * type, and override getPositiveDatas to pass a Bundle to onPositiveClick.
 */
package com.cymefen.sso.activity.chat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Confirm dialog with a content view and 确定 / 取消. Built through {@link Builder}; subclasses
 * replace the content with onCreateContentView and hand data to the positive button with
 * getPositiveDatas.
 */
public class CommonDialog extends DialogFragment {
    /**
     * Set by Builder.build; shown by the default content view only.
     */
    private CharSequence contentMessage;
    /**
     * Extra values subclasses read through getExpandParams; may be null.
     */
    private Bundle expandParams;
    private OnDialogButtonClickListener listener;

    public interface OnDialogButtonClickListener {
        void onPositiveClick(View v, Bundle bundle);

        void onNegativeClick(View v, Bundle bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No container is given, so content views must not depend on parent layout params.
        View content = onCreateContentView(null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        // Buttons exist only after show, so their listeners are replaced here; this bypasses
        // AlertDialog's own dismiss and closes through the fragment's dismiss instead.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getPositiveDatas is called at click time, so subclasses can return
                            // the current state of their inputs.
                            listener.onPositiveClick(v, getPositiveDatas());
                        }
                        dismiss();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Negative clicks never carry data; the bundle is always null.
                            listener.onNegativeClick(v, null);
                        }
                        dismiss();
                    }
                });
            }
        });
        return dialog;
    }

    /** The dialog's body; by default the content message. */
    protected View onCreateContentView(ViewGroup container) {
        TextView textView = new TextView(getActivity());
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        // 20 dp on three sides and half that at the bottom; at density 2.0 that is 40 px and 20
        // px.
        textView.setPadding(padding, padding, padding, padding / 2);
        textView.setTextSize(16);
        textView.setText(contentMessage);
        return textView;
    }

    protected Bundle getExpandParams() {
        return expandParams;
    }

    /** Data handed to onPositiveClick; none by default. */
    protected Bundle getPositiveDatas() {
        // Subclasses override to return their inputs; the base dialog sends null.
        return null;
    }

    public static class Builder {
        private CharSequence contentMessage;
        private Bundle expandParams;
        private OnDialogButtonClickListener listener;

        public Builder setContentMessage(CharSequence contentMessage) {
            this.contentMessage = contentMessage;
            return this;
        }

        public Builder setExpandParams(Bundle expandParams) {
            this.expandParams = expandParams;
            return this;
        }

        public Builder setDialogButtonClickListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** The dialog instance to fill; subclasses' builders return their own type. */
        protected CommonDialog getCurrentDialog() {
            return new CommonDialog();
        }

        /**
         * The three fields are copied into whatever getCurrentDialog returns, so a subclass
         * builder only overrides that method to get the same setup.
         */
        public CommonDialog build() {
            CommonDialog dialog = getCurrentDialog();
            dialog.contentMessage = contentMessage;
            dialog.expandParams = expandParams;
            dialog.listener = listener;
            return dialog;
        }
    }
}
