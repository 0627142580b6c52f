package com.cymefen.sso.common.widget.sectionpin;

import android.widget.BaseAdapter;

/**
 * Adapter of a SectionPinListView: rows for which isSection is true are section headers, and the
 * header of the section at the top stays pinned while its rows scroll by.
 */
public abstract class SectionPinAdapter extends BaseAdapter {

    public abstract boolean isSection(int position);
}
