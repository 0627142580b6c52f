/*
 * Lets the user pick roles from a grouped role list and hands the picks back through a static
 * list. onCreate binds the views, sets up the adapter and asks the presenter for the role list.
 * The result arrives in callSuccessViewLogic, which re-marks roles already in the static list and
 * then gives the groups to the adapter. submit gathers every role flagged chosen into that static
 * list and finishes with result code 94, so the caller reads the picks from the field, not from
 * the result Intent.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.bean.login.UserRuleBean;
import com.cymefen.sso.bean.login.UserRuleModel;
import com.cymefen.sso.common.adapter.ChoseRuleAdapter;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoseUserRuleActivity extends BaseActivity implements BaseViewLayerInterface {

    /**
     * Static, so it outlives this activity and keeps the selection between openings of the screen;
     * submit rebuilds it and the role-list response reads it to restore ticks.
     */
    public static List<UserRuleBean.RolesBean> choseRoleBeanList ;

    @BindView(R.id.rcv_rule)
    RecyclerView rcvRule;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ChoseRuleAdapter adapter;
    private UserInfoPresent userInfoPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_user_rule);
        // The returned unbinder is released in onDestroy; binding must come before initMyView,
        // which uses rcvRule.
        mUnbinder = ButterKnife.bind(this);

        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }

        initMyView();
        initInfo();

        // The answer comes back through callSuccessViewLogic or callFailedViewLogic with type
        // 30029.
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
        adapter = new ChoseRuleAdapter(this);
        rcvRule.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rcvRule.setAdapter(adapter);
    }

    private void initInfo() {
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }

    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        switch (type) {
            case 30029:{
                  UserRuleModel model = (UserRuleModel) o;
                // A null model, null data or empty group list leaves the adapter untouched.
                if (model != null && model.getData() != null && model.getData().size() > 0) {

                    //恢复选择数据
                    if (choseRoleBeanList!= null && choseRoleBeanList.size() > 0) {
                        // Ids become strings with +"" on both the put and the containsKey side, so
                        // a role matches when its id prints the same; only key presence is read,
                        // never the Boolean.
                        Map<String ,Boolean> choseId = new HashMap<>();
                        for (UserRuleBean.RolesBean bean:choseRoleBeanList) {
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
                                        // Only ever sets chosen to true. Example: stored ids {3,
                                        // 7} and a group with roles 3 and 5 marks role 3 and
                                        // leaves role 5 as the response gave it.
                                        rolesBean.setChose(true);
                                    }
                                }

                            }
                        }

                    }

                    adapter.refrenshData(model.getData());
                }
            }
            break;
        }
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

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @OnClick({R.id.text_login_back, R.id.tv_submit,R.id.tv_questing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login_back:
                ChoseUserRuleActivity.this.finish();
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
        // Nothing was loaded, so the same failure toast as callFailedViewLogic is shown and the
        // static list is left as it was.
        if (adapter.getDatas().size() == 0) {
            ToastUtil.showText(this, "角色获取失败");
            return;
        }
        if (choseRoleBeanList == null) {
            choseRoleBeanList = new ArrayList<>();
        }else {
            // The list is cleared before roles are gathered, so if none is chosen the early return
            // below leaves it empty rather than holding the earlier selection.
            choseRoleBeanList.clear();
        }

        for (UserRuleBean bean: adapter.getDatas()) {
            if (bean.getRoles() != null && bean.getRoles().size() > 0) {
                for (UserRuleBean.RolesBean rolesBean: bean.getRoles()) {
                    if (rolesBean.isChose()) {
                        //找到一级
                        choseRoleBeanList.add(rolesBean);
                    }
                }
            }
        }


        if (choseRoleBeanList.size() == 0) {
            ToastUtil.showText(this, "请选择角色");
            return;
        }


        // No extras are put in the Intent; the selection travels only through choseRoleBeanList.
        setResult(94, new Intent());
        finish();
    }


}
