/*
 * Pages through a fixed list of prebuilt views. Each time a page is instantiated, HomePresent is
 * asked for the card detail whose id sits at the same index in MainConstant.cardIdList. The
 * presenter reports back through callSuccessViewLogic. Type 10006 stores the returned CardBean at
 * that index in MainConstant.cardBeanList, static state that is shared with the rest of the app.
 * Both static lists must already hold at least as many entries as the view list.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cymefen.sso.bean.home.CardBean;
import com.cymefen.sso.bean.home.CardModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;

import java.util.List;
import java.util.Objects;

public class CommonPagerAdapter extends PagerAdapter implements BaseViewLayerInterface {

    private List<? extends View> mList;
    private HomePresent homePresent;
    private Context context;

    public CommonPagerAdapter(List<? extends View> list, Context context) {
        Objects.requireNonNull(list, "list == null");
        // Creates the presenter with this adapter as its view layer, so card responses come back
        // to the callbacks below.
        if (homePresent == null) homePresent = new HomePresent(this);
        this.context = context;
        this.mList = list;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mList.get(position);
        // Fires again whenever the pager re-instantiates a page it has destroyed, so one card can
        // be requested several times.
        homePresent.sendCardDetailRequest(context, MainConstant.cardIdList.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps it in mList, so the same instance is added back when the
        // page returns.
        container.removeView(mList.get(position));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {
        // 10006: card detail response
        if (type == 10006) {
            // List.set does not grow the list, so cardBeanList must already have a slot at index
            // select; a failed request leaves that slot unchanged.
            CardModel cardModel = (CardModel) o;
            CardBean data = cardModel.getData();
            MainConstant.cardBeanList.set(select, data);

            Log.d("cardlist", "选中：" + select + "列表数量" + MainConstant.cardBeanList.size());


        }
    }

    @Override
    public void callFailedViewLogic(String o, int type) {

    }

}
