/*
 * Adapter that shows the description of each notice-class entry as one row and highlights a single
 * chosen row. The list starts empty, is replaced through refreshData, and the highlight follows
 * whichever position was last passed to selectItem.
 */
package com.cymefen.sso.utils.popu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.NoticeClassBean;
import com.cymefen.sso.bean.home.NoticeClassModel;

import java.util.ArrayList;
import java.util.List;

public class NormalSpinerAdapter extends BaseAdapter {

    private List<NoticeClassBean> list = new ArrayList<>();
    private Context context;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until
     * selectItem is called.
     */
    private int index = -1;

    public NormalSpinerAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Replaces the backing list with the model's data but does not notify observers, so the rows
     * redraw only on a later selectItem or another redraw.
     */
    public void refreshData(NoticeClassModel list, int selIndex) {
        this.list = list.getData();
    }

    /**
     * Stores the new highlight position and forces the list to rebind, which reapplies the
     * backgrounds in getView.
     */
    public void selectItem(int selIndex) {
        index = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        View v = LayoutInflater.from(context).inflate(R.layout.adapter_normal_spiner, viewgroup, false);
        TextView item = v.findViewById(R.id.adapter_txt);
        item.setText((list.get(i)).getDes());
        // For example, after selectItem(2) only row 2 gets the grey background and every other row
        // is white.
        if (i == index) {
            v.setBackgroundResource(R.color.color_cccccc);
        } else {
            v.setBackgroundResource(R.color.white);
        }

        return v;
    }

}
