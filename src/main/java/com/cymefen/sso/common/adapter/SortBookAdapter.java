package com.cymefen.sso.common.adapter;

import android.view.View;

/**
 * Item click contract of the book lists (used by SortMoreBookAdapter).
 */
public class SortBookAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
