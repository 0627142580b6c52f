/*
 * Shows a paged, searchable list of notices that can be filtered by read state and by category,
 * and opens a notice's detail screen. Every reload goes through getInformationDate, which reads
 * the shared state (pageId, position, searchContent, classify, isFavorite) and asks HomePresent
 * for one page. The results come back through callSuccessViewLogic or callFailedViewLogic, keyed
 * by a method code for the list, detail and category responses. Search edits, tab clicks, category
 * picks, pull-to-refresh, the reload buttons, network events and resuming after a first load all
 * reset pageId to 0 before calling it, while scrolling to the end requests the next page.
 * pendingPageZero counts first-page requests in flight, so that such responses replace the list
 * instead of appending to it.
 */
package com.cymefen.sso.activity.notice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.bean.home.NoticeClassBean;
import com.cymefen.sso.bean.home.NoticeClassModel;
import com.cymefen.sso.bean.home.NoticeDetailBean;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.popu.IOnItemSelectListener;
import com.cymefen.sso.utils.popu.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListActivity extends BaseActivity implements BaseViewLayerInterface {

  /**
   * Created only when the category response arrives, and null until then.
   */
  SpinerPopWindow mSpinerPopWindow;
  TextView popdwn;

  private JRefreshLayout refreshLayout;
  private RecyclerView mRecyclerView;
  private BaseQuickAdapter<NoticeBean, BaseViewHolder> mAdapter;
  private List<NoticeBean> mSheetList;
  private EditText anlContentEt//搜索
      ;
  private TextView mSystemLoadTv;
  private String searchContent;
  /**
   * Id of the notice last tapped, kept so it can be passed on with the detail response.
   */
  private String noticeId;

  /**
   * Zero-based page to request next; it is advanced after each successful list response that
   * carries data.
   */
  private int pageId;
  private LinearLayout mSystemErroeLl;
  /**
   * Page size sent with each request; the success handler compares against a literal 10, so both
   * values must change together.
   */
  private int pageNum = 10;
  /**
   * Number of page-0 list requests still awaiting a response.
   */
  private int pendingPageZero;
  /**
   * Set after the first list response, so onResume reloads only once a list has been shown.
   */
  private boolean isFirst;
  TextView indicator01;
  TextView indicator02;
  TextView indicator03;

  @Override public void onBackPressed() {
    hideInputKeyboard();
    super.onBackPressed();
  }

  /**
   * Delivered on the main thread because changeUi touches views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onNetworkChangeEvent(NetworkChangeEvent event) {
    LogUtil.d("Eventbus........");
    changeUi(event.isConnected);
  }

  public void onNotice(NetworkChangeEvent event) {
    LogUtil.d("Eventbus........");
    changeUi(event.isConnected);
  }

  @Override protected void onResume() {
    super.onResume();
    // False on the first resume after onCreate, which has already started a load.
    if (isFirst) {
      noNetLl.setVisibility(View.GONE);
      pageId = 0;
      getInformationDate();
    }
  }

  /**
   * On reconnect the list restarts from page 0; on loss only the no-network panel is shown and the
   * existing rows stay.
   */
  public void changeUi(boolean isConnected) {
    if (isConnected) {
      LogUtil.d("有网络啦");
      noNetLl.setVisibility(View.GONE);
      pageId = 0;
      getInformationDate();
    } else {
      LogUtil.d("抢单没网络啦");
      noNetLl.setVisibility(View.VISIBLE);
    }
  }

  private TextView reloadTv;
  private LinearLayout noNetLl;

  private void initNoNet() {
    noNetLl = findViewById(R.id.comment_nonet);
    reloadTv = findViewById(R.id.item_reload);
    reloadTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A reload click while still offline does nothing; when online it also drops the current
        // search text.
        if (NetUtils.isConnected(NoticeListActivity.this)) {
          noNetLl.setVisibility(View.GONE);
          pageId = 0;
          searchContent = "";
          getInformationDate();
        }
      }
    });
    if (!NetUtils.isConnected(this)) {
      noNetLl.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notice_list);
    ButterKnife.bind(this);
    initUi();
    initRefreshView();
    // homePresent must exist before initNoNet and the requests below; initUi and initRefreshView
    // only register listeners that use it later.
    if (homePresent == null) {
      homePresent = new HomePresent(this);
    }
    initNoNet();
    pageId = 0;
    searchContent = "";
    // Categories are requested once here; their response builds the category popup.
    homePresent.sendNoticePopuRequest(this);
    getInformationDate();
  }

  TextView collection;

  protected void initUi() {
    mSystemErroeLl = findViewById(R.id.system_reload);
    mSystemLoadTv = findViewById(R.id.item_system_reload_tv);
    anlContentEt = findViewById(R.id.anl_content_et);
    mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pageId = 0;
        searchContent = "";
        getInformationDate();
      }
    });
    anlContentEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Every edit starts a fresh first-page query, so several can be in flight at once;
      // pendingPageZero keeps their responses from being appended.
      @Override public void afterTextChanged(Editable s) {
        pageId = 0;
        searchContent = "" + s.toString();
        getInformationDate();
      }
    });
    mSheetList = new ArrayList<>();
    refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
    backLl = (LinearLayout) findViewById(R.id.rl_top_back);
    backLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideInputKeyboard();
        finish();
      }
    });
    mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
    mAdapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice, mSheetList) {
      @Override protected void convert(final BaseViewHolder helper, final NoticeBean item) {
        TextView textStatus = helper.getView(R.id.item_status);
        TextView textName = helper.getView(R.id.item_title);
        // An ifRead of "0" shows the status marker and a dark title; any other value, including
        // null, uses the grey style.
        if ("0".equals(item.getIfRead())) {
          textStatus.setVisibility(View.VISIBLE);
          textName.setTextColor(getResources().getColor(R.color.black_1));
        } else {
          textStatus.setVisibility(View.GONE);
          textName.setTextColor(getResources().getColor(R.color.color_999999));
        }
        // The top badge is visible only when ifTop is 1.
        helper.setGone(R.id.iv_top, item.getIfTop() == 1 ? true : false);
        // Concatenating with "" renders a null value as the text "null" instead of throwing.
        helper.setText(R.id.item_title, "" + item.getTitle());
        helper.setText(R.id.item_date, "" + item.getPubDate());
        helper.setText(R.id.item_save, "" + item.getSaveNum());
        helper.setText(R.id.item_look, "" + item.getReadNum());
      }
    };
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // mSheetList is the list the adapter was built on, so the click position indexes it
        // directly.
        noticeId = mSheetList.get(position).getId();
        homePresent.sendNoticeDetailRequest(NoticeListActivity.this, mSheetList.get(position).getId());
      }
    });

    // Shown by the adapter when it has no rows, for example when a search matches nothing.
    View nodate = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
    TextView noTv = nodate.findViewById(R.id.item_no_tv);
    noTv.setText("未搜索到任何通知");
    mAdapter.setEmptyView(nodate);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);

    popdwn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // the category popup exists only after the category request has succeeded
        if (popdwn != null && mSpinerPopWindow != null) {
          mSpinerPopWindow.setWidth(popdwn.getWidth());
          mSpinerPopWindow.showAsDropDown(popdwn);
        }
      }
    });
  }

  /**
   * 刷新view
   */
  public void initRefreshView() {
    // Requests pageId as it stands, which the success handler has already moved past the last
    // loaded page.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        getInformationDate();
      }
    }, mRecyclerView);
    refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
      @Override
      public void onRefresh(final JRefreshLayout refreshLayout) {
        // The reload starts one second after the pull; the refresh indicator is stopped in the
        // response callbacks.
        refreshLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            pageId = 0;
            getInformationDate();
          }
        }, 1000L);
      }
    });
  }

  /**
   * Category filter sent with each list request, null until a category is picked from the popup.
   */
  private Integer classify;
  private Integer isFavorite;

  public void getInformationDate() {

    showSelectTop();
    // A first-page load empties the backing list at once and records one more pending first-page
    // request.
    if (pageId == 0) {
      mSheetList.clear();
      pendingPageZero++;
    }
    // Position 0 sends no read filter, 1 sends "1" and any other value sends "0", matching the
    // tvReaded and tvUnread tabs set in onClick.
    if (position == 0) {
      homePresent.sendNoticeRequest(this, pageId, pageNum, searchContent, null, classify,
          isFavorite, true);
    } else if (position == 1) {
      homePresent.sendNoticeRequest(this, pageId, pageNum, searchContent, "1", classify,
          isFavorite, true);
    } else {
      homePresent.sendNoticeRequest(this, pageId, pageNum, searchContent, "0", classify,
          isFavorite, true);
    }
  }

  @Override
  public void callSuccessViewLogic(Object t, int method, int select) {
    mRecyclerView.setVisibility(View.VISIBLE);
    if (refreshLayout != null) {
      refreshLayout.refreshComplete(true);
    }
  }

  private HomePresent homePresent;

  @Override
  public void callSuccessViewLogic(Object t, int method) {
    if (refreshLayout != null) {
      refreshLayout.refreshComplete(true);
    }
    mSystemErroeLl.setVisibility(View.GONE);
    // notice list
    if (method == 10017) {
      mRecyclerView.setVisibility(View.VISIBLE);
      // Any list response that arrives while the count is positive consumes one and forces pageId
      // back to 0, so it is treated as a first page. Example: typing two letters sends two page-0
      // requests (count 2). The first reply sets the count to 1 and fills page 0, and pageId
      // becomes 1. The second sets the count to 0, resets pageId to 0, then clears and refills,
      // leaving pageId at 1.
      if (pendingPageZero > 0) {
        pendingPageZero--;
        pageId = 0;
      }
      // Clears again in case rows were added between the request and this response, and hands the
      // emptied list to the adapter.
      if (pageId == 0 && mSheetList.size() > 0) {
        mSheetList.clear();
        mAdapter.setNewData(mSheetList);
      }
      GrabListModel grabListModel = (GrabListModel) t;
      if (grabListModel != null && grabListModel.getData() != null) {
        List<NoticeBean> list = grabListModel.getData();
        mSheetList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // A page shorter than 10 rows means there are no more pages: on page 0 loadMoreEnd(true)
        // also hides the end footer, while on later pages the footer stays. Example: 7 rows on
        // page 0 end loading with no footer; 10 rows leave load-more enabled.
        if (list.size() < 10) {
          if (pageId == 0) {
            mAdapter.loadMoreEnd(true);
          } else {
            mAdapter.loadMoreEnd();
          }
        } else {
          mAdapter.loadMoreComplete();
        }
        // Advanced only when data arrived, so a null payload leaves the next load-more on the same
        // page.
        pageId++;
      } else {
        if (pageId == 0) {
          mAdapter.loadMoreEnd(true);
        } else {
          mAdapter.loadMoreEnd();
        }
      }
      isFirst = true;
    // notice detail
    } else if (method == 10018) {
      NoticeDetailModel model = (NoticeDetailModel) t;
      NoticeDetailBean result = model.getData();
      // Opens the detail screen only when HTML content is present; otherwise a toast asks the user
      // to contact support.
      if (result != null && !TextUtils.isEmpty(result.getContentHtml())) {
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail bean travels as a Serializable extra under "info", with the tapped notice id
        // under "id".
        bundle.putSerializable("info", result);
        bundle.putString("id", noticeId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
      } else {
        ToastUtil.i(this, "详情信息有误，请联系客服");
      }
    // notice categories
    } else if (method == 10026) {
      final NoticeClassModel noticeClassModel = (NoticeClassModel) t;
      if (noticeClassModel != null && noticeClassModel.getData() != null) {

        // A placeholder with no id set is inserted at index 0, so popup positions index the same
        // list; choosing it sets classify to whatever getId returns for that bean.
        NoticeClassBean bean = new NoticeClassBean();
        bean.setDes("全部类型");
        noticeClassModel.getData().add(0, bean);

        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setItemListener(new IOnItemSelectListener() {
          @Override public void onItemClick(int pos) {
            NoticeClassBean bean = noticeClassModel.getData().get(pos);
            popdwn.setText(bean.getDes());
            classify = bean.getId();
            pageId = 0;
            getInformationDate();
          }
        });
        // A new popup is built on each category response and replaces any earlier one.
        mSpinerPopWindow.refreshData(noticeClassModel, 0);
      }
    }
  }

  private LinearLayout backLl;

  @Override public void callFailedViewLogic(String t, int method) {
    // A failed detail request only shows its message and leaves the list state as it is.
    if (method == 10018) {
      ToastUtil.i(this, t + "");
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      if (refreshLayout != null) {
        refreshLayout.refreshComplete(true);
      }
      if (method == 10017) {
        // A failed list request still consumes one pending count, so later responses are not
        // forced back to page 0.
        if (pendingPageZero > 0) {
          pendingPageZero--;
        }
        mAdapter.loadMoreFail();
      }
      // A null or empty message ends handling here, after the list state has been restored.
      if (TextUtils.isEmpty(t)) return;
      // Only the exact message 系统异常 shows the system-error panel, whose button reloads page 0 with
      // an empty search.
      if (t.equals("系统异常")) {
        mSystemErroeLl.setVisibility(View.VISIBLE);
      } else if (t.contains("No address associated with hostname")) {
        // host lookup failures are not shown to the user
      } else {
        ToastUtil.i(this, t + "");
      }
    }
  }

  private String telPhone;

  /**
   * Dials telPhone with a CALL intent. On API 23 and above it first requests CALL_PHONE if that is
   * not granted, and the call then continues in onRequestPermissionsResult.
   */
  private void contact() {
    if (Build.VERSION.SDK_INT >= 23) {
      //判断ContextCompat.checkSelfPermission和PackageManager.PERMISSION_GRANTED
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
          != PackageManager.PERMISSION_GRANTED) {

        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE },
            READ_REQUEST_CONTACTS);
      } else {
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(
            "tel:" + telPhone));

        startActivity(phoneIntent);
      }
    } else {
      //系统版本号小于23
      Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + telPhone));
      startActivity(phoneIntent);
    }
  }

  private final int READ_REQUEST_CONTACTS = 100;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    switch (requestCode) {
      case READ_REQUEST_CONTACTS:
        // After a grant the permission is checked again before dialing; a denial or an empty
        // result shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
          } else {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(
                "tel:" + telPhone));

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
              Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
              return;
            }
            startActivity(phoneIntent);
          }
        } else {
          Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
        }
        break;
    }

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Tab clicks reload only when the tab actually changes; the collection entry opens
   * MyCollectionListActivity and leaves the list untouched.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_all:
        if (position != 0) {
          position = 0;
          pageId = 0;
          getInformationDate();
        }
        break;
      case R.id.tv_readed:
        if (position != 1) {
          position = 1;
          pageId = 0;
          getInformationDate();
        }
        break;
      case R.id.tv_unread:
        if (position != 2) {
          position = 2;
          pageId = 0;
          getInformationDate();
        }
        break;
      case R.id.collection://点击收藏Ui
        Intent intent1 = new Intent(this, MyCollectionListActivity.class);
        startActivity(intent1);
        break;
      default:
        break;
    }
  }

  /**
   * Selected read-state tab: 0 for all, 1 for tvReaded, 2 for tvUnread. getInformationDate and
   * showSelectTop both read it.
   */
  private int position;

  TextView tvAll/*全部*/;

  TextView tvReaded;

  TextView tvUnread;

  /**
   * Highlights the selected tab's text and indicator and resets the others. It runs at the start
   * of every load, so the highlighted tab and the request always match.
   */
  public void showSelectTop() {
    tvAll.setTextColor(position == 0 ? getResources().getColor(R.color.message_line)
        : getResources().getColor(R.color.black_3));
    tvReaded.setTextColor(position == 1 ? getResources().getColor(R.color.message_line)
        : getResources().getColor(R.color.black_3));
    tvUnread.setTextColor(position == 2 ? getResources().getColor(R.color.message_line)
        : getResources().getColor(R.color.black_3));
    indicator01.setBackgroundResource(position == 0 ? R.color.message_line : R.color.white);
    indicator02.setBackgroundResource(position == 1 ? R.color.message_line : R.color.white);
    indicator03.setBackgroundResource(position == 2 ? R.color.message_line : R.color.white);
  }

}
