/*
 * Shows a two-tab, paged list of messages in one RecyclerView, with pull-to-refresh, load-more,
 * per-row delete and navigation to a detail or web screen. The select field picks the tab, and
 * getInformationDate asks HomePresent for a page. The reply comes back through
 * callSuccessViewLogic or callFailedViewLogic, which merge rows into investmentBaseList and pass
 * them to showInformationAttractbidList for display. The paging state (pageId, isMore) is shared
 * by the load-more, refresh, tab-switch, network and event-bus paths; apart from load-more, each
 * of these resets it before asking for page zero. Deletion goes through a confirm dialog, and its
 * result arrives in the same success callback.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.bean.home.MessageListModel;
import com.cymefen.sso.common.adapter.ModelMessageAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.common.TwoAgreeDialog;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.common.widget.sectionpin.SectionPinListView;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view layer for HomePresent: requests go out through the presenter, and results
 * return through the BaseViewLayerInterface callbacks, told apart by their type code.
 */
public class MoreMessageList2Activity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private static final String TAG = "DMLog";
    private HomePresent homePresent;
    /**
     * Zero-based index of the next page to fetch. It is multiplied by pageNum to get the row
     * offset, and it advances only after a page that came back full.
     */
    private int pageId = 0;
    /**
     * Page size; a reply with exactly this many rows is taken to mean that more rows may follow.
     */
    private int pageNum = 10;
    /**
     * Whether another page may be loaded. It decides between loadMoreEnd and loadMoreComplete, and
     * whether pageId advances.
     */
    private boolean isMore;
    /**
     * All rows fetched so far for the current tab, across pages; null or empty means there is
     * nothing to show.
     */
    private List<MessageDetailsBean> investmentBaseList;
    /**
     * Backing list of mAdapter (tab 0), refilled from investmentBaseList on each display.
     */
    private List<MessageDetailsBean> mSheetList;
    /**
     * Backing list of mAdapter2 (tab 1), refilled the same way.
     */
    private List<MessageDetailsBean> mDataList;
    private ModelMessageAdapter adapter;
    private TextView tv_line;
    private TextView tv_message;
    private TextView tv_noLine;
    private TextView tv_messageNo;
    /**
     * Current tab: 0 uses mAdapter and requests list kind 2; 1 uses mAdapter2 and requests list
     * kind 1.
     */
    private int select;
    private XRefreshView mRefreshCurrent;
    private SectionPinListView mListPinSection;
    private RecyclerView mRecyclerView;
    private JRefreshLayout refreshLayout;
    /**
     * Which tab a pending delete came from: 1 for mAdapter rows, 0 for mAdapter2 rows. The delete
     * click sets it just before the dialog opens, and it is read again when the delete reply
     * arrives.
     */
    private int msgType;
    private TwoAgreeDialog twoAgreeDialog;
    /**
     * Row awaiting delete confirmation; it is removed from the lists once the server confirms.
     */
    private MessageDetailsBean deleteBean;
    private BaseQuickAdapter<MessageDetailsBean, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<MessageDetailsBean, BaseViewHolder> mAdapter2;
    private TextView reloadTv;
    private LinearLayout noNetLl;

    /**
     * Runs on the main thread so it can touch views directly; a connectivity change either hides
     * the offline panel and reloads, or shows the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Type 6 is raised when a detail screen returns; the list restarts from page zero so that read
     * state and removals show up.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscriber(EventTypeBundle typeBundle) {
        if (typeBundle.getType() == 6) {
            Log.i(TAG, "任务提醒列表详情返回刷新");
            initDatas();
            showDate();
        }
    }

    private void changeUi(boolean connected) {
        if (connected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            // Reloads from page zero so that rows missed while offline appear.
            initDatas();
            showDate();
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the offline panel and its retry button. The retry reloads only when a connection is
     * present, so tapping it while offline leaves the panel up.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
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
        // On first entry the panel is shown only if there is no connection; onCreate still sends a
        // request, and its failure goes through callFailedViewLogic.
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_more_message_list);
        // The presenter must exist before showDate runs, since getInformationDate calls it.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        select = 0;
        pageId = 0;
        mSheetList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // initUI has to run first: it builds both adapters and binds the tab views that
        // showSelectTop and showInformationAttractbidList use.
        initUI();
        initDatas();
        initNoNet();
        showDate();
    }

    public void initUI() {
        TextView textViewTopName = (TextView) this.findViewById(R.id.text_top_name);
        textViewTopName.setText("消息中心");
        RelativeLayout relayoutTopName = (RelativeLayout) this.findViewById(R.id.rl_top_back);
        relayoutTopName.setOnClickListener(MoreMessageList2Activity.this);


        mRecyclerView = findViewById(R.id.rv_information_list_1);

        tv_messageNo = (TextView) findViewById(R.id.text_meaage_list_no_notifiy_name);
        tv_noLine = (TextView) findViewById(R.id.text_meaage_list_no_notifiy);
        tv_message = (TextView) findViewById(R.id.text_meaage_list_notifiy_name);
        tv_line = (TextView) findViewById(R.id.text_meaage_list_notifiy);
        tv_messageNo.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRefreshCurrent = (XRefreshView) this.findViewById(R.id.refresh_rv_information_list);
        mListPinSection = (SectionPinListView) findViewById(R.id.rv_information_list);
        // Reads rows from investmentBaseList by position, and a row with select 1 does nothing.
        // Kind 1 or a blank URL opens the detail screen; anything else opens the web screen.
        // Exceptions, such as a position past the end of the list or a null list, are printed and
        // the tap is ignored.
        mListPinSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (investmentBaseList.get(position).getSelect() == 1) {
                        return;
                    }
                    if (investmentBaseList.get(position).getMessagetype() == 1 || StringUtils.isEmpty(investmentBaseList.get(position).getMessageurl())) {
                        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                        intent.putExtra("content", investmentBaseList.get(position).getMessagecontent());
                        intent.putExtra("name", investmentBaseList.get(position).getAppname());
                        intent.putExtra("messageid", investmentBaseList.get(position).getMessageid());
                        intent.putExtra("time", investmentBaseList.get(position).getMessagetime());
                        intent.putExtra("title", investmentBaseList.get(position).getMessagename());
                        intent.putExtra("messageSelect", 1);
                        // Passes "1" as select only while tab 0 is active.
                        if (select == 0) {
                            intent.putExtra("select", "1");
                        }
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                        intent.putExtra("title", investmentBaseList.get(position).getMessagename());
                        intent.putExtra("issingle", 1);
                        intent.putExtra("redirect", investmentBaseList.get(position).getMessageurl());
                        intent.putExtra("type", investmentBaseList.get(position).getMessagetype());
                        intent.putExtra("appId", investmentBaseList.get(position).getAppid());
                        intent.putExtra("messageid", investmentBaseList.get(position).getMessageid());
                        intent.putExtra("url", investmentBaseList.get(position).getApploginurl());
                        intent.putExtra("messageSelect", 1);
                        if (select == 0) {
                            intent.putExtra("select", "1");
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Row adapter for tab 0, backed by mSheetList; its delete button sets msgType to 1 so the
        // delete reply is applied to this adapter.
        mAdapter = new BaseQuickAdapter<MessageDetailsBean, BaseViewHolder>(R.layout.adapter_message_item_left,
                mSheetList) {

            @Override
            protected void convert(final BaseViewHolder helper, final MessageDetailsBean item) {
                // BRVAH setGone shows the task icon only when getMessageOverdue is 1; the time is
                // parsed and reformatted through DateUtils.
                helper.setText(R.id.item_title, item.getMessagename())
                        .setGone(R.id.img_task, item.getMessageOverdue() == 1)
                        .setText(R.id.item_info, item.getMessagecontent())
                        .setText(R.id.text_model_message_title, "[" + item.getAppname() + "]")
                        .setText(R.id.text_model_message_time, "" + DateUtils.toStrings(DateUtils.toDate(item.getMessagetime())));
                helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (item.getSelect() == 1) {
                                return;
                            }
                            MessageDetailsBean bean = item;
                            if (bean == null) {
                                return;
                            }
                            // Kind 1 opens the plain detail screen. Kinds 2 and 3 open the web
                            // screen and need a non-empty URL; otherwise a toast is shown. Any
                            // other kind does nothing.
                            if (1 == bean.getMessagetype()) {
                                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                                intent.putExtra("content", bean.getMessagecontent());
                                intent.putExtra("name", bean.getAppname());
                                intent.putExtra("messageid", bean.getMessageid());
                                intent.putExtra("time", bean.getMessagetime());
                                intent.putExtra("title", bean.getMessagename());
                                intent.putExtra("messageSelect", 1);
                                // The row's status is passed as a string, so status 0 becomes "0".
                                intent.putExtra("select", bean.getStatus() + "");
                                mContext.startActivity(intent);
                            } else if (2 == bean.getMessagetype() || 3 == bean.getMessagetype()) {
                                if (StringUtils.isEmpty(bean.getMessageurl())) {
                                    Toast.makeText(MoreMessageList2Activity.this, "跳转链接不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                                intent.putExtra("title", bean.getMessagename());
                                // issingle is 1 for kind 2 and 0 for kind 3.
                                intent.putExtra("issingle", 2 == bean.getMessagetype() ? 1 : 0);
                                intent.putExtra("url", bean.getApploginurl());
                                intent.putExtra("redirect", bean.getMessageurl());
                                intent.putExtra("type", bean.getMessagetype());
                                intent.putExtra("appid", bean.getAppid());
                                intent.putExtra("messageid", bean.getMessageid());
                                intent.putExtra("apploginUrl", bean.getApploginurl());
                                intent.putExtra("messageSelect", 1);
                                intent.putExtra("select", bean.getStatus() + "");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                helper.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before showTwoAgreeDialog, which picks its wording from it;
                        // it is read again when the delete reply arrives.
                        msgType = 1;
                        showTwoAgreeDialog(item);
                    }
                });
            }
        };
        // Empty view the adapter shows when mSheetList has no rows: a grey background with the
        // task icon and no text.
        View layout = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        TextView item_no_tv = layout.findViewById(R.id.item_no_tv);
        ImageView item_no_img = layout.findViewById(R.id.item_no_img);
        LinearLayout ll_no_main = layout.findViewById(R.id.ll_no_main);
        ll_no_main.setBackgroundColor(Color.parseColor("#F7F8FA"));
        item_no_img.setImageResource(R.mipmap.icon_no_rw);
        item_no_tv.setText("");
        mAdapter.setEmptyView(layout);

        // Row adapter for tab 1, backed by mDataList; it follows the same click rules as mAdapter
        // but has no content line or overdue icon.
        mAdapter2 = new BaseQuickAdapter<MessageDetailsBean, BaseViewHolder>(R.layout.adapter_message_item,
                mDataList) {

            @Override
            protected void convert(final BaseViewHolder helper, final MessageDetailsBean bean) {
                // The status marker is visible only while getStatus is 0.
                helper.setText(R.id.item_title, bean.getMessagename()).setGone(R.id.item_status, bean.getStatus() == 0)
                        .setText(R.id.text_model_message_title, "[" + bean.getAppname() + "]")
                        .setText(R.id.text_model_message_time, "" + DateUtils.toStrings(DateUtils.toDate(bean.getMessagetime())));
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (bean.getSelect() == 1) {
                                return;
                            }
                            if (1 == bean.getMessagetype()) {
                                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                                intent.putExtra("content", bean.getMessagecontent());
                                intent.putExtra("name", bean.getAppname());
                                intent.putExtra("messageid", bean.getMessageid());
                                intent.putExtra("time", bean.getMessagetime());
                                intent.putExtra("title", bean.getMessagename());
                                intent.putExtra("messageSelect", 1);
                                intent.putExtra("select", bean.getStatus() + "");
                                mContext.startActivity(intent);
                            } else if (2 == bean.getMessagetype() || 3 == bean.getMessagetype()) {
                                if (StringUtils.isEmpty(bean.getMessageurl())) {
                                    Toast.makeText(MoreMessageList2Activity.this, "跳转链接不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                                intent.putExtra("title", bean.getMessagename());
                                intent.putExtra("issingle", 2 == bean.getMessagetype() ? 1 : 0);
                                intent.putExtra("url", bean.getApploginurl());
                                intent.putExtra("redirect", bean.getMessageurl());
                                intent.putExtra("type", bean.getMessagetype());
                                intent.putExtra("appid", bean.getAppid());
                                intent.putExtra("messageid", bean.getMessageid());
                                intent.putExtra("apploginUrl", bean.getApploginurl());
                                intent.putExtra("messageSelect", 1);
                                intent.putExtra("select", bean.getStatus() + "");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                helper.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 routes the delete reply to mAdapter2.
                        msgType = 0;
                        showTwoAgreeDialog(bean);
                    }
                });
            }
        };
        // Same empty view as tab 0, but with the message icon.
        View layout2 = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        TextView item_no_tv2 = layout2.findViewById(R.id.item_no_tv);
        ImageView item_no_img2 = layout2.findViewById(R.id.item_no_img);
        LinearLayout ll_no_main2 = layout2.findViewById(R.id.ll_no_main);
        ll_no_main2.setBackgroundColor(Color.parseColor("#F7F8FA"));
        item_no_img2.setImageResource(R.mipmap.icon_no_xx);
        item_no_tv2.setText("");
        mAdapter2.setEmptyView(layout2);


        // The layout manager is set once; showInformationAttractbidList later swaps adapters on
        // this same RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called last because it registers load-more listeners on both adapters, which must exist
        // by this point.
        initRefreshView(mRefreshCurrent);
    }


    /**
     * Keeps the target row in deleteBean, replaces any dialog still showing, and words the prompt
     * from msgType (task or message). Confirming sends the delete by message id; cancelling does
     * nothing, so deleteBean stays set until the next delete.
     */
    private void showTwoAgreeDialog(MessageDetailsBean bean) {
        this.deleteBean = bean;
        // Dismissing first stops two dialogs from stacking when delete is tapped twice.
        if (twoAgreeDialog != null && twoAgreeDialog.isShowing()) {
            twoAgreeDialog.dismiss();
        }
        String title = "";
        String text = "";
        if (msgType == 1) {
            title = "删除任务";
            text = "您确定要删除此任务？";
        } else {
            title = "删除消息";
            text = "您确定要删除此消息？";
        }
        twoAgreeDialog = new TwoAgreeDialog(this, title, text, "取消", "确定", new TwoAgreeDialog.CallBack() {
            @Override
            public void right() {
                homePresent.sendDeleteMsgRequest(mContext, "" + bean.getMessageid());
            }

            @Override
            public void left() {

            }
        });
        // Showing a dialog on a finishing activity would throw a window-token error, so it is
        // skipped in that case.
        if (!isFinishing()) {
            twoAgreeDialog.show();
        }
    }


    /**
     * Resets paging to the first page and allows load-more; callers follow it with showDate to
     * fetch.
     */
    private void initDatas() {
        pageId = 0;
        isMore = true;
    }


    /**
     * Restyles the tab headers, then requests the page at pageId.
     */
    public void showDate() {
        showSelectTop();
        getInformationDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The active tab gets dark text and a white underline; the inactive tab gets the line colour
     * for both.
     */
    public void showSelectTop() {
        if (select == 0) {
            tv_message.setTextColor(getResources().getColor(R.color.black_3));
            tv_line.setBackgroundResource(R.color.white);
            tv_messageNo.setTextColor(getResources().getColor(R.color.message_line));
            tv_noLine.setBackgroundResource(R.color.message_line);
        } else {
            tv_message.setTextColor(getResources().getColor(R.color.message_line));
            tv_line.setBackgroundResource(R.color.message_line);
            tv_messageNo.setTextColor(getResources().getColor(R.color.black_3));
            tv_noLine.setBackgroundResource(R.color.white);

        }
    }


    /**
     * Copies investmentBaseList into the current tab's backing list and updates the load-more
     * state. On page zero the adapter is attached to the RecyclerView, which also swaps it if the
     * tab changed; on later pages the attached adapter is only notified. Callers pass isMore as
     * isgNext, so pageId moves on only after a full page. With pageNum 10, a 10-row first page
     * sets pageId to 1 and the next request starts at offset 10; a 7-row page leaves pageId at 0
     * and ends loading.
     */
    public void showInformationAttractbidList(boolean isgNext) {
        // A null or empty result becomes an empty list and turns off load-more, so the adapter
        // shows its empty view.
        if (investmentBaseList == null || investmentBaseList.size() == 0) {
            MessageDetailsBean baseBean = new MessageDetailsBean();
            baseBean.setSelect(1);
            investmentBaseList = new ArrayList<MessageDetailsBean>();
            isMore = false;
        }
        if (pageId == 0) {
            if (select == 0) {
                // The whole accumulated list is copied, not just the new page, so each later page
                // refills the backing list with all rows loaded so far.
                mSheetList.clear();
                mSheetList.addAll(investmentBaseList);
                mRecyclerView.setAdapter(mAdapter);
                if (!isMore) {

                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                mDataList.clear();
                mDataList.addAll(investmentBaseList);
                mRecyclerView.setAdapter(mAdapter2);
                if (!isMore) {
                    mAdapter2.loadMoreEnd();
                } else {
                    mAdapter2.loadMoreComplete();
                }
            }
        } else {
            if (select == 0) {
                mSheetList.clear();
                mSheetList.addAll(investmentBaseList);
                mAdapter.notifyDataSetChanged();
                if (!isMore) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                mDataList.clear();
                mDataList.addAll(investmentBaseList);
                mAdapter2.notifyDataSetChanged();
                if (!isMore) {
                    mAdapter2.loadMoreEnd();
                } else {
                    mAdapter2.loadMoreComplete();
                }
            }
        }
        if (isgNext) {
            pageId++;
        }

    }


    /**
     * Both adapters request the next page at the current pageId when the RecyclerView reaches its
     * end; showInformationAttractbidList has already advanced pageId after a full page.
     */
    public void initRefreshView(XRefreshView listview) {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInformationDate();
            }
        }, mRecyclerView);
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInformationDate();
            }
        }, mRecyclerView);
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // After a 100 ms delay, the refresh restarts at page zero; isMore is then
                // recomputed from the reply.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 100);
            }
        });

    }


    /**
     * The offset is pageId * pageNum, so page 2 with 10 rows per page asks for 10 rows starting at
     * row 20. Tab 0 asks for list kind 2 and tab 1 for kind 1.
     */
    public void getInformationDate() {
        if (select == 0) {
            homePresent.sendMessageListRequest1(this, pageId * pageNum, pageNum, 2);
        } else {
            homePresent.sendMessageListRequest1(this, pageId * pageNum, pageNum, 1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            // Tab taps reload only when the tab actually changes, so tapping the active tab sends
            // no request.
            case R.id.text_meaage_list_no_notifiy_name:
                if (select != 0) {
                    select = 0;
                    initDatas();
                    showDate();
                }
                break;
            case R.id.text_meaage_list_notifiy_name:
                if (select != 1) {
                    select = 1;
                    initDatas();
                    showDate();
                }
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object result, int type, int selects) {

    }


    /**
     * Ends any pull-to-refresh spinner first, then dispatches on type: 10040 is the delete reply
     * and 10002 a page of messages.
     */
    @Override
    public void callSuccessViewLogic(Object result, int type) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
        if (type == 10040) {
            // msgType decides which adapter's rows drop deleteBean. The row is also dropped from
            // investmentBaseList so that a later load-more copy does not bring it back.
            if (deleteBean != null) {
                if (investmentBaseList != null) {
                    investmentBaseList.remove(deleteBean);
                }
                if (msgType == 1) {
                    if (mAdapter.getData() != null) {
                        mAdapter.getData().remove(deleteBean);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mAdapter2.getData() != null) {
                        mAdapter2.getData().remove(deleteBean);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            }
        } else if (type == 10002) {
            // The cast relies on type 10002 carrying a MessageListModel.
            MessageListModel baseModel = (MessageListModel) result;
            // A missing body on page zero clears the list; on later pages the rows already loaded
            // stay. Either way, paging stops.
            if (baseModel == null || baseModel.getData() == null) {
                if (pageId == 0) {
                    investmentBaseList = null;
                }
                isMore = false;
                showInformationAttractbidList(isMore);
                return;
            }
            List<MessageDetailsBean> bean = baseModel.getData();
            if (bean != null) {
                // Page zero replaces the list outright and later pages append to it. A reply with
                // exactly pageNum rows (10) keeps isMore true; fewer rows end paging.
                if (pageId == 0) {
                    investmentBaseList = bean;
                    isMore = bean.size() == pageNum;
                } else {
                    if (investmentBaseList == null) {
                        investmentBaseList = new ArrayList<>();
                    }
                    investmentBaseList.addAll(bean);
                    isMore = bean.size() == pageNum;
                }
            } else {
                if (pageId == 0) {
                    investmentBaseList = null;
                }
                isMore = false;
            }

            showInformationAttractbidList(isMore);
        }
    }

    /**
     * Failures also end the refresh spinner, then follow the same type codes as the success path.
     */
    @Override
    public void callFailedViewLogic(String result, int type) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
        if (type == 10040) {
            ToastUtil.i(MoreMessageList2Activity.this, result + "");
        } else if (type == 10002) {
            // A failure whose message contains the host-lookup text is not toasted; any other
            // failure message is toasted.
            if (!result.contains("No address associated with hostname")) {
                ToastUtil.i(MoreMessageList2Activity.this, result + "");
            }
            // Mirrors the empty-reply path: page zero clears the list, later pages keep what was
            // loaded, and loading stops.
            if (pageId == 0) {
                investmentBaseList = null;
            }
            isMore = false;
            showInformationAttractbidList(isMore);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
