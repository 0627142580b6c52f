/*
 * Builds the whole dialog in code: a bar with cancel, title and confirm, then two labelled
 * DatePickers with their calendar views hidden and the same allowed range. Confirm reads both
 * pickers as dates at midnight and refuses an end before the start with a toast. Otherwise it
 * dismisses the dialog and passes the joined string to the listener. Callers create the dialog and
 * then call show; dismiss does nothing when the dialog is not showing.
 */
package com.cymefen.sso.common.dialog.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog choosing a start and an end date between minYear and maxYear. "确定" reports
 * "yyyy-MM-dd$yyyy-MM-dd" (start$end); an end before the start is refused.
 */
public class AlertView {

    private final Dialog dialog;
    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private final OnConfirmeListener listener;

    public AlertView(String title, Context context, int minYear, int maxYear, OnConfirmeListener listener) {
        this.listener = listener;
        // Final copy of the context for the confirm listener, which uses it for the toast.
        final Context ctx = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#3F8CFF"));
        ok.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title fill the space between the two buttons, so the
        // buttons stay at the edges.
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        Calendar min = Calendar.getInstance();
        // The range runs from the first second of minYear to the last second of maxYear, so both
        // end years are included whole. set leaves the milliseconds from the current time
        // unchanged.
        min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        startPicker = addPicker(root, context, "开始日期", min, max);
        endPicker = addPicker(root, context, "结束日期", min, max);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar start = toCalendar(startPicker);
                Calendar end = toCalendar(endPicker);
                // before is strict, so equal dates pass; a start and end on the same day give a
                // one-day range.
                if (end.before(start)) {
                    Toast.makeText(ctx, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dismiss();
                if (AlertView.this.listener != null) {
                    // The start comes first, then $, then the end; e.g. picking the first and the
                    // tenth of March gives yyyy-03-01$yyyy-03-10.
                    AlertView.this.listener.result(f.format(start.getTime()) + "$" + f.format(end.getTime()));
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static DatePicker addPicker(LinearLayout root, Context context, String label, Calendar min, Calendar max) {
        TextView tv = new TextView(context);
        tv.setText(label);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad, 0);
        root.addView(tv);
        DatePicker picker = new DatePicker(context);
        // Hides the calendar view so only the date fields show.
        picker.setCalendarViewShown(false);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        root.addView(picker);
        return picker;
    }

    private static Calendar toCalendar(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including the time, so both dates compare at midnight and
        // only the day decides the order.
        c.clear();
        // DatePicker months are 0-based like Calendar's, so they pass straight through; MM in the
        // format then prints month 0 as 01.
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, so a second call, or a call before show, does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
