package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.bean.home.MessageListModel;
import com.cymefen.sso.common.adapter.ModelMessageAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.sectionpin.SectionPinListView;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//任务提醒
public class MoreMessageListActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private int select = 0;//是否已读 0未读 1 已读
    private int pageId = 0;
    private int pageNum = 10;
    private TextView tv_line;//消息中心下边布局
    private TextView tv_message; //消息中心名字
    private TextView tv_noLine; //消息中心下边布局
    private TextView tv_messageNo; //消息中心名字
    private ModelMessageAdapter adapter;
    private XRefreshView mRefreshCurrent;
    private List<MessageDetailsBean> investmentBaseList;
    private SectionPinListView mListPinSection;
    private HomePresent homePresent;
    private boolean isMore;//判断是否能加载更多
    private LinearLayout noNetLl;
    private TextView reloadTv;
    private static final String TAG = "DMLog";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {

        if (eventTypeBundle.getType() == 6) {
            Log.i(TAG, "任务提醒列表详情返回刷新");

            initUI();//设置监听
            initDatas();
        }
    }
    private void changeUi(boolean connected) {
        if (connected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            initDatas();
            showDate();
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    initDatas();
                    showDate();
                }
            }
        });
        boolean isConnected = NetUtils.isConnected(mContext);
        if (!isConnected) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_more_message_list);
        if (null == homePresent){
            homePresent = new HomePresent(this);
        }
        select = 0;
        pageId = 0;
        initUI();//设置监听
        initDatas();
        initNoNet();
        showDate();
    }

    public void initUI() {
        ((TextView)findViewById(R.id.text_top_name)).setText("任务提醒");
        ((RelativeLayout)findViewById(R.id.rl_top_back)).setOnClickListener(this);
        tv_messageNo = (TextView)findViewById(R.id.text_meaage_list_no_notifiy_name);
        tv_noLine = (TextView)findViewById(R.id.text_meaage_list_no_notifiy);
        tv_message = (TextView)findViewById(R.id.text_meaage_list_notifiy_name);
        tv_line = (TextView)findViewById(R.id.text_meaage_list_notifiy);
        tv_messageNo.setOnClickListener(this);
        tv_message.setOnClickListener(this);

        mRefreshCurrent = (XRefreshView) findViewById(R.id.refresh_rv_information_list);
        mListPinSection = (SectionPinListView)findViewById(R.id.rv_information_list);
        initRefreshView(mRefreshCurrent);
        mListPinSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(investmentBaseList.get(position).getSelect() != 1) {
                        if(investmentBaseList.get(position).getMessagetype() != 1 && !StringUtils.isEmpty(investmentBaseList.get(position).getMessageurl())){
                            Intent intent = new Intent(mContext, MoreMessageDetailsActivity.class);
                            intent.putExtra("title",investmentBaseList.get(position).getMessagename());
                            intent.putExtra("url",investmentBaseList.get(position).getMessageurl());
                            intent.putExtra("type",investmentBaseList.get(position).getMessagetype());
                            intent.putExtra("appId",investmentBaseList.get(position).getAppid());
                            intent.putExtra("messageid",investmentBaseList.get(position).getMessageid());
                            intent.putExtra("apploginUrl",investmentBaseList.get(position).getApploginurl());
                            intent.putExtra("messageSelect",1);
                            if(select == 0){
                                intent.putExtra("select","1");
                            }
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                            intent.putExtra("content",investmentBaseList.get(position).getMessagecontent());
                            intent.putExtra("name",investmentBaseList.get(position).getAppname());
                            intent.putExtra("messageid",investmentBaseList.get(position).getMessageid());
                            intent.putExtra("time",investmentBaseList.get(position).getMessagetime());
                            intent.putExtra("title",investmentBaseList.get(position).getMessagename());
                            intent.putExtra("messageSelect",1);
                            if(select == 0){
                                intent.putExtra("select","1");
                            }
                            mContext.startActivity(intent);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDatas() {//分页初始化数据
        pageId = 0;
        isMore = true;
    }
    public void showDate(){
        showSelectTop();
        getInformationDate();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showSelectTop() {
        if(select == 0){
            tv_message.setTextColor(getResources().getColor(R.color.black_3));
            tv_line.setBackgroundResource(R.color.white);
            tv_messageNo.setTextColor(getResources().getColor(R.color.message_line));
            tv_noLine.setBackgroundResource(R.color.message_line);
        }else {
            tv_message.setTextColor(getResources().getColor(R.color.message_line));
            tv_line.setBackgroundResource(R.color.message_line);
            tv_messageNo.setTextColor(getResources().getColor(R.color.black_3));
            tv_noLine.setBackgroundResource(R.color.white);
        }
    }

    public void showInformationAttractbidList() {
        if(investmentBaseList == null || investmentBaseList.size() == 0){
            MessageDetailsBean bean = new MessageDetailsBean();
            bean.setSelect(1);
            investmentBaseList = new ArrayList<>();
            investmentBaseList.add(bean);
            isMore = false;
        }
        if(pageId <= 0){
            adapter = new ModelMessageAdapter(this, investmentBaseList);
            mListPinSection.setAdapter(adapter);
        }else {
            if (adapter == null ){
                adapter = new ModelMessageAdapter(this, investmentBaseList);
                mListPinSection.setAdapter(adapter);
            }
            adapter.setData(investmentBaseList);
        }
    }

    public void initRefreshView(final XRefreshView ptrFrame) {
        final XRefreshView refreenFrame = ptrFrame;
        refreenFrame.setPullRefreshEnable(true);
        refreenFrame.setPullLoadEnable(true);
        refreenFrame.setAutoRefresh(false);

        refreenFrame.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                isMore = true;
                pageId = 0;
                getInformationDate();
                mRefreshCurrent.stopLoadMore();
                mRefreshCurrent.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if(isMore){
                    pageId += 1;
                    getInformationDate();
                }else {
                    ToastUtil.i(getApplicationContext(),"到底了");
                }
                mRefreshCurrent.stopLoadMore();
                mRefreshCurrent.stopRefresh();
            }
        });
    }


    public void getInformationDate() {
        homePresent.sendMessageListRequest1(this, pageId * pageNum, pageNum, select);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_meaage_list_no_notifiy_name://未读消息
                if( select != 0) {
                    select = 0;
                    initDatas();
                    showDate();
                }
                break;
            case R.id.text_meaage_list_notifiy_name://已读消息
                if( select != 1) {
                    select = 1;
                    initDatas();
                    showDate();
                }
                break;
        }

    }

    @Override
    public void callSuccessViewLogic(Object object, int eventType) {
        if(eventType == 10002){
            MessageListModel model = (MessageListModel) object;
            if(model == null || model.getData() == null){
                if( pageId > 0) {
                    pageId -= 1;
                }else {
                    investmentBaseList = null;
                }
            }else {
                List<MessageDetailsBean> dataList = model.getData();
                if(dataList == null){
                    if( pageId > 0) {
                        pageId -= 1;
                    }else {
                        investmentBaseList = null;
                    }
                }else {
                    if(pageId == 0) {
                        investmentBaseList = dataList;
                        if(dataList.size() < pageNum){
                            isMore = false;
                        }
                    }else{
                        if(investmentBaseList == null){
                            investmentBaseList = new ArrayList<>();
                        }
                        for(int i = 0; i < dataList.size(); i++){
                            investmentBaseList.add(dataList.get(i));
                        }
                        if(dataList.size() == 0){
                            pageId -= 1;
                        }else if(dataList.size() < pageNum){
                            isMore = false;
                        }

                    }
                }
            }
            showInformationAttractbidList();
        }

    }

    @Override
    public void callSuccessViewLogic(Object object, int index, int eventType) {
    }

    @Override
    public void callFailedViewLogic(String msg, int what) {
        if(what == 10002){
            if(!msg.contains("No address associated with hostname")) {
                ToastUtil.i(this, "" + msg);
            }
            if( pageId > 0) {
                pageId -= 1;
            }else {
                investmentBaseList = null;
            }
            showInformationAttractbidList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
