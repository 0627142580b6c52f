/*
 * Shows a two-step picker: the user first picks a distr entry for an area, then one of that
 * entry's shop entries, and the chosen pair goes to an OnAddressPickerSureListener. sendData
 * builds the layout and starts the distr request. The presenter answers through
 * callSuccessViewLogic: code 20005 fills the distr list and code 20006 fills the shop list. Both
 * tabs share one backing list, mRvData, which the tab listener refills on every tab switch. Shop
 * results are cached in mYwpAddressBean and filtered by distrid, so going back to a distr already
 * opened needs no second request.
 */
package com.cymefen.sso.common.widget.addressPicker;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DistrShopPickerView extends RelativeLayout implements View.OnClickListener, BaseViewLayerInterface {
    /**
     * Set only in init, so it stays null until sendData runs; the constructors store their Context
     * in the separate field context.
     */
    private Context mContext;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Holds the distr list from the latest 20005 response and every shop entry gathered from 20006
     * responses; onDetachedFromWindow clears it.
     */
    private DistrShopPickerBean mYwpAddressBean;
    private UserInfoPresent userInfoPresent;
    private TabLayout mTabLayout;
    private RecyclerView mRvList;
    private TextView mTvSure;

    /**
     * The selected colour marks the chosen row in each tab.
     */
    private int defaultSelectedColor = Color.parseColor("#ff4200");
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#ff4200");
    private int defaultTabCount = 2;
    /**
     * Placeholder tab labels; tab 1 gets defaultShop only after a distr has been picked.
     */
    private String defaultDistr = "请选择";
    private String defaultShop = "请选择";

    /**
     * The one list the adapter shows: distr entries while tab 0 is selected, shop entries while
     * tab 1 is selected; its contents are replaced in place, never the list itself.
     */
    private List<DistrByParamBean> mRvData;
    private DistrByParamBean mSelectDistr;
    private DistrByParamBean mSelectShop;
    private AddressAdapter mAdapter;
    /**
     * Row indexes of the current picks, kept so returning to a tab can scroll back to the chosen
     * row; choosing a new distr resets the shop index to 0.
     */
    private int mSelectDistrPosition = 0;
    private int mSelectShopPosition = 0;


    private Context context;
    /**
     * None of the constructors builds any UI; the view stays empty until sendData is called.
     */
    public DistrShopPickerView(Context context) {
        super(context);
        this.context=context;
    }

    public DistrShopPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public DistrShopPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    private void init(Context context) {
        // The presenter is created once and reused by later init calls, with this view as its
        // callback target.
        if(userInfoPresent==null){
            userInfoPresent=new UserInfoPresent(this);
        }
        mContext = context;
        mRvData = new ArrayList<>();
        // inflate with this as the root attaches the layout directly to this RelativeLayout.
        View view = inflate(mContext, R.layout.address_picker_view, this);
        mTvSure = view.findViewById(R.id.tvSure);
        mTvSure.setOnClickListener(this);
        mTabLayout = view.findViewById(R.id.tlTabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistr));
        // The second tab has no label until a distr is picked.
        mTabLayout.addTab(mTabLayout.newTab().setText(""));
        // The listener is added after both tabs exist, so the automatic selection of the first
        // added tab does not trigger a load.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        mRvList = view.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Call this to show the picker; the areaid chooses which distr entries are requested.
     */
    public void sendData(final String areaid){
        init(context);
        // post queues the request on the view's message queue, so it runs after the setup above
        // has finished.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData(areaid);
            }
        });
    }

    private void initData(String areaid) {
        // The distr list arrives through the 20005 branch of callSuccessViewLogic.
        userInfoPresent.sendCityAreaDistrRequest(mContext,areaid,null);
    }

    TabLayout.OnTabSelectedListener tabSelectedListener=new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The list is cleared first, so items from the other tab never show, even when nothing
            // is added below.
            mRvData.clear();
            mAdapter.notifyDataSetChanged();
            switch (tab.getPosition()) {
                case 0:
                    if (mYwpAddressBean != null && mYwpAddressBean.getDistrByParamBeanList() != null) {
                        mRvData.addAll(mYwpAddressBean.getDistrByParamBeanList());
                    }
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectDistrPosition);
                    break;
                case 1:
                    if (mSelectDistr != null) {
                        // With no cached shops, the request goes straight to the server. Otherwise
                        // the cache is filtered: if it holds shops for distr A and distr B and B
                        // is selected, only entries whose distrid equals B's are shown.
                        if(mYwpAddressBean==null||mYwpAddressBean.getShopByParamBeanList()==null||mYwpAddressBean.getShopByParamBeanList().size()==0){
                            userInfoPresent.sendCityAreaDistrShopRequest(mContext, mSelectDistr.getDistrid());
                        }else {
                            for (DistrByParamBean bean : mYwpAddressBean.getShopByParamBeanList()) {
                                if (bean.getDistrid().equals(mSelectDistr.getDistrid())) {
                                    mRvData.add(bean);
                                }
                            }
                             // No cached entry matches this distr, so its shops are requested; the
                             // 20006 branch appends them to the cache.
                             if (mRvData == null || mRvData.size() == 0) {
                                userInfoPresent.sendCityAreaDistrShopRequest(mContext, mSelectDistr.getDistrid());
                            } else {
                                mAdapter.notifyDataSetChanged();
                                mRvList.smoothScrollToPosition(mSelectShopPosition);
                            }
                        }


                    } else {
                        // Tab 1 was chosen before any distr, so the list stays empty and only a
                        // toast is shown.
                        Toast.makeText(mContext, "请您先选择加盟商", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                sure();
                break;
        }
    }

    private void sure() {
        // Both a distr and a shop must be picked; otherwise a toast is shown and the listener is
        // not called.
        if (mSelectDistr == null || mSelectShop == null) {
            Toast.makeText(mContext, "部门还没有选完整哦", Toast.LENGTH_SHORT).show();
        } else {
            if (mOnAddressPickerSureListener != null) {
                // Joins the two names with spaces, for example "East" and "Shop 3" become "East
                // Shop 3 " with a trailing space, and passes the ids and names along with it.
                String s= mSelectDistr.getDistrname() + " " + mSelectShop.getBranchshopname()  +" ";
                mOnAddressPickerSureListener.onSureClick(s,
                        mSelectDistr.getDistrid(),mSelectDistr.getDistrname(),mSelectShop.getBranchshopid(),mSelectShop.getBranchshopname());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the cache means the next load requests both lists again.
        mYwpAddressBean = null;
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mOnAddressPickerSureListener = listener;
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String distrId, String distrName, String shopId, String shopName);
    }

    @Override
    public void callSuccessViewLogic(Object object, int intecode) {
        // 20005 carries the distr list. An empty or null result shows a toast and leaves the
        // current list and selection untouched.
        if (intecode == 20005) {
            DistrShopPickerModel model=(DistrShopPickerModel)object;
            if(model==null||model.getData()==null||model.getData().size()<=0){
                ToastUtil.i(mContext,"当前区域没有加盟商");
                return;
            }
            if(mYwpAddressBean==null){
                mYwpAddressBean=new DistrShopPickerBean();
            }
            // Each response replaces the earlier distr list instead of adding to it.
            mYwpAddressBean.setDistrByParamBeanList(model.getData());

            if (mYwpAddressBean != null) {
                mRvData.clear();
                mRvData.addAll(mYwpAddressBean.getDistrByParamBeanList());
                mAdapter.notifyDataSetChanged();
            }
        }else if(intecode == 20006){
            DistrShopPickerModel model=(DistrShopPickerModel)object;
            if(model==null||model.getData()==null||model.getData().size()<=0){
                ToastUtil.i(mContext,"当前加盟商没有部门");
                return;
            }
            if(mYwpAddressBean==null){
                mYwpAddressBean=new DistrShopPickerBean();
            }
            // The first response becomes the cache; later responses are appended, so the cache
            // grows to cover every distr whose shops were loaded.
            if(mYwpAddressBean.getShopByParamBeanList()==null||mYwpAddressBean.getShopByParamBeanList().size()==0){
                mYwpAddressBean.setShopByParamBeanList(model.getData());
            }else {
                List<DistrByParamBean> shopByParamBeanList=mYwpAddressBean.getShopByParamBeanList();
                for(DistrByParamBean shopByParamBean:model.getData()){
                    shopByParamBeanList.add(shopByParamBean);
                }
                mYwpAddressBean.setShopByParamBeanList(shopByParamBeanList);
            }

            mRvData.clear();
            // Only this response is shown, not the whole cache.
            mRvData.addAll(model.getData());
            mAdapter.notifyDataSetChanged();
            mRvList.smoothScrollToPosition(mSelectShopPosition);
        }
    }

    @Override
    public void callFailedViewLogic(String s, int intecode) {

        // A failed request only shows a toast; the list and selections keep their earlier state.
        if (intecode == 20005) {
            ToastUtil.i(mContext,"当前区域没有加盟商");
        }else if(intecode == 20006){
            ToastUtil.i(mContext,"该加盟商没有部门");
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int intecode, int nexIntecode) {

    }


    /**
     * Binds mRvData rows and handles taps. What a tap does depends on which tab was selected when
     * the row was bound.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public DistrShopPickerView.AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DistrShopPickerView.AddressAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final DistrShopPickerView.AddressAdapter.ViewHolder holder, final int position) {
            // Read once per bind and captured by the click listener below.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            // A non-empty distrcode marks a distr entry, which shows distrname; any other entry
            // shows branchshopname.
            if(!StringUtils.isEmpty(mRvData.get(position).getDistrcode())){
                holder.mTitle.setText(mRvData.get(position).getDistrname());
            }else {
                holder.mTitle.setText(mRvData.get(position).getBranchshopname());
            }

            // Colour and check mark are reset on every bind because recycled holders keep their
            // previous look.
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            holder.mImg.setVisibility(View.GONE);
            switch (tabSelectPosition) {
                case 0:
                    // The highlight matches on distrid, not on position, so it survives the list
                    // being reloaded in a different order.
                    if (mRvData.get(position) != null && mSelectDistr != null
                            && mRvData.get(position).getDistrid().equals(mSelectDistr.getDistrid())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (mRvData.get(position) != null && mSelectShop != null
                            && mRvData.get(position).getBranchshopid().equals(mSelectShop.getBranchshopid())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(View.VISIBLE);
                    }
                    break;
               }

            holder.rl_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (tabSelectPosition) {
                        case 0:
                            // Picking a distr clears any earlier shop choice and selects tab 1.
                            // That fires onTabSelected case 1, which loads the shops for this
                            // distr.
                            mSelectDistr = mRvData.get(position);
                            holder.mImg.setVisibility(View.VISIBLE);
                            //选完加盟商，清空已选部门
                            mSelectShop = null;
                            mSelectShopPosition = 0;
                            // Tab 1 is labelled with the placeholder and tab 0 with the chosen
                            // distr name before the switch.
                            mTabLayout.getTabAt(1).setText(defaultShop);
                            mTabLayout.getTabAt(0).setText(mSelectDistr.getDistrname());
                            mTabLayout.getTabAt(1).select();
                            mSelectDistrPosition=position;
                            break;
                        case 1:
                            // Picking a shop keeps tab 1 open; the full refresh moves the
                            // highlight from the old row to this one.
                            mSelectShop = mRvData.get(position);
                            holder.mImg.setVisibility(View.VISIBLE);
                            mTabLayout.getTabAt(1).setText(mSelectShop.getBranchshopname());
                            mSelectShopPosition=position;
                            notifyDataSetChanged();
                            break;
                        }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows mRvData, which changes whenever the tab or the loaded data changes.
            return mRvData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            ImageView mImg;
            RelativeLayout rl_select;
            /**
             * Looks up the title, the check-mark image and the tappable row container that
             * receives the click listener.
             */
            ViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.itemTvTitle);
                mImg = itemView.findViewById(R.id.img_select);
                rl_select = itemView.findViewById(R.id.rl_itemTvTitle_select);
            }
        }
    }
}
