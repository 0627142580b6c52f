/*
 * Runs the home screen inside an Activity that is handed in through showData, rather than being an
 * Activity itself. showData stores the activity and context, runs initView on type 0 to find views
 * and wire clicks, and creates one HomePresent with this object as its view layer to send the
 * function, message, notice, data board, advertisement and grab-order requests. Responses are
 * handled in callSuccessViewLogic and callFailedViewLogic, which branch on request code and fill
 * the grid, lists, panels and marquees. The pager pages share the static lists
 * MainConstant.cardIdList and MainConstant.cardBeanList by index. A Handler refreshes messages on
 * a timer after NoticeListening(true) and shows a guide popup on message 1.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.CustomConfig;
import com.obnovia.retrofit.HttpError;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.grabsheet.DJSystemActivity;
import com.cymefen.sso.activity.grabsheet.GrabSheetActivity;
import com.cymefen.sso.activity.notice.NoticeDetailActivity;
import com.cymefen.sso.activity.notice.NoticeListActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity_biaozhun;
import com.cymefen.sso.activity.quick.RequestCrm;
import com.cymefen.sso.activity.quick.RequestCrmListener;
import com.cymefen.sso.bean.home.AdInfoBean;
import com.cymefen.sso.bean.home.CardModel;
import com.cymefen.sso.bean.home.DataBean;
import com.cymefen.sso.bean.home.DataListModel;
import com.cymefen.sso.bean.home.GrabDetailsBean;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.HomeAdvertisementModel;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.bean.home.MessageListModel;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladFunctionModel;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.bean.home.NoticeDetailBean;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.adapter.CommonPagerAdapter;
import com.cymefen.sso.common.adapter.ModelAdapter;
import com.cymefen.sso.common.adapter.ModelMessageRecycleAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.MyListLayoutManager;
import com.cymefen.sso.common.widget.NoScroolGridView;
import com.cymefen.sso.common.widget.circleprogress.CircleProgress;
import com.cymefen.sso.common.widget.common.NoticeDialog;
import com.cymefen.sso.common.widget.common.NoticeView;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.ScreenChangeEvent;
import com.cymefen.sso.common.widget.viewpager.SlideShowItemView;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.DensityUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Utils;
import com.cymefen.sso.utils.WidgetControllerUtils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Borrows the Activity given to showData for view lookup, resources and starting screens, so most
 * methods need showData to have run first. It is its own View.OnClickListener for the four card
 * "4" tiles and the next-page row.
 */
public class MainFirstActivity implements BaseViewLayerInterface, View.OnClickListener {
    /**
     * Tag used by the Log.i calls for the message list and data board responses.
     */
    private static final String TAG = "MessageTimeService";
    private Activity mActivity;
    private Context mContext;
    private HomePresent homePresent;
    /**
     * Guide popup shown under the function grid by showPopupWindow(int). It is set back to null on
     * every dismiss so that a later call knows nothing is open.
     */
    public PopupWindow mPopupWindow;
    /**
     * Function grid entries, taken from the 10000 response. That branch always appends a synthetic
     * entry named "更多" (More) last, which the grid click sends to the more-functions screen.
     */
    private List<ModeladFunctionBean> modelad;
    private List<AdInfoBean> adInfoBeanList;
    private RelativeLayout rl_gridHeightFunction;
    private ModelAdapter modelAdapter;
    private List<MessageDetailsBean> messageDetailsBeanList;
    /**
     * Data board rows. The 10021 branch clears and refills this same list before showDataList
     * reads it.
     */
    private List<DataBean> dataListModel;
    private int dataType = 0;
    private ModelMessageRecycleAdapter messageAdapter;
    private SlideShowItemView slideShowItemView;

    private RelativeLayout topRightRl;
    private TextView topRightTv;

    private NoticeView noticeView;
    private NoticeView noticeTop;
    private TextView noticeMoreTv;

    private LinearLayout topNoticeLl;
    private TextView topNoticeImgTv;
    private TextView bottomNoticeImgIv;
    private TextView topNoticeTopTv;
    private TextView topNoticeBottomTv;
    private LinearLayout topNoticeBottomLl;

    private LinearLayout noticeLl;
    private ImageView noticeImg;

    private ViewPager mViewPager;
    private List<View> list;

    private TextView totalFirstTv;
    private TextView totalSecondTv;
    private TextView totalThirdTv;
    private TextView totalFourthTv;
    private TextView totalYddMoneyTv;
    private TextView totalQdMoneyTv;
    private TextView totalMounthTv;

    private LinearLayout dataMyLl;
    private LinearLayout dataMainLl;
    private LinearLayout dataTotalLl;
    private TextView dataTitleTv;

    private TextView myFirstTv;
    private TextView mySecondTv;
    private TextView myThirdTv;
    private TextView myFourthTv;
    private TextView myYddMoneyTv;
    private TextView myQdMoneyTv;
    private CircleProgress circleProgressBar1;
    private CircleProgress circleProgressBar2;

    private RelativeLayout identityAuthLayout;

    private String noticeId;
    /**
     * Starts as an empty list so that restartNotice and the marquee click can read its size before
     * any grab response. After a 10026 response it is the response's own info list, which that
     * branch has already checked is not null.
     */
    private List<GrabDetailsBean> mGrabList = new ArrayList<>();
    /**
     * Notices behind the top marquee. showData replaces it with a new empty list on each call, and
     * the noticeTop click reads it by the clicked position.
     */
    private List<NoticeBean> mNoticeList;
    private NoticeDialog mNoticeDialog;

    private NoScroolGridView gridView_listFunction;

    private LinearLayout rl_moreList;
    private RecyclerView listView_more;
    private View item_bg_view;

    /**
     * Delay in milliseconds between timed message refreshes: 70000 ms is 70 seconds.
     */
    private long time = 70000L;

    /**
     * Views of card "7", bound by initViewPagerUI from the home_viewpager_three layout.
     */
    private TextView tv_qgxf,tv_qgjljf,tv_bdjljf,tv_bdxf,tv_qgxfusername,tv_bdxfdistrname;
    private ImageView img_qgxfuserpic,img_bdxfuserpic;

    /**
     * Views of card "5" (home_viewpager_four layout); the trailing j sets them apart from the card
     * "7" fields of the same names.
     */
    private TextView tv_qgxfj,tv_qgjljfj,tv_bdjljfj,tv_bdxfj,tv_qgxfusernamej,tv_bdxfdistrnamej;
    private ImageView img_qgxfuserpicj,img_bdxfuserpicj;

    /**
     * Views of card "6" (home_viewpager_two layout).
     */
    private TextView tv_qgjlyj,tv_qgyds,tv_bdyds,tv_bdjlyj,tv_qgusername,tv_bddistrname;
    private ImageView img_qguserpic,img_bduserpic;

    /**
     * Value and tile views of card "4" (home_viewpager_one layout); the four tiles are the only
     * card views with click handling.
     */
    private TextView tv_hys,tv_fss,tv_yds,tv_yxs;
    private LinearLayout ll_hys,ll_fss,ll_yds,ll_yxs;

    /**
     * Builds the pager pages from the comma list MainConstant.frontcards, keeping its order,
     * adding each of the ids 4 to 7 at most once and ignoring any other id. For example "6,4,6,9"
     * gives the pages [view2, view1], cardIdList ["6","4"] and cardBeanList [null, null]. An empty
     * setting gives the default cards 4, 6 and 7. All four layouts are inflated each time, even
     * those left out. It needs mViewPager from initView.
     */
    public void showViewPagerList() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view1 = mInflater.inflate(R.layout.home_viewpager_one, mViewPager, false);
        View view2 = mInflater.inflate(R.layout.home_viewpager_two, mViewPager, false);
        View view3 = mInflater.inflate(R.layout.home_viewpager_three, mViewPager, false);
        View view4 = mInflater.inflate(R.layout.home_viewpager_four, mViewPager, false);

