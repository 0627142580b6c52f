/*
 * Contact picker for starting a chat. Contact groups cached in Hawk under "chat" are flattened
 * into one SSoBookBean per person for SortMoreBookAdapter, and each group's first code becomes a
 * SlideView index entry. The search box filters people by a name substring, and touching an index
 * letter scrolls to the first person with that letter. Confirming joins the selected people's
 * phones and posts them as a type 2 EventTypeBundle on EventBus, then closes. gridView and
 * scrollView are static and are released in onDestroy.
 */
package com.cymefen.sso.activity.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.SSoBookBean;
import com.cymefen.sso.bean.home.SideBarBean;
import com.cymefen.sso.common.adapter.SideBarAdapter;
import com.cymefen.sso.common.adapter.SortMoreBookAdapter;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.widget.SlideView;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择聊天联系人界面
 */
public class MoreChatActivity extends IBaseActivity implements View.OnClickListener, SlideView.OnTouchListener {

    /**
     * Because these two fields are static, they are shared by every instance of this activity.
     */
    public static GridView gridView;
    public static HorizontalScrollView scrollView;
    private SlideView listView_sideBar;
    private RecyclerView mRecyclerView;
    /**
     * Raw contact groups read from Hawk; each group packs its members into one delimited
     * ssouserName string.
     */
    private List<SSoBookBean> sSoBookBeans;
    /**
     * One SideBarBean per group, in group order, named by that group's first code.
     */
    private List<SideBarBean> sideBarBeanList;
    LinearLayoutManager manager;
    private SideBarAdapter adapterSideBar;
    private SortMoreBookAdapter adapter;
    /**
     * Flattened per-person list. It is also the full, unfiltered source that filterData searches.
     */
    private List<SSoBookBean> soBookBeanList;
    private EditText et_sidebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_more);
        // Returns null when nothing is cached under "chat". showDate then returns early, adapter
        // stays null, and filtering and confirming find nothing.
        sSoBookBeans = (List<SSoBookBean>) Hawk.get("chat");
        initUI();
        showDate();
    }


    public void initUI() {
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView_img_select);
        gridView = (GridView) findViewById(R.id.listview_img_select);
        gridView.setVerticalScrollBarEnabled(false);

        TextView text_concel_name = (TextView) findViewById(R.id.text_concel_name);
        text_concel_name.setOnClickListener(this);
        TextView text_config_name = (TextView) findViewById(R.id.text_config_name);
        text_config_name.setOnClickListener(this);

        listView_sideBar = (SlideView) mActivity.findViewById(R.id.list_sideBar);
        listView_sideBar.setOnTouchListener(this);

        mRecyclerView = (RecyclerView) mActivity.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        et_sidebar = (EditText) mActivity.findViewById(R.id.et_sideBar);
        et_sidebar.clearFocus();
        // Every edit re-filters the list through afterTextChanged.
        et_sidebar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filter = s.toString();
                filterData(filter);
            }
        });
    }

    /**
     * Does nothing until showDate has built the adapter. An empty filter shows the full list.
     * Otherwise matching is a case-sensitive substring test on the name, so "张" keeps both "张三"
     * and "小张". The filtered list and the full list are both handed to the adapter.
     */
    private void filterData(String filterStr) {
        if (adapter == null) {
            return;
        }
        List<SSoBookBean> filterPatientBeans = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterPatientBeans = soBookBeanList;
        } else {
            filterPatientBeans.clear();
            for (SSoBookBean patientBean : soBookBeanList) {
                String name = patientBean.getName();
                if ((name.indexOf(filterStr)) != -1) {
                    filterPatientBeans.add(patientBean);
                }
            }
        }
        adapter.updateList(filterPatientBeans,soBookBeanList);
    }


    public void showDate() {
        if (sSoBookBeans == null) {
            return;
        }
        soBookBeanList = new ArrayList<>();
        sideBarBeanList = new ArrayList<>();
        SideBarBean sideBarBean = null;
        // Example: firstcode "Z" with "张三--p1--u1--img--部A,李四--p2" yields two beans. The first
        // gets all five fields. The second gets only a name and phone and keeps the group's
        // distrname. Fields past the fifth are ignored.
        for (int i = 0; i < sSoBookBeans.size(); i++) {
            sideBarBean = new SideBarBean();
            sideBarBean.setName(sSoBookBeans.get(i).getFirstcode());
            sideBarBeanList.add(sideBarBean);
            // A group with an empty member string still adds an index entry but adds no people.
            if (!StringUtils.isEmpty(sSoBookBeans.get(i).getSsouserName())) {
                // 每项格式: 姓名--电话--用户id--头像--部门，多项以逗号分隔
                String ssouserName[] = sSoBookBeans.get(i).getSsouserName().split(",");
                for (int j = 0; j < ssouserName.length; j++) {
                    SSoBookBean bookBean = new SSoBookBean();
                    bookBean.setFirstcode(sSoBookBeans.get(i).getFirstcode());
                    bookBean.setDistrname(sSoBookBeans.get(i).getDistrname());
                    String detail[] = ssouserName[j].split("--");
                    for (int k = 0; k < detail.length; k++) {
                        if (k == 0) {
                            bookBean.setName(detail[k]);
                        } else if (k == 1) {
                            bookBean.setPhone(detail[k]);
                        } else if (k == 2) {
                            bookBean.setSsouserId(detail[k]);
                        } else if (k == 3) {
                            bookBean.setUrl(detail[k]);
                        } else if (k == 4) {
                            bookBean.setDistrname(detail[k]);
                        }
                        // Runs once per field; since split always returns at least one element,
                        // every bean starts unselected.
                        bookBean.setSelect(false);
                    }
                    soBookBeanList.add(bookBean);
                }
            }
        }

        listView_sideBar.setMarkString(sideBarBeanList);

        // soBookBeanList fills both list arguments, matching filterData's call with a displayed
        // list and a full list.
        adapter = new SortMoreBookAdapter(mContext, soBookBeanList, soBookBeanList, mActivity);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_concel_name://取消
                finish();
                break;
            case R.id.text_config_name://确定
                // Each selected phone is prefixed with a comma, so two picks give ",p1,p2". An
                // empty string means nothing was selected: a toast is shown and the screen stays
                // open.
                String phoneNumber = "";
                List<SSoBookBean> selectBookList = adapter == null ? new ArrayList<SSoBookBean>() : adapter.getSelectData();
                for (SSoBookBean bookBean : selectBookList) {
                    if (bookBean.isSelect()) {
                        phoneNumber = phoneNumber + "," + bookBean.getPhone();
                    }
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.i(this, "请选择要聊天的人");
                    return;
                }
                // The type 2 event carries the comma-joined phone string to whichever subscriber
                // handles it.
                EventBus.getDefault().post(new EventTypeBundle(2, phoneNumber));
                finish();
                break;
        }
    }

    @Override
    public void onTouch(String s) {
        int position;
        for (int i = 0; i < sideBarBeanList.size(); i++) {
            String name = sideBarBeanList.get(i).getName();
            if (s.equals(sideBarBeanList.get(i).getName())) {
                position = i;
                smoothMoveToPosition(position);
                break;
            }
        }
    }

    /**
     * 滑动列表到指定位置
     */
    private void smoothMoveToPosition(int n) {
        // The first character of the entry's name is looked up in the person list. -1 means no
        // person starts with it, so the list stays put. Otherwise offset 0 puts the found row at
        // the top.
        char firstChar = sideBarBeanList.get(n).getName().charAt(0);
        int position = getPositionForSection(firstChar);
        if (position != -1) {
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 获取列表中首次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose uppercased firstcode starts with section;
        // the char argument widens to int for the comparison.
        String l;
        for (int i = 0; i < soBookBeanList.size(); i++) {
            l = soBookBeanList.get(i).getFirstcode().toUpperCase();
            char firstChar = l.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    protected void onDestroy() {
        // Each static view is nulled only if it was created with this activity's context, so views
        // belonging to a newer instance are kept.
        if (gridView != null && gridView.getContext() == this) {
            gridView = null;
        }
        if (scrollView != null && scrollView.getContext() == this) {
            scrollView = null;
        }
        super.onDestroy();
    }
}
