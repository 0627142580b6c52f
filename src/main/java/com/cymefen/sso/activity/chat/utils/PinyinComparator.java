/*
 * Orders SortModel rows for a letter-indexed list. A row's key is its sortLetters upper-cased, and
 * any key that does not start with an ASCII letter counts as "#". "#" rows come after every
 * letter, and ties fall back to the spelling of the name.
 */
package com.cymefen.sso.activity.chat.utils;

import java.util.Comparator;

/**
 * Orders contact rows by index letter, with "#" (and any non-letter) last, then by name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        // "#" is handled separately, so it sorts last even though its code is below 'A'. For
        // example, "B" against "#" returns -1, putting B first.
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // Both keys are letters, or both are "#", so a plain string comparison decides.
        int byLetter = l1.compareTo(l2);
        if (byLetter != 0) {
            return byLetter;
        }
        // A null name counts as "", so unnamed rows come first within their letter.
        String n1 = o1.getName() == null ? "" : CharacterParser.getInstance().getSpelling(o1.getName());
        String n2 = o2.getName() == null ? "" : CharacterParser.getInstance().getSpelling(o2.getName());
        return n1.compareTo(n2);
    }

    private static String letter(SortModel model) {
        String letter = model.getSortLetters();
        // Chinese and other non-ASCII letters fail the charAt(0) > 127 test and are grouped under
        // "#".
        if (letter == null || letter.isEmpty() || !Character.isLetter(letter.charAt(0)) || letter.charAt(0) > 127) {
            return "#";
        }
        // Upper-casing makes "a" and "A" tie, so the name decides the order.
        return letter.toUpperCase();
    }
}