        // Both static lists are rebuilt from scratch, so their indexes line up with the new page
        // list. Card beans arriving for the old layout would be stored against these new indexes.
        MainConstant.cardBeanList = new ArrayList<>();
        MainConstant.cardIdList = new ArrayList<>();
        if (StringUtils.isEmpty(MainConstant.frontcards)) {
            // 没有配置卡片时使用默认的三张
            list = new ArrayList<>(3);
            list.add(view1);
            list.add(view2);
            list.add(view3);

            // The null slots keep cardBeanList as long as cardIdList, because the card callback
            // stores each bean with set(index). With a null slot, showViewPagerListDate writes
            // nothing for that page until its bean arrives.
            MainConstant.cardBeanList.add(null);
            MainConstant.cardBeanList.add(null);
            MainConstant.cardBeanList.add(null);
            MainConstant.cardIdList.add("4");
            MainConstant.cardIdList.add("6");
            MainConstant.cardIdList.add("7");
            initViewPagerUI(view1,"4");
            initViewPagerUI(view2,"6");
            initViewPagerUI(view3,"7");

            CommonPagerAdapter mAdapter = new CommonPagerAdapter(list, mContext);
            mViewPager.setAdapter(mAdapter);
        } else {
            // The split does no trimming, so an entry such as " 6" matches none of the ids and
            // adds no page.
            String[] FrontcardsId = MainConstant.frontcards.split(",");

            list = new ArrayList<>();
            for (int i = 0; i < FrontcardsId.length; i++) {
                if ("4".equals(FrontcardsId[i])) {
                    // isAdd blocks a second page for an id already listed. Each card type has one
                    // set of view fields, so a second page of the same id could not be filled
                    // anyway.
                    if (isAdd("4")) {
                        list.add(view1);
                        MainConstant.cardBeanList.add(null);
                        MainConstant.cardIdList.add("4");
                        initViewPagerUI(view1,"4");
                    }
                }else  if ("5".equals(FrontcardsId[i])) {
                    if (isAdd("5")) {
                        list.add(view4);
                        MainConstant.cardBeanList.add(null);
                        MainConstant.cardIdList.add("5");
                        initViewPagerUI(view4,"5");
                    }
                }else  if ("6".equals(FrontcardsId[i])) {
                    if (isAdd("6")) {
                        list.add(view2);
                        MainConstant.cardBeanList.add(null);
                        MainConstant.cardIdList.add("6");
                        initViewPagerUI(view2,"6");
                    }
                }else  if ("7".equals(FrontcardsId[i])) {
                    if (isAdd("7")) {
                        list.add(view3);
                        MainConstant.cardBeanList.add(null);
                        MainConstant.cardIdList.add("7");
                        initViewPagerUI(view3,"7");
                    }
                }
            }

            // The adapter is given the list of pages built above. An empty list, when no entry
            // matched, gives a pager with no pages.
            CommonPagerAdapter mAdapter = new CommonPagerAdapter(list, mContext);
            mViewPager.setAdapter(mAdapter);
        }

