/*
 * Collects text in one SpannableStringBuilder through chained calls. Each coloured section gets a
 * foreground span covering exactly the characters it added. build returns the builder itself, not
 * a copy, so sections added later change it.
 */
package com.cymefen.sso.common.widget.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text from sections, some in their own colour, and sets it on a TextView.
 */
public class SpanUtil {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanUtil create() {
        return new SpanUtil();
    }

    public SpanUtil addSection(String text) {
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtil addForeColorSection(String text, int color) {
        String s = text == null ? "" : text;
        // The section's start is recorded before appending, so the span covers only the new text.
        int start = builder.length();
        builder.append(s);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended next to it later.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public void showIn(TextView textView) {
        textView.setText(builder);
    }
}
