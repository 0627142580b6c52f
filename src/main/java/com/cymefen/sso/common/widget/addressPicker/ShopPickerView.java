/*
 * Shows a one-tab picker of branch shops. sendData asks UserInfoPresent for the shops of an area,
 * callSuccessViewLogic copies the reply into mRvData, and AddressAdapter draws that list with the
 * chosen row highlighted. Tapping a row stores it in mSelectShop and mSelectShopPosition and puts
 * its name on the tab. Tapping the confirm text passes the chosen shop's id and name to
 * OnAddressPickerSureListener. mYwpAddressBean caches the last reply so that selecting the tab
 * again can refill the list, and it is cleared on detach.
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
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopPickerView extends RelativeLayout implements View.OnClickListener, BaseViewLayerInterface {

    private TabLayout mTabLayout;
    private RecyclerView mRvList;
    private Context mContext;
    private int defaultSelectedColor = Color.parseColor("#ff4200");
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private TextView mTvSure; // 确定
    private AddressAdapter mAdapter;
    private DistrShopPickerBean mYwpAddressBean;
    /**
     * Backing list for AddressAdapter. It is cleared and refilled in place, never reassigned, so
     * each refill must be followed by notifyDataSetChanged.
     */
    private List<DistrByParamBean> mRvData;
    /**
     * Currently chosen shop, null until a row is tapped; both sure() and the highlight in
     * onBindViewHolder read it.
     */
    private DistrByParamBean mSelectShop;
    private int defaultSureCanClickColor = Color.parseColor("#ff4200");
    private int defaultTabCount = 1;
    private String defaultShop = "请选择";
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Row index of mSelectShop, used to scroll back to that row when the tab is selected again.
     */
    private int mSelectShopPosition = 0;
    private UserInfoPresent userInfoPresent;


    public ShopPickerView(Context context) {
        super(context);
        init(context);
    }

    public ShopPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // The presenter gets this view as its callback target, so its replies arrive in
        // callSuccessViewLogic and callFailedViewLogic below.
        if(userInfoPresent==null)
            userInfoPresent=new UserInfoPresent(this);
        mContext = context;
        mRvData = new ArrayList<>();
        // Inflating with this as the root attaches the layout directly to this RelativeLayout.
        View mView = inflate(mContext, R.layout.address_picker_view, this);
        mTvSure = (TextView) mView.findViewById(R.id.tvSure);
        mTvSure.setOnClickListener(this);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tlTabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The single tab is added with the placeholder label before the listener is registered, so
        // the automatic selection of this first tab does not run onTabSelected while
        // mYwpAddressBean is still null.
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultShop));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mRvList = (RecyclerView) mView.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
    }


    public void sendData(final String areaid) {
        // Posting to the list defers the request to the UI thread's queue, so it runs after the
        // current work and after the view setup has finished.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData(areaid);
            }
        });
    }


    private void initData(String areaid) {
        userInfoPresent.sendCityAreaDistrShopRequest(mContext,areaid);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                sure();
                break;
        }
    }

    private void sure() {
        // Without a chosen shop only a toast is shown; with a chosen shop but no listener set, the
        // tap does nothing.
        if (mSelectShop != null) {
            if (mOnAddressPickerSureListener != null) {
                mOnAddressPickerSureListener.onSureClick(mSelectShop.getBranchshopid(),
                        mSelectShop.getBranchshopname());
            }
        } else {
            Toast.makeText(mContext, "部门还没有选完整哦", Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Tab 回调
    ///////////////////////////////////////////////////////////////////////////
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only tab 0 exists, so this refills the list from the cached reply and scrolls back
            // to the last chosen row.
            mRvData.clear();
            int tabSelectPosition = tab.getPosition();
            if (tabSelectPosition == 0) {
                mRvData.addAll(mYwpAddressBean.getShopByParamBeanList());
                mAdapter.notifyDataSetChanged();
                mRvList.smoothScrollToPosition(mSelectShopPosition);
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the cached reply; mRvData still holds its items until the next successful load.
        mYwpAddressBean = null;
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener mOnAddressPickerSureListener) {
        this.mOnAddressPickerSureListener = mOnAddressPickerSureListener;
    }


    ///////////////////////////////////////////////////////////////////////////
    //  RecyclerView 的 Adapter
    ///////////////////////////////////////////////////////////////////////////
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The tab position is read at bind time and captured by the click handler below, so
            // the handler acts on the tab that was selected when the row was bound.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData.get(position).getBranchshopname());
            // Color and check icon are reset on every bind because holders are recycled; without
            // this reset, a reused row would keep an old highlight.
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            holder.mImg.setVisibility(View.GONE);
            if (tabSelectPosition == 0) {
                // Rows are matched by branch shop id with String.equals, so a newly loaded list
                // still highlights the chosen shop when it contains an equal id.
                if(mRvData.get(position)!=null&&mSelectShop != null
                        && mRvData.get(position).getBranchshopid().equals(mSelectShop.getBranchshopid())) {
                    holder.mTitle.setTextColor(defaultSelectedColor);
                    holder.mImg.setVisibility(View.VISIBLE);
                }
            }
            holder.rl_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectPosition == 0) {
                        // For example, tapping row 2 named A stores that bean, renames tab 0 to A
                        // and sets mSelectShopPosition to 2. The full refresh then clears the icon
                        // on the previously chosen row and redraws row 2 in the selected color.
                        mSelectShop= mRvData.get(position);
                        holder.mImg.setVisibility(View.VISIBLE);
                        mTabLayout.getTabAt(0).setText(mSelectShop.getBranchshopname());
                        mSelectShopPosition = position;
                        notifyDataSetChanged();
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
                mImg=itemView.findViewById(R.id.img_select);
                rl_select=itemView.findViewById(R.id.rl_itemTvTitle_select);
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    // 对外接口
    //////////////////////////////////////////////////////////////////

    public interface OnAddressPickerSureListener {
        void onSureClick(String id, String address);
    }

    @Override
    public void callSuccessViewLogic(Object obj, int what) {
        // Only replies tagged 20006 are handled; all others are ignored.
        if(what==20006){
            DistrShopPickerModel judgeResultModel= (DistrShopPickerModel) obj;
            // A null reply, null data or an empty list shows a toast and keeps whatever list is
            // already shown.
            if(judgeResultModel==null||judgeResultModel.getData()==null||judgeResultModel.getData().size()<=0){
                ToastUtil.i(mContext,"当前加盟商没有部门");
                return;
            }
            // The cache is created on the first success and reused afterwards, with its list
            // replaced by the new data.
            if(mYwpAddressBean==null)
                mYwpAddressBean=new DistrShopPickerBean();
            mYwpAddressBean.setShopByParamBeanList(judgeResultModel.getData());
            if(mYwpAddressBean!=null){
                mRvData.clear();
                mRvData.addAll(mYwpAddressBean.getShopByParamBeanList());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void callFailedViewLogic(String msg, int what) {
        // Failures with any other code are ignored.
        if(what==20006) {
            ToastUtil.i(mContext, "该加盟商没有部门");
        }
    }

    @Override
    public void callSuccessViewLogic(Object obj, int category, int what) {

    }

}
