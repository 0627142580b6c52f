/*
 * Callback an adapter uses to report taps and long presses on a row position.
 */
package com.cymefen.sso.activity.photo.listener;

import android.view.View;

public interface OnRecyclerViewClickListener {
	void onItemClick(View view,  int position);
	void onItemLongClick(View view, int position);
}