        // Each call adds one more listener to the pager, because addOnPageChangeListener adds to
        // the existing listeners and does not replace them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page content is written when a page is selected. A card bean that arrives while
                // its page is already showing is written by callSuccessViewLogic.
                showViewPagerListDate(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Linear scan of cardIdList: returns true when the id is not yet present. For example, with
     * ["4","6"] already listed, "6" gives false and "7" gives true.
     */
    private boolean isAdd(String select) {
        boolean isAdd = true;
        for (int i = 0; i < MainConstant.cardIdList.size(); i++) {
            if (select.equals(MainConstant.cardIdList.get(i).toString())) {
                isAdd = false;
                break;
            }
        }
        return isAdd;
    }

    /**
     * Binds the view fields of one card type from its inflated page, choosing the field group by
     * id. Any other id binds nothing. Only card "4" gets click handling, and those clicks go to
     * onClick.
     */
    public void initViewPagerUI(View view, String select) {
        if ("4".equals(select)){
            tv_hys = (TextView)view.findViewById(R.id.tv_pager_one_hys);
            tv_fss = (TextView)view.findViewById(R.id.tv_pager_one_fss);
            tv_yds = (TextView)view.findViewById(R.id.tv_pager_one_yds);
            tv_yxs = (TextView)view.findViewById(R.id.tv_pager_one_xds);
            ll_hys = (LinearLayout)view.findViewById(R.id.ll_pager_one_hys);
            ll_fss = (LinearLayout)view.findViewById(R.id.ll_pager_one_fss);
            ll_yds = (LinearLayout)view.findViewById(R.id.ll_pager_one_yds);
            ll_yxs = (LinearLayout)view.findViewById(R.id.ll_pager_one_xds);
            ll_hys.setOnClickListener(this);
            ll_fss.setOnClickListener(this);
            ll_yds.setOnClickListener(this);
            ll_yxs.setOnClickListener(this);
        }else  if ("5".equals(select)){
            tv_qgxfj = (TextView)view.findViewById(R.id.tv_pager_four_qgxf);
            tv_qgjljfj = (TextView)view.findViewById(R.id.tv_pager_four_qgjljf);
            tv_bdjljfj = (TextView)view.findViewById(R.id.tv_pager_four_bdjljf);
            tv_bdxfj = (TextView)view.findViewById(R.id.tv_pager_four_bdxf);
            tv_qgxfusernamej = (TextView)view.findViewById(R.id.tv_pager_four_qgusername);
            tv_bdxfdistrnamej = (TextView)view.findViewById(R.id.tv_pager_four_bddistrname);
            img_qgxfuserpicj = (ImageView)view.findViewById(R.id.img_pager_four_qguserpic);
            img_bdxfuserpicj = (ImageView)view.findViewById(R.id.img_pager_four_bduserpic);

        }else  if ("6".equals(select)){
            tv_qgjlyj = (TextView)view.findViewById(R.id.tv_pager_two_qgjlyj);
            tv_qgyds = (TextView)view.findViewById(R.id.tv_pager_two_qgyds);
            tv_bdyds = (TextView)view.findViewById(R.id.tv_pager_two_bdyds);
            tv_bdjlyj = (TextView)view.findViewById(R.id.tv_pager_two_bdjlyj);
            tv_qgusername = (TextView)view.findViewById(R.id.tv_pager_two_qgusername);
            tv_bddistrname = (TextView)view.findViewById(R.id.tv_pager_two_bddistrname);
            img_qguserpic = (ImageView)view.findViewById(R.id.img_pager_two_qguserpic);
            img_bduserpic = (ImageView)view.findViewById(R.id.img_pager_two_bduserpic);

        }else  if ("7".equals(select)){
            tv_qgxf = (TextView)view.findViewById(R.id.tv_pager_three_qgxf);
            tv_qgjljf = (TextView)view.findViewById(R.id.tv_pager_three_qgjljf);
            tv_bdjljf = (TextView)view.findViewById(R.id.tv_pager_three_bdjljf);
            tv_bdxf = (TextView)view.findViewById(R.id.tv_pager_three_bdxf);
            tv_qgxfusername = (TextView)view.findViewById(R.id.tv_pager_three_qgusername);
            tv_bdxfdistrname = (TextView)view.findViewById(R.id.tv_pager_three_bddistrname);
            img_qgxfuserpic = (ImageView)view.findViewById(R.id.img_pager_three_qguserpic);
            img_bdxfuserpic = (ImageView)view.findViewById(R.id.img_pager_three_bduserpic);
        }
    }

    /**
     * Writes the stored bean of the page at position into the field group of its card id. It does
     * nothing when the bean is still null. The position must be below cardIdList's size, or get
     * throws. Names shown are the district name followed directly by the user name: "D1" and "U1"
     * give "D1U1". Card "6" puts " ¥" before its two amounts.
     */
    public void showViewPagerListDate(int position){
        switch(MainConstant.cardIdList.get(position)){
            case "4":
                if (MainConstant.cardBeanList.get(position)!=null){
                    tv_hys.setText(MainConstant.cardBeanList.get(position).getHys());
                    tv_fss.setText(MainConstant.cardBeanList.get(position).getFss());
                    tv_yds.setText(MainConstant.cardBeanList.get(position).getYds());
                    tv_yxs.setText(MainConstant.cardBeanList.get(position).getYxs());
                }
                break;
            case "5":
                if (MainConstant.cardBeanList.get(position)!=null){
                    tv_qgxfj.setText(MainConstant.cardBeanList.get(position).getQgyxs());
                    tv_bdxfj.setText(MainConstant.cardBeanList.get(position).getBdyxs());
                    tv_qgxfusernamej.setText(MainConstant.cardBeanList.get(position).getQgdistrname()+MainConstant.cardBeanList.get(position).getQgusername());
                    tv_bdxfdistrnamej.setText(MainConstant.cardBeanList.get(position).getBddistrname()+MainConstant.cardBeanList.get(position).getBdusername());
                    GlideUtils.showImg(img_qgxfuserpicj,MainConstant.cardBeanList.get(position).getQguserpic());
                    GlideUtils.showImg(img_bdxfuserpicj,MainConstant.cardBeanList.get(position).getBduserpic());
                }
                break;
            case "6":
                if (MainConstant.cardBeanList.get(position)!=null){
                    tv_qgjlyj.setText(" ¥"+MainConstant.cardBeanList.get(position).getQgjlyj());
                    tv_qgyds.setText( MainConstant.cardBeanList.get(position).getQgyds());
                    tv_bdyds.setText(MainConstant.cardBeanList.get(position).getBdyds());
                    tv_bdjlyj.setText(" ¥"+MainConstant.cardBeanList.get(position).getBdjlyj());
                    tv_qgusername.setText(MainConstant.cardBeanList.get(position).getQgdistrname()+MainConstant.cardBeanList.get(position).getQgusername());
                    tv_bddistrname.setText(MainConstant.cardBeanList.get(position).getBddistrname()+MainConstant.cardBeanList.get(position).getBdusername());
                    GlideUtils.showImg(img_qguserpic,MainConstant.cardBeanList.get(position).getQguserpic());
                    GlideUtils.showImg(img_bduserpic,MainConstant.cardBeanList.get(position).getBduserpic());
                }
                break;
            case "7":
                if (MainConstant.cardBeanList.get(position)!=null){
                    tv_qgxf.setText(MainConstant.cardBeanList.get(position).getQgxf());
                    tv_qgjljf.setText(MainConstant.cardBeanList.get(position).getQgjljf());
                    tv_bdjljf.setText(MainConstant.cardBeanList.get(position).getBdjljf());
                    tv_bdxf.setText(MainConstant.cardBeanList.get(position).getBdxf());
                    tv_qgxfusername.setText(MainConstant.cardBeanList.get(position).getQgdistrname()+MainConstant.cardBeanList.get(position).getQgusername());
                    tv_bdxfdistrname.setText(MainConstant.cardBeanList.get(position).getBddistrname()+MainConstant.cardBeanList.get(position).getBdusername());
                    GlideUtils.showImg(img_qgxfuserpic,MainConstant.cardBeanList.get(position).getQguserpic());
                    GlideUtils.showImg(img_bdxfuserpic,MainConstant.cardBeanList.get(position).getBduserpic());
                }
                break;
        }

    }

    /**
     * Looks up all the views of the home layout on the borrowed activity and wires their clicks.
     * showData calls it only when type is 0, and every method that touches these fields needs it
     * to have run.
     */
    public void initView() {
        mViewPager = (ViewPager) mActivity.findViewById(R.id.vp_show_industry_list);

        dataTotalLl = (LinearLayout) mActivity.findViewById(R.id.amf_total_data_ll);
        dataMainLl = (LinearLayout) mActivity.findViewById(R.id.amf_data_ll);
        dataMyLl = (LinearLayout) mActivity.findViewById(R.id.amf_my_data_ll);
        dataTitleTv = (TextView) mActivity.findViewById(R.id.amf_data_title_tv);

        // The data title opens the centred popup built by the no-argument showPopupWindow.
        dataTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        totalFirstTv = (TextView) mActivity.findViewById(R.id.amf_total_first_tv);
        totalSecondTv = (TextView) mActivity.findViewById(R.id.amf_total_second_tv);
        totalThirdTv = (TextView) mActivity.findViewById(R.id.amf_total_third_tv);
        totalFourthTv = (TextView) mActivity.findViewById(R.id.amf_total_fourth_tv);
        totalYddMoneyTv = (TextView) mActivity.findViewById(R.id.amf_total_ydd_money_tv);
        totalQdMoneyTv = (TextView) mActivity.findViewById(R.id.amf_total_qd_money_tv);
        totalMounthTv = (TextView) mActivity.findViewById(R.id.amf_total_mounth_tv);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 + 1 and the label reads "3月".
        totalMounthTv.setText((cal.get(Calendar.MONTH)+1)+"月");

        myFirstTv = (TextView) mActivity.findViewById(R.id.amf_my_first_tv);
        mySecondTv = (TextView) mActivity.findViewById(R.id.amf_my_second_tv);
        myThirdTv = (TextView) mActivity.findViewById(R.id.amf_my_third_tv);
        myFourthTv = (TextView) mActivity.findViewById(R.id.amf_my_fourth_tv);
        myYddMoneyTv = (TextView) mActivity.findViewById(R.id.amf_my_ydd_money_tv);
        myQdMoneyTv = (TextView) mActivity.findViewById(R.id.amf_my_qd_money_tv);

        circleProgressBar1 = mActivity.findViewById(R.id.circle_progress_bar1);
        circleProgressBar2 = mActivity.findViewById(R.id.circle_progress_bar2);

        // All three stops of each gradient are the same colour, so each ring is drawn in one solid
        // colour.
        int[] colorSet1 = {
                mActivity.getResources().getColor(R.color.color_blue),
                mActivity.getResources().getColor(R.color.color_blue),
                mActivity.getResources().getColor(R.color.color_blue)
        };
        int[] colorSet2 = {
                mActivity.getResources().getColor(R.color.color_blue),
                mActivity.getResources().getColor(R.color.color_blue),
                mActivity.getResources().getColor(R.color.color_blue)
        };

        circleProgressBar1.setGradientColors(colorSet1);
        circleProgressBar2.setGradientColors(colorSet2);

        identityAuthLayout = mActivity.findViewById(R.id.zzrz_img);
        // There are three outcomes: with no islandUrl, a toast says only designers can certify;
        // with useDateArrive empty or "0", a toast says the feature is not open yet; otherwise
        // islandUrl opens in HomeWebViewActivity with issingle 0.
        identityAuthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MainConstant.islandUrl)) {
                    ToastUtil.i(mActivity,"只有设计师身份才可以进行认证哦~");
                }else{
                    if (TextUtils.isEmpty(MainConstant.useDateArrive) ||"0".equals(MainConstant.useDateArrive)){
                        ToastUtil.i(mActivity,"设计师您好，此功能暂未开通，敬请期待！");
                    }else{
                        Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", MainConstant.islandUrl);
                        bundle.putInt("issingle", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        noticeView = (NoticeView) mActivity.findViewById(R.id.notice_view);
        noticeTop = (NoticeView) mActivity.findViewById(R.id.notice_top);

        // A placeholder notice reading "no notices for now" fills the top marquee until a 10017
        // response replaces it.
        List<NoticeBean> noticeList = new ArrayList<>();
        NoticeBean noticeBean1 = new NoticeBean();
        noticeBean1.setTitle("暂时没有通知");
        noticeList.add(noticeBean1);
        noticeTop.addNotice(noticeList);


        // The badge is shown by the 10002 branch only while the message list has entries. Tapping
        // the row opens the full message list.
        topRightTv = (TextView) mActivity.findViewById(R.id.amf_right_iv);
        topRightRl = (RelativeLayout) mActivity.findViewById(R.id.amf_right_rl);
        topRightRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreMessageList2Activity.class);
                mContext.startActivity(intent);
            }
        });
        noticeMoreTv = mActivity.findViewById(R.id.notice_more);
        noticeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeListActivity.class);
                mActivity.startActivity(intent);
            }
        });
        topNoticeLl = (LinearLayout) mActivity.findViewById(R.id.amf_notice_ll);
        topNoticeImgTv = (TextView) mActivity.findViewById(R.id.amf_top_iv);
        bottomNoticeImgIv = (TextView) mActivity.findViewById(R.id.amf_bottom_iv);
        topNoticeTopTv = (TextView) mActivity.findViewById(R.id.amf_top_title);
        topNoticeBottomTv = (TextView) mActivity.findViewById(R.id.amf_bottom_title);
        topNoticeBottomLl = (LinearLayout) mActivity.findViewById(R.id.amf_bottom_ll);
        topNoticeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeListActivity.class);
                mActivity.startActivity(intent);
            }
        });

        noticeLl = (LinearLayout) mActivity.findViewById(R.id.notice_view_ll);
        noticeImg = (ImageView) mActivity.findViewById(R.id.notice_img);

        // The try covers only the two marquee listener set-ups. An exception there is printed and
        // the rest of initView still runs.
        try {
            // Tapping the grab-order marquee opens the grab sheet directly when grab orders are
            // loaded. Otherwise the user's roles are checked, and the first role whose id is 1, 2,
            // 16 or 5 opens it. With a null role list a toast is shown. With an empty role list
            // nothing happens, since the loop never reaches its last-index toast.
            noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                @Override
                public void onNotieClick(int position) {
                    if (mGrabList != null && mGrabList.size() > 0) {
                        Intent intent = new Intent(mContext, GrabSheetActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        if (MainConstant.roles != null) {
                            for (int i = 0; i < MainConstant.roles.size(); i++) {
                                FrontRoleBean frontRoleBean = MainConstant.roles.get(i);
                                if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())) {
                                    if (frontRoleBean.getFrontroleid().equals("1") ||frontRoleBean.getFrontroleid().equals("2")|| frontRoleBean.getFrontroleid().equals("16")|| frontRoleBean.getFrontroleid().equals("5")) {
                                        // Takes the appid of the grab entry in the function list, by
                                        // the same rule as the 10000 response; appId stays as it was
                                        // when there is none.
                                        if (modelad != null) {
                                            // When several entries match, the last one wins, since
                                            // each match overwrites MainConstant.appId. Entries
                                            // with neither a code nor an id, such as the synthetic
                                            // More entry, are skipped by the null check.
                                            for (ModeladFunctionBean appsBean : modelad) {
                                                String code = TextUtils.isEmpty(appsBean.getEntrancecode()) ? appsBean.getEntranceid() : appsBean.getEntrancecode();
                                                if (code != null && code.contains("17")) {
                                                    MainConstant.appId = appsBean.getAppid();
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(mContext, GrabSheetActivity.class);
                                        mActivity.startActivity(intent);
                                        return;
                                    }
                                }
                                // The no-permission toast is shown only after the last role has
                                // been checked without a match, because a match returns earlier.
                                if (i == MainConstant.roles.size() - 1) {
                                    ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                                }
                            }

                        } else {
                            ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                        }
                    }
                }
            });

            // The tapped notice's contentHtml is passed as both url and redirect, with appid "5"
            // and issingle 1. A position that is not below the list size opens nothing.
            noticeTop.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                @Override
                public void onNotieClick(int position) {
                    Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    if (mNoticeList != null && mNoticeList.size() > position && mNoticeList.size() > 0 && mNoticeList.size() > position) {
                        bundle.putString("url", mNoticeList.get(position).getContentHtml());
                        bundle.putString("redirect", mNoticeList.get(position).getContentHtml());
                        bundle.putString("appid", "5");
                        bundle.putInt("issingle", 1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
        // The no-argument addNotice is the same call the 10026 branch makes when no grab orders
        // came back.
        noticeView.addNotice();
        rl_gridHeightFunction = (RelativeLayout) mActivity.findViewById(R.id.rl_function_listview);
        gridView_listFunction = (NoScroolGridView) mActivity.findViewById(R.id.gridview_function_listview);

        // Entry dispatch. An entry with no name does nothing, and "更多" opens the more-functions
        // screen. Any other entry first needs a network connection. Then switchtype "2" launches a
        // mini program, switchtype "0" opens a native screen chosen by entranceid, and any other
        // switchtype opens the entry url in HomeWebViewActivity. Any exception, such as modelad
        // still being null before the function list loads, is printed and the tap is dropped.
        gridView_listFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!StringUtils.isEmpty(modelad.get(position).getEntrancename())&&!"更多".equals(modelad.get(position).getEntrancename())) {
                        if (!NetUtils.isConnected(mContext)) {
                            ToastUtil.i(mContext, "网络连接失败，请检查网络");
                            return;
                        }
                        String entranceid = modelad.get(position).getEntranceid();

                        if (!TextUtils.isEmpty(modelad.get(position).getSwitchtype()) && "2".equals(modelad.get(position).getSwitchtype())) {
                            /*  激活激活小程序   */
                            if (TextUtils.isEmpty(modelad.get(position).getMiniprogramid())) {
                                ToastUtil.i(mActivity, "该菜单配置有误，请联系管理员");
                                return;
                            }
                            // Matching is by substring, so an id such as "1601" also counts. For
                            // these ids the path gets "?u=<ssouserLogin>&s=source" appended:
                            // "pages/a" with login "abc" becomes "pages/a?u=abc&s=source".
                            if (entranceid.contains("160") || entranceid.contains("170")) {
                                getWX(modelad.get(position).getMiniprogramid(), modelad.get(position).getEntranceurl() + "?u=" + MainConstant.ssouserLogin + "&s=source");
                            }else {
                                getWX(modelad.get(position).getMiniprogramid(), modelad.get(position).getEntranceurl());
                            }
                        } else {
                            if (!TextUtils.isEmpty(modelad.get(position).getSwitchtype()) && "0".equals(modelad.get(position).getSwitchtype())) {
                                /*   抢单的-跳转APP原生抢单页*/
                                if (entranceid.contains("17") || entranceid.contains("017")) {
                                    if (MainConstant.roles != null) {
                                        for (int i = 0; i < MainConstant.roles.size(); i++) {
                                            FrontRoleBean frontRoleBean = MainConstant.roles.get(i);
                                            if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())) {
                                                if (frontRoleBean.getFrontroleid().equals("1") || frontRoleBean.getFrontroleid().equals("2") || frontRoleBean.getFrontroleid().equals("16")|| frontRoleBean.getFrontroleid().equals("5")) {
                                                    MainConstant.appId = modelad.get(position).getAppid();
                                                    Intent intent = new Intent(mContext, GrabSheetActivity.class);
                                                    mActivity.startActivity(intent);
                                                    return;
                                                }
                                            }
                                            if (i == MainConstant.roles.size() - 1) {
                                                ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                                            }
                                        }
                                    } else {
                                        ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                                    }
                                } else if (entranceid.contains("19") || entranceid.contains("019")) {
                                    // The listener is set on the shared RequestCrm instance before
                                    // requestBase is sent. On success, showBillSign 1 picks the
                                    // standard quick-report screen and any other value picks
                                    // QuickReportActivity. Errors are ignored with no message.
                                    RequestCrm.getInstance().setRequestCrmListener(new RequestCrmListener() {
                                        @Override
                                        public void onSuccess(Call2 call, Object response) {
                                            if (((QuickBasicInfoResponse) response).getShowBillSign() == 1) {
                                                Intent intent = new Intent(mContext, QuickReportActivity_biaozhun.class);
                                                mActivity.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, QuickReportActivity.class);
                                                mActivity.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Call2 call, HttpError error) {
                                        }
                                    });
                                    RequestCrm.getInstance().requestBase(true, null);
                                } else if (entranceid.contains("82")) {
                                    // The DJ system screen gets the entry's appid, entranceid and
                                    // name as its title.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("appid", modelad.get(position).getAppid());
                                    bundle.putString("entranceid", modelad.get(position).getEntranceid());
                                    bundle.putString("title", modelad.get(position).getEntrancename());
                                    Intent intent = new Intent(mContext, DJSystemActivity.class);
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                } else {
                                    ToastUtil.i(mContext, "该菜单配置有误，请联系管理员");
                                }
                            } else {
                                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                                Log.i("DMLog--",modelad.get(position).getEntranceurl());
                                Bundle bundle = new Bundle();
                                // Without an entry url only a toast is shown, saying there is no
                                // link. Otherwise the url, name, appid, entranceid and the entry's
                                // issingle value are passed on.
                                if (!TextUtils.isEmpty(modelad.get(position).getEntranceurl())) {
                                    bundle.putString("url", modelad.get(position).getEntranceurl());
                                    bundle.putString("title", modelad.get(position).getEntrancename());
                                    bundle.putString("appid", modelad.get(position).getAppid());
                                    bundle.putString("entranceid", modelad.get(position).getEntranceid());
                                    bundle.putInt("issingle", modelad.get(position).getIssingle());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.i(mContext, "暂无外链");
                                }
                            }
                        }
                    }else if (!StringUtils.isEmpty(modelad.get(position).getEntrancename())&&"更多".equals(modelad.get(position).getEntrancename())) {
                        Intent intent = new Intent(mContext, ModeladMoreFunctionActivity.class);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        slideShowItemView = (SlideShowItemView) mActivity.findViewById(R.id.home_slideShowItemView);

        rl_moreList = mActivity.findViewById(R.id.rl_more_home_list);
        item_bg_view = mActivity.findViewById(R.id.item_bg_view);
        // The listener does nothing, but setting it makes the overlay clickable. While it is shown
        // behind the guide popup it takes taps that would otherwise reach the views under it.
        item_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        listView_more = mActivity.findViewById(R.id.list_more_home_list);
        // Scrolling of the message list is turned off through MyListLayoutManager's own flag, so
        // its rows move with the surrounding page.
        MyListLayoutManager layoutManager = new MyListLayoutManager(mContext, LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled(false);
        listView_more.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider));
        listView_more.addItemDecoration(dividerItemDecoration);
        // 下一页
        RelativeLayout rl_more_next = mActivity.findViewById(R.id.rl_more_next);
        // The next-page row is handled by the rl_more_next case of onClick, which opens the full
        // message list.
        rl_more_next.setOnClickListener(this);
    }
    /**
     * Posts message 1 after 500 ms. The handler then shows the guide popup unless the activity is
     * finishing by that time.
     */
    public void showMB(){
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * The guide popup. Any earlier one is dismissed first, then the window is dimmed to 0.5 and a
     * 132 dp high popup is built from popupwindow_zzrz_. Touches outside do not close it. It
     * closes on a tap on its body, which also opens islandUrl when that is set, or when dismissed
     * from code. Its dismiss listener always restores full alpha and hides the overlay.
     */
    private void showPopupWindow(int position) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        setBackgroundAlpha(mActivity, 0.5f);

        View popView = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_zzrz_, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(132));
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        mPopupWindow.setBackgroundDrawable(dw);
        RelativeLayout item_main_ll = popView.findViewById(R.id.item_main_ll);

        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // BACK key events that reach the popup's view are consumed, so BACK does not close it from
        // here.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        int[] location = new int[2];
        identityAuthLayout.getLocationInWindow(location);
        ImageView item_head = (ImageView) popView.findViewById(R.id.item_head);
        GlideUtils.showGif(item_head,R.drawable.hand );

        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(132));
        LinearLayout.LayoutParams itemLayoutParamsItem = new LinearLayout.LayoutParams(margin);
        item_main_ll.setLayoutParams(itemLayoutParamsItem);
        item_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also runs the OnDismissListener set below, which restores window alpha.
                // The overlay and field resets here repeat that listener's work.
                mPopupWindow.dismiss();
                item_bg_view.setVisibility(View.GONE);
                mPopupWindow = null;
                if (!TextUtils.isEmpty(MainConstant.islandUrl)) {
                    Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MainConstant.islandUrl);
                    bundle.putInt("issingle", 0);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });
        // This is the one place the dimming is undone, whether the popup closes by a tap or from
        // code.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                item_bg_view.setVisibility(View.GONE);
                setBackgroundAlpha(mActivity, 1f);
                mPopupWindow = null;
                Log.d("DMLog", "弹幕消失了");
            }
        });
        mPopupWindow.setOutsideTouchable(false);
        item_bg_view.setVisibility(View.VISIBLE);
        // Anchored below the function grid and pulled up by 67 dp, so the popup overlaps the
        // grid's lower part.
        mPopupWindow.showAsDropDown(gridView_listFunction, 0, -DensityUtil.dp2px(67), Gravity.BOTTOM);

    }
    /**
     * 改变背景的透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the alpha of the whole activity window. Exactly 1f clears FLAG_DIM_BEHIND; any
        // other value, such as 0.5f, sets it. A value near but not equal to 1 therefore still
        // dims.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Launches a mini program through the open SDK's IWXAPI, using the given id and path and the
     * miniprogramType from CustomConfig. A null id becomes the text "null" through the
     * concatenation and is not replaced; only an empty id falls back to the fixed one. The grid
     * click already rejects an empty miniprogramid before calling here.
     */
    private void getWX(String userName,String path ){
        final IWXAPI api = WXAPIFactory.createWXAPI(mActivity,"YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ""+userName;  // 填小程序原始id
        if(TextUtils.isEmpty(req.userName )){
            req.userName  = "YOUR_MINI_PROGRAM_ID" ;
        }
        req.path = ""+path;
        int type = CustomConfig.miniprogramType;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Sends the function list request again. The 10000 branch rebuilds the grid from its response.
     */
    public void refreshFunction(final Context context){
        homePresent.sendHomeFunctioonRequest(context);
    }

    /**
     * Entry point, and it must run before the other methods. Cached data is reused rather than
     * requested again: the grid needs more than one entry, because a 10000 response with no data
     * leaves only the More entry and so is fetched again next time. Messages need a non-empty
     * list, and ads need MainConstant.adInfoBeanList. Notices and the data board are requested on
     * every call. Replacing mNoticeList empties the notice list until the next 10017 response.
     */
    public void showData(final Context context, Activity activity,int type) {
        this.mActivity = activity;
        this.mContext = context;
        mNoticeList = new ArrayList<>();
        if (type == 0) {
            initView();
        }
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }

        if (modelad!=null&&modelad.size()>1) {
            showGridListDate();
        }else{
            homePresent.sendHomeFunctioonRequest(context);
        }

        if (messageDetailsBeanList!=null&&messageDetailsBeanList.size()!=0){
            showMessageList(messageDetailsBeanList);
        }else{
            homePresent.sendMessageListRequest(context, 0, 5, 0);
        }
        homePresent.sendNoticeRequest(context, 0, 10, "");
        homePresent.sendDataRequest(context);
        if (MainConstant.adInfoBeanList != null && MainConstant.adInfoBeanList.size() > 0) {
            slideShowItemView.startHomeAdRequest(MainConstant.adInfoBeanList);
        } else {
            homePresent.sendHomeAdvertisementRequest(context, "1");
        }

        // The grab list (page 1, 10 items) is requested only for a role whose id is 1, 2, 16 or 5.
        // The return after the first match sends it once at most.
        if (MainConstant.roles != null) {
            for (FrontRoleBean frontRoleBean : MainConstant.roles) {
                if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())) {
                    if (frontRoleBean.getFrontroleid().equals("1") ||frontRoleBean.getFrontroleid().equals("2")|| frontRoleBean.getFrontroleid().equals("16")|| frontRoleBean.getFrontroleid().equals("5")) {
                        homePresent.sendHomeQiangDanUrlRequest(context, 1, 10, true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requests the first five messages; the 10002 branch shows them. The timer handler calls this
     * for its periodic refresh.
     */
    public void showMessageList(){
        homePresent.sendMessageListRequest(mContext, 0, 5, 0);
    }

    public void showGridListDate(){
        // Grid height by entry count: more than 10 gives 225 dp, 6 to 10 gives 150 dp, and 5 or
        // fewer gives 75 dp. So 7 entries give 150 dp, and any count above 10 stays at 225 dp.
        int msg = modelad.size()>10?225:modelad.size()>5?150:75;
        WidgetControllerUtils.setRelativeHeight(rl_gridHeightFunction, Utils.dip2px(mContext,msg));
        // A new adapter is built on every call, so the grid always shows the current modelad.
        modelAdapter = new ModelAdapter(mContext, modelad,gridView_listFunction);
        gridView_listFunction.setAdapter(modelAdapter);

    }

    /**
     * Builds a new adapter over the given list on each call. The 10002 branch passes the
     * response's list, and showData passes the cached one.
     */
    public void showMessageList(List<MessageDetailsBean> messageDetailsBeanList){

        messageAdapter = new ModelMessageRecycleAdapter(mContext,  messageDetailsBeanList);
        listView_more.setAdapter(messageAdapter);
    }

    /**
     * Rows with TYPE 2 fill the total panel and ring 1; any other TYPE fills the personal panel
     * and ring 2, so a later row of the same kind overwrites an earlier one. Both panels are
     * hidden first and shown only when a row of their kind comes. A QDMONEY of 0 sets the ring to
     * 100. Otherwise the ring gets YDMONEY divided by QDMONEY. With no rows only the total panel
     * is hidden.
     */
    public void showDataList(){
        if (dataListModel!=null&&dataListModel.size()>0) {
            dataMainLl.setVisibility(View.VISIBLE);
            dataTotalLl.setVisibility(View.GONE);
            dataMyLl.setVisibility(View.GONE);
            for (DataBean databean : dataListModel) {
                if (databean.getTYPE()==2){
                    if (databean.getQDMONEY()==0) {
                        circleProgressBar1.setValue(100, databean.getQDMONEY() + "");
                    }else {
                        float qd = databean.getYDMONEY() / databean.getQDMONEY();
                        circleProgressBar1.setValue(qd, databean.getQDMONEY() + "");
                    }
                    totalFirstTv.setText(databean.getYXNUMS()+"\n"+"意向数");
                    totalSecondTv.setText(databean.getYDNUMS()+"\n"+"预定数");
                    totalThirdTv.setText(databean.getQDNUMS()+"\n"+"签单数");
                    totalFourthTv.setText(databean.getXDNUMS()+"\n"+"下单数");
                    totalYddMoneyTv.setText(databean.getYDMONEY()+" 万元");
                    totalQdMoneyTv.setText(databean.getQDMONEY()+" 万元");
                    dataTotalLl.setVisibility(View.VISIBLE);
                }else{
                    if (databean.getQDMONEY()==0) {
                        circleProgressBar2.setValue(100, databean.getQDMONEY() + "");
                    }else {
                        float qd = databean.getYDMONEY() / databean.getQDMONEY();
                        circleProgressBar2.setValue(qd, databean.getQDMONEY() + "");
                    }
                    dataMyLl.setVisibility(View.VISIBLE);
                    myFirstTv.setText(databean.getYXNUMS()+"\n"+"意向数");
                    mySecondTv.setText(databean.getYDNUMS()+"\n"+"预定数");
                    myThirdTv.setText(databean.getQDNUMS()+"\n"+"签单数");
                    myFourthTv.setText(databean.getXDNUMS()+"\n"+"下单数");
                    myYddMoneyTv.setText(databean.getYDMONEY()+" 万元");
                    myQdMoneyTv.setText(databean.getQDMONEY()+" 万元");
                }
            }
        }else{
            dataTotalLl.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the next-page row and the four card "4" tiles. Each tile reads index 0 of
     * cardBeanList, whatever page card "4" is on, and opens its url in HomeCardWebViewActivity
     * with a fixed title. It does nothing while that url is empty. A null bean at index 0 throws
     * inside the try, and the tap is dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_more_next:
                // 消息列表
                Intent intent = new Intent(mContext, MoreMessageList2Activity.class);
                mContext.startActivity(intent);
                break;
            case R.id.ll_pager_one_hys:
                try {
                    if (!(MainConstant.cardBeanList==null)&&MainConstant.cardBeanList.size()>0&&!TextUtils.isEmpty(MainConstant.cardBeanList.get(0).getHysurl())){
                        Intent intent1 = new Intent(mContext, HomeCardWebViewActivity.class);
                        intent1.putExtra("url", MainConstant.cardBeanList.get(0).getHysurl());
                        intent1.putExtra("title", "会员");
                        mContext.startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_pager_one_fss:
                try {
                    if (!(MainConstant.cardBeanList==null)&&MainConstant.cardBeanList.size()>0&&!TextUtils.isEmpty(MainConstant.cardBeanList.get(0).getFssurl())){
                        Intent intent1 = new Intent(mContext, HomeCardWebViewActivity.class);
                        intent1.putExtra("url", MainConstant.cardBeanList.get(0).getFssurl());
                        intent1.putExtra("title", "粉丝");
                        mContext.startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_pager_one_yds:
                try {
                    if (!(MainConstant.cardBeanList==null)&&MainConstant.cardBeanList.size()>0&&!TextUtils.isEmpty(MainConstant.cardBeanList.get(0).getYdsurl())){
                        Intent intent1 = new Intent(mContext, HomeCardWebViewActivity.class);
                        intent1.putExtra("url", MainConstant.cardBeanList.get(0).getYdsurl());
                        intent1.putExtra("title", "预定");
                        mContext.startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_pager_one_xds:
                try {
                    if (!(MainConstant.cardBeanList==null)&&MainConstant.cardBeanList.size()>0&&!TextUtils.isEmpty(MainConstant.cardBeanList.get(0).getYxsurl())){
                        Intent intent1 = new Intent(mContext, HomeCardWebViewActivity.class);
                        intent1.putExtra("url", MainConstant.cardBeanList.get(0).getYxsurl());
                        intent1.putExtra("title", "意向");
                        mContext.startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功的逻辑
     *
     * @param obj 返回的数据实体
     */
    @Override
    public void callSuccessViewLogic(Object obj, int requestCode) {
        // Function list. The old list is cleared and replaced by the response's list when that has
        // entries. MainConstant.appId takes the appid of the last entry whose entrancecode, or
        // whose entranceid when the code is empty, contains "17". Whatever the response holds, one
        // More entry is appended, so the grid never comes up empty.
        if (requestCode == 10000) {
            ModeladFunctionModel functmodelad = (ModeladFunctionModel) obj;
            if (this.modelad!=null){
                this.modelad.clear();
            }
            if (functmodelad != null && functmodelad.getData() != null && functmodelad.getData().size() > 0) {
                this.modelad = functmodelad.getData();
                for (ModeladFunctionBean appsBean : this.modelad) {
                    if (TextUtils.isEmpty(appsBean.getEntrancecode())) {
                        if (appsBean.getEntranceid().contains("17")) { //抢单
                            MainConstant.appId = appsBean.getAppid();
                        }
                    } else {
                        if (appsBean.getEntrancecode().contains("17")) { //抢单
                            MainConstant.appId = appsBean.getAppid();
                        }
                    }
                }
            }

            // 多出来的标识
            ModeladFunctionBean modeladFunctionBean = new ModeladFunctionBean();
            modeladFunctionBean.setEntrancename("更多");

            // The list is created here when no earlier list existed and the response had no data,
            // so the More entry can still be added.
            if (this.modelad == null){
                this.modelad = new ArrayList<>();
            }

            this.modelad.add(modeladFunctionBean);
            showGridListDate();
        }else if (requestCode == 10002) {
            MessageListModel messageListModel = (MessageListModel) obj;
            Log.i(TAG, "任务提醒列表刷新5条数据成功："+ JSON.toJSONString(messageListModel));
            if (messageListModel != null) {
                if (messageListModel != null && messageListModel.getData() != null) {
                    this.messageDetailsBeanList = messageListModel.getData();
                    if (this.messageDetailsBeanList != null && this.messageDetailsBeanList.size() > 0) {
                        topRightTv.setVisibility(View.VISIBLE);
                    } else {
                        topRightTv.setVisibility(View.GONE);
                    }
                    this.showMessageList(messageDetailsBeanList);
                }
            }
        }else if (requestCode == 10021) {
            // The same list object is cleared and refilled instead of being replaced. A response
            // with no data leaves it empty, and showDataList then hides the total panel.
            if (this.dataListModel!=null){
                this.dataListModel.clear();
            }else{
                this.dataListModel = new ArrayList<>();
            }
            DataListModel dataListModel = (DataListModel) obj;
            Log.i(TAG, "数据看板列表成功："+ JSON.toJSONString(dataListModel));
            if (dataListModel != null) {
                if (dataListModel != null && dataListModel.getData() != null) {
                    this.dataListModel.addAll(dataListModel.getData());
                }
            }
            showDataList();
        }else if (requestCode == 100011) {
            HomeAdvertisementModel homeAdvertisementModel = (HomeAdvertisementModel) obj;
            MainConstant.adInfoBeanList = homeAdvertisementModel.getData();
            if (MainConstant.adInfoBeanList != null && MainConstant.adInfoBeanList.size() > 0) {
                slideShowItemView.startHomeAdRequest(MainConstant.adInfoBeanList);
            }
        } else if (requestCode == 10026) {//订单
            GrabListModel model = (GrabListModel) obj;
            // With no info in the response the grab marquee, its icon and its list are left
            // unchanged.
            if (model.getInfo() == null) {
                return;
            } else {
                noticeLl.setVisibility(View.VISIBLE);
                noticeView.stopFlipping();
                mGrabList.clear();

                List<GrabDetailsBean> infoList = model.getInfo();
                mGrabList = infoList;
                if (mGrabList != null && mGrabList.size() != 0) {
                    noticeImg.setImageResource(R.drawable.png_qd_select);
                    noticeView.addNotice(mGrabList, model.getMessage());
                } else {
                    noticeImg.setImageResource(R.drawable.png_qd);
                    noticeView.addNotice();
                }
                // The marquee flips only with at least two orders; one order stays still.
                if (mGrabList.size() > 1) {
                    noticeView.startFlipping();
                } else {
                    noticeView.stopFlipping();
                }

                // ywfwStr is split on commas into a fixed-size list: "a,b" gives ["a","b"].
                MainConstant.goodsTypeList = Arrays.asList(model.getYwfwStr().split(","));
            }
        } else if (requestCode == 10017) {
            GrabListModel model = (GrabListModel) obj;
            if (model.getData() == null) {
                EventBus.getDefault().post(new ScreenChangeEvent(-100));
                return;
            } else {
                noticeTop.stopFlipping();
                mNoticeList.clear();
                mNoticeList.addAll(model.getData());
                if (mNoticeList != null && mNoticeList.size() != 0) {
                    if ("0".equals(mNoticeList.get(0).getIfRead())) {
                        topNoticeImgTv.setVisibility(View.VISIBLE);
                    } else {
                        topNoticeImgTv.setVisibility(View.GONE);
                    }
                    if (mNoticeList.size() > 1) {
                        topNoticeTopTv.setText(""+mNoticeList.get(0).getTitle());
                        topNoticeBottomTv.setText(""+mNoticeList.get(1).getTitle());
                        if ("0".equals(mNoticeList.get(1).getIfRead())) {
                            bottomNoticeImgIv.setVisibility(View.VISIBLE);
                        } else {
                            bottomNoticeImgIv.setVisibility(View.GONE);
                        }
                        topNoticeBottomLl.setVisibility(View.VISIBLE);
                    }else{
                        topNoticeTopTv.setText(""+mNoticeList.get(0).getTitle());
                        topNoticeBottomLl.setVisibility(View.GONE);
                    }
                    noticeTop.addNotice(mNoticeList);
                } else {
                    List<NoticeBean> noticeList = new ArrayList<>();
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setTitle("暂时没有通知");
                    noticeList.add(noticeBean);
                    noticeTop.addNotice(noticeList);
                    topNoticeTopTv.setText("暂时没有通知");
                    topNoticeImgTv.setVisibility(View.GONE);
                    topNoticeBottomLl.setVisibility(View.GONE);
                }
                if (mNoticeList.size() > 1) {
                    noticeTop.startFlipping();
                } else {
                    noticeTop.stopFlipping();
                }

                boolean isAlert = false;// 是否有弹窗

                String hawkPhone = Hawk.get(Hawk.get("login_phone") + "");
                String nowTime = DateUtils.nowTime();
                for (NoticeBean noticeBean : mNoticeList) {
                    if (noticeBean.getIfAlert()==1) {
                        isAlert = true;
                        // Any dialog already open is dismissed, so at most one notice dialog is
                        // open.
                        if (mNoticeDialog!=null) {
                            mNoticeDialog.dismiss();
                            mNoticeDialog = null;
                        }
                        noticeId = noticeBean.getId();
                        // 展示弹窗
                        mNoticeDialog = new NoticeDialog(mActivity, noticeBean.getTitle(), noticeBean.getPopupsNum());
                        // The right button closes the dialog and requests the notice's detail. The
                        // 10018 branch opens that detail using the noticeId stored here.
                        mNoticeDialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mNoticeDialog.dismiss();
                                mNoticeDialog = null;
                                // 调通知详情
                                homePresent.sendNoticeDetailRequest(mActivity, noticeId);
                            }
                        });

                        // 存储当前的时间
                        Hawk.put(Hawk.get("login_phone") + "", nowTime);
                        mNoticeDialog.show();

                        break;
                    }
                }

                // ScreenChangeEvent(-100) is posted only when no notice dialog was opened. The
                // no-data path and the failure path post it as well.
                if (!isAlert){
                    EventBus.getDefault().post(new ScreenChangeEvent(-100));
                }

            }
        }else if (requestCode == 10018) {
            NoticeDetailModel model = (NoticeDetailModel) obj;
            NoticeDetailBean infoList = model.getData();
            if (infoList == null || TextUtils.isEmpty(infoList.getContentHtml())) {
                ToastUtil.i(mActivity, "详情信息有误，请联系客服");
                return;
            }
            Intent intent = new Intent(mContext, NoticeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", infoList);
            bundle.putString("id", noticeId);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 请求成功的逻辑
     *
     * @param obj 返回的数据实体
     */
    @Override
    public void callSuccessViewLogic(Object obj, int requestCode, int selecte) {
        // Stores the card bean at index selecte, which must match the page index in cardIdList and
        // be below the page count. The page text is written at once when it is the current page,
        // otherwise on its next selection through showViewPagerListDate.
        if (requestCode == 10006) {
            CardModel model = (CardModel) obj;
            MainConstant.cardBeanList.set(selecte, model.getData());
            if (mViewPager.getCurrentItem() == selecte) {
                showViewPagerListDate(selecte);
            }
        }
    }

    /**
     * Gates the timed refresh messages (what 0). It is set only by NoticeListening.
     */
    private boolean isFirst;
    /**
     * Message 0 refreshes messages when isFirst is set: with no stored "time", or when more than
     * 30 seconds have passed since it, the time is saved, messages are reloaded and the next check
     * is posted 70 seconds later. Within 30 seconds nothing is posted again, so the cycle stops
     * until NoticeListening(true). For example, stored 10:00:00 and now 10:00:20 gives 20000 ms,
     * and no refresh is made.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isFirst check also stops a message 0 that was already queued when
            // NoticeListening(false) ran.
            if (handler != null && mActivity != null && msg.what == 0 && isFirst) {
                String lastMsTime = (String) Hawk.get("time");
                String nowTime = DateUtils.currentStringDate();
                if (!TextUtils.isEmpty(lastMsTime)) {
                    long l = DateUtils.toLong(DateUtils.parse(nowTime))-DateUtils.toLong(DateUtils.parse(lastMsTime));
                    if (l > 30*1000) {
                        Log.i("DMLog", "Demo2TimeThread:刷新任务提醒:");
                        Hawk.put("time", DateUtils.currentStringDate());
                        showMessageList();
                        handler.sendEmptyMessageDelayed(0, time);
                    }
                } else {
                    Log.i("DMLog", "Demo2TimeThread:刷新任务提醒:");
                    Hawk.put("time", DateUtils.currentStringDate());
                    showMessageList();
                    handler.sendEmptyMessageDelayed(0, time);
                }
            } else if (msg.what == 1) {// 显示弹窗
                // Message 1 is not gated by isFirst and is not removed by removeHandler. It is
                // skipped once the activity is finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    showPopupWindow(0);
                }
            }
        }
    };

    /**
     * Failure handling by request code. Grab-order errors are shown except those containing "权限"
     * (permission) or "未知错误" (unknown error). A notice list failure shows the same placeholder as
     * an empty list and still posts ScreenChangeEvent(-100). A notice detail error is shown as it
     * is.
     */
    @Override
    public void callFailedViewLogic(String str, int requestCode) {
        if (requestCode == 10026) {
            if (!str.contains("权限") && !str.contains("未知错误")) {
                ToastUtil.i(mActivity, str + "");
            }
        } else if (requestCode == 10017) {
            List<NoticeBean> noticeList = new ArrayList<>();
            NoticeBean noticeBean = new NoticeBean();
            noticeBean.setTitle("暂时没有通知");
            noticeList.add(noticeBean);
            noticeTop.addNotice(noticeList);
            topNoticeTopTv.setText("暂时没有通知");
            topNoticeImgTv.setVisibility(View.GONE);
            topNoticeBottomLl.setVisibility(View.GONE);
            EventBus.getDefault().post(new ScreenChangeEvent(-100));
        }else if (requestCode == 10018) {
            ToastUtil.i(mActivity, str + "");
        }
    }

    /**
     * Requests the notice list again. The 10017 branch can then open a notice dialog again for a
     * notice that still has ifAlert 1.
     */
    public void getNoticeTop(){
        homePresent.sendNoticeRequest(mContext, 0, 10, "");
    }

    // 重启跑马灯
    public void restartNotice() {
        if (noticeView != null) {
            noticeView.stopFlipping();
            try {
                if (mGrabList.size() > 1) {
                    noticeView.startFlipping();
                } else {
                    noticeView.stopFlipping();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (noticeTop != null) {
            noticeTop.stopFlipping();
            try {
                if (mNoticeList.size() > 1) {
                    noticeTop.startFlipping();
                } else {
                    noticeTop.stopFlipping();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 暂停跑马灯
    public void stopNotice() {
        if (noticeView != null) {
            try {
                noticeView.stopFlipping();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (noticeTop != null) {
            try {
                noticeTop.stopFlipping();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 移除handler
    public void removeHandler(){
        handler.removeMessages(0);
    }

    // 通知监听
    public void NoticeListening(boolean isMain) {
        isFirst = isMain;
        if (isMain) {
            handler.sendEmptyMessageDelayed(0, time);
        } else {
            handler.removeMessages(0);
        }

    }


    /**
     * The data title popup, separate from mPopupWindow. It is set back to null by
     * poponDismissListener.
     */
    PopupWindow popupWindow;
    /**
     * Shows the activity_tg_popwindow layout centred in the window that holds dataTitleTv, with no
     * dimming. It is focusable and closes on an outside touch. Any earlier one is dismissed first.
     */
    private void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View popView = LayoutInflater.from(mActivity).inflate(R.layout.activity_tg_popwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置最初的位置居中显示
        popupWindow.showAtLocation(dataTitleTv, Gravity.CENTER, DensityUtil.dp2px(0), DensityUtil.dp2px(0));
    }

    /**
     * Clears popupWindow once the popup is gone, so the next showPopupWindow does not dismiss it
     * again.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            popupWindow = null;
        }
    }

}
