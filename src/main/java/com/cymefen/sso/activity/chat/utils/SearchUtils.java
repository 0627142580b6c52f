package com.cymefen.sso.activity.chat.utils;

import java.util.Locale;

/**
 * Keyword matching for the local searches, and the strings stored for searching by name.
 */
public class SearchUtils {

    /** Where a keyword was found: start and end index, both inclusive. */
    public static class Range {
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * The first case-insensitive occurrence of keyword in source, or null when there is none (or
     * either is null). An empty keyword matches at 0 with end -1.
     */
    public static Range rangeOfKeyword(String source, String keyword) {
        if (source == null || keyword == null) {
            return null;
        }
        int index = source.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (index < 0) {
            return null;
        }
        return new Range(index, index + keyword.length() - 1);
    }

    /** The full spelling without spaces, as stored for search. */
    public static String fullSearchableString(String text) {
        return CharacterParser.getInstance().getSpelling(text).replaceAll("\\s+", "");
    }

    /** The initials: each ASCII word's first letter and each non-ASCII character, lower-cased. */
    public static String initialSearchableString(String text) {
        String spelling = CharacterParser.getInstance().getSpelling(text);
        StringBuilder initials = new StringBuilder();
        boolean wordStart = true;
        for (int i = 0; i < spelling.length(); i++) {
            char c = spelling.charAt(i);
            if (c > 127) {
                initials.append(c);
                wordStart = true;
            } else if (Character.isLetterOrDigit(c)) {
                if (wordStart) {
                    initials.append(c);
                }
                wordStart = false;
            } else {
                wordStart = true;
            }
        }
        return initials.toString();
    }
}
