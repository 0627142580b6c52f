/*
 * A two-step picker view. It first loads the franchisees (加盟商) for an area and lists them; tapping
 * one switches to the second tab, which lists that franchisee's departments (部门). sure() hands the
 * chosen pair to a listener. Both tabs share one RecyclerView whose adapter reads mRvData, so
 * every tab switch and every response clears and refills that list and notifies the adapter.
 * Requests go through UserInfoPresent, which answers through callSuccessViewLogic or
 * callFailedViewLogic with view type 20005 for franchisees and 20006 for departments. Results are
 * cached in mYwpAddressBean, so a department tab is filled from the cache when it holds matching
 * rows and is fetched only otherwise.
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

public class DistrShopRolePickerView extends RelativeLayout implements View.OnClickListener, BaseViewLayerInterface {
    private Context mContext;
    private TabLayout mTabLayout;
    private TextView mTvSure;
    private RecyclerView mRvList;

    private AddressAdapter mAdapter;
    private UserInfoPresent userInfoPresent;

    private int defaultSelectedColor = Color.parseColor("#55b8ec");       // 选中颜色 默认
    private int defaultUnSelectedColor = Color.parseColor("#333333");     // 未选中颜色 默认
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");    // 不可点击color
    private int defaultSureCanClickColor = Color.parseColor("#ff4200");   // 点击color

    private int defaultTabCount = 2;                                      // 划分为两组
    private String defaultDistr = "请选择";              // 加盟商
    private String defaultShop = "请选择";                             // 部门

    /**
     * Remembered row indexes, used to scroll back to the earlier choice when a tab is shown again;
     * both reset to 0 whenever the selection is cleared.
     */
    private int mSelectDistrPosition = 0;                                 // 选中加盟商位置
    private int mSelectShopPosition = 0;                                  // 选中部门位置

    private DistrByParamBean mSelectDistr;                                // 选中加盟商model
    private DistrByParamBean mSelectShop;                                 // 选中部门model

    /**
     * Cache holding the last franchisee list and every department list received so far; it is
     * emptied in onDetachedFromWindow.
     */
    private DistrShopPickerBean mYwpAddressBean;                              // 已加载数据model
    /**
     * Franchisee rows for tab 0, either the full cached list or the subset kept by the name filter
     * in sendData(int, String).
     */
    private List<DistrByParamBean> distrByParamBeanList;
    /**
     * The only list the adapter reads; its contents are franchisees or departments depending on
     * which tab was last selected.
     */
    private List<DistrByParamBean> mRvData;                               // 数据源

    // 回调
    private DistrShopPickerView.OnAddressPickerSureListener mOnAddressPickerSureListener;

    public DistrShopRolePickerView(Context context) {
        super(context);
        init(context);
    }

    public DistrShopRolePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DistrShopRolePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The field initialiser gives defaultShop "请选择", but this method sets it to an empty string,
     * so the department tab starts with a blank label.
     */
    private void init(Context context) {
        if(userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        mSelectDistrPosition = 0;
        mSelectShopPosition = 0;
        defaultDistr = "请选择";
        defaultShop = "";
        mContext = context;
        mRvData = new ArrayList<>();
        View view = inflate(mContext, R.layout.address_picker_view_role, this);
        // 初始化 Tab
        mTabLayout = (TabLayout) view.findViewById(R.id.tlTabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 添加 Tab
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistr));
        mTabLayout.addTab(mTabLayout.newTab().setText(""));
        // The listener is added after both tabs, so TabLayout's automatic selection of the first
        // added tab does not fire it and does not refresh the empty list.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        mRvList = (RecyclerView) view.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
    }

    /**
     * 加载区域内的加盟商
     * @param areaid
     */
    public void sendData(final String areaid) {
        // Posting to the RecyclerView queues the request on the UI thread's message queue instead
        // of sending it at once from inside the caller.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData(areaid);
            }
        });
    }

    /**
     * 按名称筛选加盟商
     * @param select
     * @param filterStr
     */
    public void sendData(int select, String filterStr){
        // Does nothing until a franchisee list has loaded. Each call clears both selections and
        // both tab labels. A select of 0 restores the full list; any other value keeps only names
        // containing filterStr, e.g. filter "Park" keeps "North Park" and drops "Riverside". The
        // match is case-sensitive, and an empty filterStr keeps every name.
        if (mYwpAddressBean != null && mYwpAddressBean.getDistrByParamBeanList()!= null ) {
            mSelectDistrPosition = 0;
            mSelectShopPosition = 0;
            mSelectDistr = null;
            mSelectShop = null;
            defaultDistr = "请选择";
            defaultShop = "";
            mTabLayout.getTabAt(1).setText(defaultShop);
            mTabLayout.getTabAt(0).setText(defaultDistr);
            if(select == 0){
                distrByParamBeanList = mYwpAddressBean.getDistrByParamBeanList();
                TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                // select() fires onTabSelected only if tab 0 was not already selected, so the
                // lines below refill mRvData directly to cover both cases.
                tabAt.select();
                mSelectDistrPosition = 0;
                mRvData.clear();
                mRvData.addAll(mYwpAddressBean.getDistrByParamBeanList());
                mAdapter.notifyDataSetChanged();
            } else {
                distrByParamBeanList = new ArrayList<>();
                for(DistrByParamBean bean : mYwpAddressBean.getDistrByParamBeanList()){
                    if(bean.getDistrname().indexOf(filterStr) != -1){
                        distrByParamBeanList.add(bean);
                    }
                }
                TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                tabAt.select();
                mSelectDistrPosition = 0;
                mRvData.clear();
                mRvData.addAll(distrByParamBeanList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Clearing first means a tab whose data must still be fetched shows an empty list
            // until the response arrives.
            mRvData.clear();
            mAdapter.notifyDataSetChanged();
            int position = tab.getPosition();
            switch (position) {
                case 0:
                    if (distrByParamBeanList != null) {
                        mRvData.addAll(distrByParamBeanList);
                    }
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectDistrPosition);
                break;
                case 1:
                    // Department tab: picks the cached departments whose distrid equals the
                    // selected franchisee's. If none match, or the cache is empty, it requests
                    // them, and callSuccessViewLogic fills the list later.
                    if (mSelectDistr != null) {
                        if (mYwpAddressBean != null && mYwpAddressBean.getShopByParamBeanList() != null && mYwpAddressBean.getShopByParamBeanList().size() != 0) {
                            for (DistrByParamBean bean : mYwpAddressBean.getShopByParamBeanList()) {
                                if (bean.getDistrid().equals(mSelectDistr.getDistrid())) {
                                    mRvData.add(bean);
                                }
                            }
                            if (mRvData != null && mRvData.size() != 0) {
                                mAdapter.notifyDataSetChanged();
                                mRvList.smoothScrollToPosition(mSelectShopPosition);
                            } else {
                                userInfoPresent.sendCityAreaDistrShopRequest(mContext, mSelectDistr.getDistrid());
                            }
                        } else {
                            userInfoPresent.sendCityAreaDistrShopRequest(mContext, mSelectDistr.getDistrid());
                        }
                    } else {
                        // The department tab stays selected but empty until a franchisee is chosen
                        // on tab 0.
                        Toast.makeText(mContext, "请您先选择加盟商", Toast.LENGTH_SHORT).show();
                    }
                break;
                default:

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
    public void onClick(View view) {

    }

    /**
     * 拿到加盟商数据
     * @param areaid
     */
    private void initData(String areaid) {
        userInfoPresent.sendCityAreaDistrRequest(mContext, areaid,null);
    }

    /**
     * Needs both a franchisee and a department; otherwise it shows a toast and returns. With
     * "North" and "Sales" chosen, the text passed on is "North Sales " with a trailing space,
     * followed by the franchisee id and name and then the department id and name. Without a
     * listener nothing happens.
     */
    public void sure(){
        if (mSelectDistr == null || mSelectShop == null) {
            Toast.makeText(mContext, "部门还没有选完整哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnAddressPickerSureListener != null) {
            String s = mSelectDistr.getDistrname() + " " + mSelectShop.getBranchshopname() + " ";
            mOnAddressPickerSureListener.onSureClick(s, mSelectDistr.getDistrid(),mSelectDistr.getDistrname(),mSelectShop.getBranchshopid(),mSelectShop.getBranchshopname());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, sendData(int, String) does nothing and the department tab always sends a
        // request, until a 20005 or 20006 response rebuilds the cache.
        mYwpAddressBean = null;
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Read when the row is bound. The click handler below uses this captured value, and
            // notifyDataSetChanged rebinds rows so it follows tab changes.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            // One adapter serves both row kinds: rows with a non-empty distrcode show the
            // franchisee name, and the rest show the branch shop name.
            if (!StringUtils.isEmpty(mRvData.get(position).getDistrcode())){
                holder.mTitle.setText(mRvData.get(position).getDistrname());
            }else {
                holder.mTitle.setText(mRvData.get(position).getBranchshopname());
            }
            // Colour and check mark are reset on every bind because holders are recycled; only the
            // row matching the current tab's selection gets highlighted again.
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            holder.mImg.setVisibility(GONE);

            switch (tabSelectPosition) {
                case 0:
                    if (mRvData.get(position) != null && mSelectDistr != null && mRvData.get(position).getDistrid().equals(mSelectDistr.getDistrid())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(VISIBLE);
                    }
                break;
                case 1:
                    if (mRvData.get(position) != null && mSelectShop != null && mRvData.get(position).getBranchshopid().equals(mSelectShop.getBranchshopid())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(VISIBLE);
                    }
                break;
                default:

                break;
            }

            holder.rl_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (tabSelectPosition) {
                        case 0:
                            // mSelectDistr must be set before tab 1 is selected, because selecting
                            // it runs onTabSelected, which loads departments for mSelectDistr.
                            mSelectDistr = mRvData.get(position);
                            holder.mImg.setVisibility(VISIBLE);

                            // 清空已选部门
                            mSelectShop = null;
                            mSelectShopPosition = 0;
                            mTabLayout.getTabAt(1).setText(defaultShop);
                            mTabLayout.getTabAt(0).setText(mSelectDistr.getDistrname());
                            TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
                            tabAt.select();
                            // The index refers to the list shown at tap time, which may be a
                            // filtered subset.
                            mSelectDistrPosition = position;
                        break;
                        case 1:
                            mSelectShop = mRvData.get(position);
                            holder.mImg.setVisibility(VISIBLE);

                            mTabLayout.getTabAt(1).setText(mSelectShop.getBranchshopname());

                            mSelectShopPosition = position;

                            // Rebinding every row removes the highlight from the previously chosen
                            // department.
                            notifyDataSetChanged();
                        break;
                        default:

                        break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRvData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTitle;
            ImageView mImg;
            RelativeLayout rl_select;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.itemTvTitle);
                mImg = (ImageView) itemView.findViewById(R.id.img_select);
                rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_itemTvTitle_select);
            }
        }
    }

    /**
     * Takes the listener type declared in DistrShopPickerView, not the interface nested at the
     * bottom of this class.
     */
    public void setOnAddressPickerSure(DistrShopPickerView.OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }


    @Override
    public void callSuccessViewLogic(Object resultEntity, int viewType) {
        // 20005: 加盟商列表, 20006: 部门列表
        if (viewType == 20005) {
            DistrShopPickerModel listentity = (DistrShopPickerModel) resultEntity;
            if (null != listentity && null != listentity.getData() && listentity.getData().size() > 0) {
                if (null == mYwpAddressBean) {
                    mYwpAddressBean = new DistrShopPickerBean();
                }
                // Replaces any earlier franchisee list instead of merging with it.
                mYwpAddressBean.setDistrByParamBeanList(listentity.getData());
                if (mYwpAddressBean != null ) {
                    distrByParamBeanList = mYwpAddressBean.getDistrByParamBeanList();
                    mRvData.clear();
                    mRvData.addAll(mYwpAddressBean.getDistrByParamBeanList());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.i(mContext, "当前区域没有加盟商");
                mRvData.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else if(viewType == 20006){
            DistrShopPickerModel listentity = (DistrShopPickerModel) resultEntity;
            if (null != listentity && null != listentity.getData() && listentity.getData().size() > 0) {

                if (null == mYwpAddressBean) {
                    mYwpAddressBean = new DistrShopPickerBean();
                }
                // New departments are appended, so the cache gathers departments from several
                // franchisees, and tab 1 tells them apart by distrid.
                if (mYwpAddressBean.getShopByParamBeanList() != null && mYwpAddressBean.getShopByParamBeanList().size() !=0) {
                    List<DistrByParamBean> shopByParamBeanList = mYwpAddressBean.getShopByParamBeanList();
                    for (DistrByParamBean bean : listentity.getData()) {
                        shopByParamBeanList.add(bean);
                    }
                    mYwpAddressBean.setShopByParamBeanList(shopByParamBeanList);
                } else {
                    mYwpAddressBean.setShopByParamBeanList(listentity.getData());
                }
                mRvData.clear();
                // Only the departments from this response are shown, not the whole cache.
                mRvData.addAll(listentity.getData());
                mAdapter.notifyDataSetChanged();
                // mSelectShopPosition is 0 right after a new franchisee is picked, so this
                // normally scrolls to the top.
                mRvList.smoothScrollToPosition(mSelectShopPosition);
            } else {
                ToastUtil.i(mContext, "当前加盟商没有部门");
                mRvData.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求数据异常
     *
     * @param resultEntity
     * @param viewType
     */
    @Override
    public void callFailedViewLogic(String resultEntity, int viewType) {
        // A failed request empties the visible list but leaves the cache untouched.
        if (viewType == 20005) {
            ToastUtil.i(mContext,"当前区域没有加盟商");
            mRvData.clear();
            mAdapter.notifyDataSetChanged();
        }else if(viewType == 20006){
            ToastUtil.i(mContext,"该加盟商没有部门");
            mRvData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callSuccessViewLogic(Object resultEntity, int viewType, int currIndex) {

    }

    /**
     * Five string arguments, in the same order sure() passes: display text, franchisee id,
     * franchisee name, department id, department name.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String distrid,String foodmount,String shopid,String branchshopname);
    }
}
