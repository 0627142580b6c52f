/*
 * A full-width popup holding a ListView of notice categories fed by one NormalSpinerAdapter.
 * refreshData pushes a NoticeClassModel and the selected index into the adapter. A tap closes the
 * popup and then passes the row position to IOnItemSelectListener.
 */
package com.cymefen.sso.utils.popu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cymefen.sso.bean.home.NoticeClassModel;

/**
 * Drop-down list of notice categories (NormalSpinerAdapter rows); a tap reports the position
 * and closes the window.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final NormalSpinerAdapter adapter;
    private IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new NormalSpinerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets taps outside and the
        // back key close the popup; the drawable is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setItemListener(IOnItemSelectListener listener) {
        itemListener = listener;
    }

    public void refreshData(NoticeClassModel model, int selIndex) {
        // A null model or a null data list leaves the current rows as they are.
        if (model != null && model.getData() != null) {
            adapter.refreshData(model, selIndex);
            // A negative index skips selection and only redraws the rows.
            if (selIndex >= 0) {
                adapter.selectItem(selIndex);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(pos);
        }
    }
}
