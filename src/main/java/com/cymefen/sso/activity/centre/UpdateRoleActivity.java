/*
 * Lets the user change their roles. On create it asks CentrePresent for the role list (type 50003)
 * and shows the returned FrontRoleBean list in a RecyclerView, with the container sized to fit
 * every row. On confirm it sends the ids of the roles flagged as current (50004). sure reads the
 * same list reference that is given to the adapter, so it submits whatever iscurrent flags those
 * objects hold when the button is pressed. A successful change closes the screen with a notice
 * that staff must approve it first.
 */
package com.cymefen.sso.activity.centre;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.bean.login.RolesModel;
import com.cymefen.sso.common.adapter.UpdateRoleRecyclerAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.CentrePresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Utils;
import com.cymefen.sso.utils.WidgetControllerUtils;

import java.util.List;

public class UpdateRoleActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private RecyclerView recyclerView;
    private RelativeLayout ll_list;
    /**
     * Null until the role list arrives; sure guards against that case, and each successful load
     * replaces the list.
     */
    private List<FrontRoleBean> frontRoleBeanList;
    private UpdateRoleRecyclerAdapter adapter;
    private CentrePresent centrePresent;
    private String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_update_role);
        if (centrePresent == null) {
            centrePresent = new CentrePresent(this);
        }
        initUI();
        showDate();
    }

    public void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("调整角色");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_register_button)).setOnClickListener(this);
        ll_list = (RelativeLayout) findViewById(R.id.ll_centre_role_select);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    public void showDate() {
        centrePresent.sendCentreRoleRequest(this);
    }

    public void sure() {
        // Reset on each press so a repeated confirm does not append to the previous string.
        role = "";
        // Join the ids of all selected roles with commas
        for (int i = 0; frontRoleBeanList != null && i < frontRoleBeanList.size(); i++) {
            // Example: roles 3, 5 and 8 with only 3 and 8 at iscurrent 1 give "3,8"; a comma goes
            // only before the second and later ids.
            if (frontRoleBeanList.get(i).getIscurrent() == 1) {
                if (!StringUtils.isEmpty(role)) {
                    role += ",";
                }
                role += frontRoleBeanList.get(i).getFrontroleid();
            }
        }
        // An empty string means no role is flagged, which includes the case where the list has not
        // loaded yet.
        if (StringUtils.isEmpty(role)) {
            ToastUtil.i(this, "请选择角色");
            return;
        }
        centrePresent.updateCentreRoleRequest(this, role);
    }

    public void showListDate() {
        // 45dp per row
        int height = frontRoleBeanList.size() * 45;
        // The row height is converted from dp to pixels; for example, 4 roles give 180 dp, and an
        // empty list collapses the container to 0.
        WidgetControllerUtils.setRelativeHeight(ll_list, Utils.dip2px(this, height));
        // A new adapter is built on each load instead of updating the old one.
        adapter = new UpdateRoleRecyclerAdapter(this, frontRoleBeanList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_register_button:
                sure();
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // 50003: role list loaded, 50004: role change submitted
        if (type == 50003) {
            RolesModel rolesModel = (RolesModel) o;
            // A null model or null data leaves the previous list and screen unchanged, with no
            // failure message.
            if (rolesModel != null && rolesModel.getData() != null) {
                frontRoleBeanList = rolesModel.getData();
                showListDate();
            }
        } else if (type == 50004) {
            // The change only takes effect after approval, so no local role state is updated
            // before the screen closes.
            Toast.makeText(this, "您好，角色修改后需要工作人员审核通过后，才能生效，请耐心等待。", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {
        if (type == 50003) {
            ToastUtil.i(this, "获取角色列表失败");
        } else if (type == 50004) {
            ToastUtil.i(this, "调整角色失败：" + o);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
