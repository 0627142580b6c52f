package com.cymefen.sso.activity.chat.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.cymefen.sso.R;

import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Locale;

/**
 * Search spellings and keyword highlighting. No pinyin table is available, so a spelling is the
 * lower-cased text with its non-ASCII characters (e.g. Chinese) kept as they are.
 */
public class CharacterParser {
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#0099FF");
    private static volatile CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            synchronized (CharacterParser.class) {
                if (instance == null) {
                    instance = new CharacterParser();
                }
            }
        }
        return instance;
    }

    /** The text's spelling: lower-cased, non-ASCII characters kept; "" for null. */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase(Locale.ROOT);
    }

    /** The text with [start, end) in the highlight colour; an out-of-range span is clamped. */
    public static SpannableStringBuilder getSpannable(String text, int start, int end) {
        String source = text == null ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        int s = Math.max(0, Math.min(start, source.length()));
        int e = Math.max(s, Math.min(end, source.length()));
        if (e > s) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** A found message as a line of text with the first match of the keyword highlighted. */
    public static SpannableStringBuilder getColoredChattingRecord(String keyword, MessageContent content, Context context) {
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = context.getString(R.string.rc_message_content_image);
        } else if (content instanceof VoiceMessage) {
            text = context.getString(R.string.rc_message_content_voice);
        } else if (content instanceof FileMessage) {
            text = context.getString(R.string.rc_message_content_file);
        } else if (content instanceof LocationMessage) {
            text = context.getString(R.string.rc_message_content_location);
        } else {
            text = "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableStringBuilder(text == null ? "" : text);
        }
        SearchUtils.Range range = SearchUtils.rangeOfKeyword(text, keyword);
        if (range == null) {
            return new SpannableStringBuilder(text == null ? "" : text);
        }
        return getSpannable(text, range.getStart(), range.getEnd() + 1);
    }
}
