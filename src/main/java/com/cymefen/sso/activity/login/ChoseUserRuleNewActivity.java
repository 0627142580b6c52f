/*
 * Shows role groups in one vertical list with a tab per group, keeps list and tabs in step, and
 * writes the chosen roles into RegisterConfirmActivity's static choseRoleBeanList. Selecting a tab
 * scrolls that group's row to the top; a scroll the user started moves the tab indicator to the
 * first visible row. The fields isRecyclerScroll, canScroll and scrollToPosition are shared by the
 * touch, scroll and tab listeners and moveToPosition to tell user scrolls from programmatic ones
 * and to finish a two-step scroll. The adapter is attached only once the role-list response
 * arrives.
 */
package com.cymefen.sso.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.bean.login.UserRuleBean;
import com.cymefen.sso.bean.login.UserRuleModel;
import com.cymefen.sso.common.adapter.ChoseUserRuleAdapter;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoseUserRuleNewActivity extends BaseActivity implements BaseViewLayerInterface {


    @BindView(R.id.rcv_rule)
    RecyclerView rcvRule;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tab_group)
    TabLayout tabLayout;

    private ChoseUserRuleAdapter adapter;
    private UserInfoPresent userInfoPresent;
    private LinearLayoutManager manager;

    /**
     * Set when moveToPosition had to bring a target up from below the viewport; the next
     * scroll-state change consumes it and repeats the move.
     */
    private boolean canScroll;
    /**
     * Adapter position kept for that second step of the move.
     */
    private int scrollToPosition;
    /**
     * True after the user touches the list, false after a tab is selected; onScrolled updates the
     * tab only while it is true.
     */
    private boolean isRecyclerScroll;
    /**
     * Last first-visible position pushed to the tabs, so setScrollPosition runs only when it
     * changes.
     */
    private int lastPos;

    /**
     * The list handed to the adapter at construction; the response handler clears and refills it.
     */
    private List<UserRuleBean> userRuleBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_user_new_rule);
        mUnbinder = ButterKnife.bind(this);

        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }

        // Runs before the adapter exists; it only sets up the layout manager and listeners, and
        // rcvRule gets its adapter in callSuccessViewLogic.
        initMyView();
        initInfo();

        userRuleBeans = new ArrayList<>();

        adapter = new ChoseUserRuleAdapter(this, userRuleBeans);



        // The response comes back as type 30029 in callSuccessViewLogic or callFailedViewLogic.
        userInfoPresent.sendFrontRoleListRequest(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected void initMyView() {
        int height = getScreenHeight() - getStatusBarHeight(this) - tabLayout.getHeight();
        manager = new LinearLayoutManager(this);

        rcvRule.setLayoutManager(manager);
        rcvRule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }
                // Returning false lets the RecyclerView still handle the touch; the listener only
                // records that a user gesture began.
                return false;
            }
        });

        rcvRule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动到指定item
                if (canScroll) {
                    canScroll = false;
                    // Second step: the target is now on screen, so moveToPosition takes its middle
                    // branch and scrolls it to the top.
                    moveToPosition(manager, recyclerView, scrollToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 如果自动滑动 就不计算了
                if (isRecyclerScroll) {
                    // 获取当前滚动到第几个Item
                    int pos = manager.findFirstVisibleItemPosition();
                    // TAB也同步
                    if (lastPos != pos) {
                        // Offset 0f puts the indicator exactly on tab pos; this moves the
                        // indicator without selecting the tab, so onTabSelected does not fire and
                        // no scroll is sent back to the list.
                        tabLayout.setScrollPosition(pos, 0f, true);
                    }
                    lastPos = pos;
                }
            }
        });

    }



    private void initInfo() {
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }

    }

    // 动态添加Tab
    private void initTab(List<UserRuleBean> tabBeans) {

        // Tabs are added in data order, so tab index i is the adapter position passed to
        // moveToPosition for group i.
        for (int i = 0; i < tabBeans.size(); i++) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(tabBeans.get(i).getGroupName()));
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Marks the coming scroll as programmatic so onScrolled does not move the
                // indicator while the list travels.
                isRecyclerScroll = false;
                moveToPosition(manager, rcvRule, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 滚动方法
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Example: rows 2 to 5 visible. n=1 takes the first branch; n=4 takes the second and
        // scrolls by the top of child 2 (4-2), so row 4 lands at the top; n=8 takes the third.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;
        }
    }

    private int getScreenHeight() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // 通过系统资源获取状态栏的高度。
    public int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        switch (type) {
            case 30029:{
                // Cleared first so a repeated response replaces groups instead of appending; a
                // null or empty response leaves the list empty.
                userRuleBeans.clear();
                UserRuleModel model = (UserRuleModel) o;
                if (model != null && model.getData() != null && model.getData().size() > 0) {

                    //恢复选择数据
                    if (RegisterConfirmActivity.choseRoleBeanList!= null && RegisterConfirmActivity.choseRoleBeanList.size() > 0) {
                        // Ids are compared as strings built with +""; matching roles are only ever
                        // set to chosen, never cleared.
                        Map<String ,Boolean> choseId = new HashMap<>();
                        for (UserRuleBean.RolesBean bean:RegisterConfirmActivity.choseRoleBeanList) {
                            choseId.put(bean.getFrontroleid()+"",true);
                        }

                        int groupSize = model.getData().size();
                        for (int i=0; i< groupSize;i++) {
                            UserRuleBean dataBean = model.getData().get(i);
                            List<UserRuleBean.RolesBean> roleBeans = dataBean.getRoles();
                            if (roleBeans != null && roleBeans.size() > 0) {
                                int roleSize = roleBeans.size();
                                for (int j=0; j< roleSize; j++) {
                                    UserRuleBean.RolesBean rolesBean = roleBeans.get(j);
                                    if (choseId.containsKey(rolesBean.getFrontroleid()+"")) {//选择
                                        rolesBean.setChose(true);
                                    }
                                }

                            }
                        }

                    }


                    // Tabs are built from the same list just before the rows, so tab indices line
                    // up with the rows.
                    initTab(model.getData());
                    userRuleBeans.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    // Setting the adapter here, after the list is filled, is what first makes rows
                    // appear; onCreate only created it.
                    rcvRule.setAdapter(adapter);

                }
            }
            break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {
        switch (type) {
            case 30029:{
                ToastUtil.showText(this, "角色获取失败");
            }
            break;
        }
    }

    @OnClick({R.id.text_login_back, R.id.tv_submit,R.id.tv_questing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login_back:
                ChoseUserRuleNewActivity.this.finish();
                break;
            case R.id.tv_submit:{
                submit();
            }
            break;
            case R.id.tv_questing: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "ukpc/app/role/roleInfo");
                intent.putExtra("title", "角色说明");
                startActivity(intent);
            }
            break;
        }
    }

    private void submit() {
        // Nothing loaded yet, so the fetch-failure toast is shown.
        if (adapter.getDatas().size() == 0) {
            ToastUtil.showText(this, "角色获取失败");
            return;
        }
        if (RegisterConfirmActivity.choseRoleBeanList == null) {
            RegisterConfirmActivity.choseRoleBeanList = new ArrayList<>();
        }
        // Roles are gathered into a local list first so the shared list is replaced only when at
        // least one is chosen; an empty pick leaves the earlier selection intact.
        List<UserRuleBean.RolesBean> tList = new ArrayList<>();

        for (UserRuleBean bean: adapter.getDatas()) {
            if (bean.getRoles() != null && bean.getRoles().size() > 0) {
                for (UserRuleBean.RolesBean rolesBean: bean.getRoles()) {
                    if (rolesBean.isChose()) {
                        tList.add(rolesBean);
                    }

                }
            }
        }


        if (tList.size() == 0) {
            ToastUtil.showText(this, "请选择角色");
            return;
        }

        RegisterConfirmActivity.choseRoleBeanList.clear();
        RegisterConfirmActivity.choseRoleBeanList.addAll(tList);



        // The result Intent has no extras; the caller reads
        // RegisterConfirmActivity.choseRoleBeanList.
        setResult(94, new Intent());
        finish();
    }



}
